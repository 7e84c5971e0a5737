/*
 * Callback pair: a GetIdCardBean on success, a String message on failure, plus the inherited
 * parseError.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.addresslist.GetIdCardBean;

public interface GetIdCardListener extends BaseListener {
	public void onSuccess(GetIdCardBean idCardBean);
	public void onFailure(String msg);
}
