/*
 * Callback pair with a MakeUpBrandBean on success and a String message on failure, the same shape
 * as IMakeupBrandListener.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBrandBean;

public interface IFoodListener extends BaseListener {
	public void onSuccess(MakeUpBrandBean mmBrandBean);

	public void onFailure(String msg);
}
