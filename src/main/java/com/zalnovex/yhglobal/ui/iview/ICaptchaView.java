/*
 * Both callbacks receive a CaptchaBean, and the failure callback also takes a message string.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.usercenter.CaptchaBean;

public interface ICaptchaView extends IBaseView {
    void captchaLoadSuccess(CaptchaBean captcha);
    void captchaLoadFailure(String message, CaptchaBean captcha);
}
