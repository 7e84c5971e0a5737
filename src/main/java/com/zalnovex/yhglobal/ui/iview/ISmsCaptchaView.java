/*
 * SMS captcha callbacks; a failure hands over both a message and the CaptchaBean.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.usercenter.CaptchaBean;

public interface ISmsCaptchaView extends IBaseView{
	void smsLoadSuccess(CaptchaBean bean);
	void smsLoadFailure(String msg,CaptchaBean bean);
}
