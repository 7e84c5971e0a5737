/*
 * Declares phone binding and SMS code requests. Both take a request string and answer through the
 * same listener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.BoundPhoneGetSmsListener;

public interface IBoundPhoneModel {
	/** 绑定手机 */
	void boundPhone(String JS,BoundPhoneGetSmsListener listener);
	/** 获取短信验证码 */
	void getSms(String JS,BoundPhoneGetSmsListener listener);
}
