/*
 * Registration-screen requests from parameter strings: registering, two captcha calls and an SMS
 * login.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.CaptchaListener;
import com.zalnovex.yhglobal.manager.listener.LoginListener;
import com.zalnovex.yhglobal.manager.listener.RegisterListener;

public interface IRegisterModel {
    void registerModel(String params, RegisterListener listener);

    void captchaModel(String params, CaptchaListener listener);

    /**
     * Reports to LoginListener, the same type that ILoginModel.loginModel uses.
     */
    void loginSMS(String params, LoginListener listener);

    /**
     * A second captcha call beside captchaModel, and both report to a CaptchaListener.
     */
    void captchaSmsModel(String params, CaptchaListener listener);
}
