/*
 * Callback pair: a LoginBean on success, a String message on failure, plus the inherited
 * parseError.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.usercenter.LoginBean;

public interface LoginListener extends BaseListener {
	public void onSuccess(LoginBean loginBean);

	public void onFailure(String msg);
}
