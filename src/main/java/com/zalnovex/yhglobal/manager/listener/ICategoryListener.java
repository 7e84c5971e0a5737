/*
 * Callback pair: a CategoryBean on success, a String message on failure, plus the inherited
 * parseError.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.goodslist.CategoryBean;

public interface ICategoryListener extends BaseListener {
	public void onSuccess(CategoryBean hpBean);

	public void onFailure(String msg);
}
