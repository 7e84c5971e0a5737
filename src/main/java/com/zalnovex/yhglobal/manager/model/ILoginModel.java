/*
 * Login-screen requests that take a parameter string: password login, the loading ad, a captcha
 * and an address update, plus a third-party login.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.CaptchaListener;
import com.zalnovex.yhglobal.manager.listener.LoadingAdListener;
import com.zalnovex.yhglobal.manager.listener.LoginListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public interface ILoginModel {
    void loginModel(String params, LoginListener listener);

    void loadingAdModel(String params, LoadingAdListener listener);

    void captchaModel(String params, CaptchaListener listener);

    /**
     * Reports through LoadingAdListener, the same listener type that loadingAdModel uses.
     */
    void updateAddress(String params, LoadingAdListener listener);

    /**
     * Takes a unionId and a Umeng SHARE_MEDIA platform in place of a parameter string, and reports
     * to the same LoginListener type that loginModel uses.
     */
    void thirdLoginModel(String unionId, SHARE_MEDIA platform, LoginListener listener);
}
