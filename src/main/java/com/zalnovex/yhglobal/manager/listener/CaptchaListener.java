/*
 * Callback pair: a CaptchaBean on success, a String message on failure, plus the inherited
 * parseError.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.usercenter.CaptchaBean;

public interface CaptchaListener extends BaseListener {

	public void onSuccess(CaptchaBean captchaBean);
	public void onFailure(String msg);

}
