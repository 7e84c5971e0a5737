/*
 * Connects the user-center screens to IRegisterModel. register, requireCaptcha, requireCaptchaSms
 * and loginSMS each log their params string and pass it to the model created in the constructor.
 * Each then routes that request's async listener callbacks to a view. The register view comes from
 * one constructor, while the captcha, SMS captcha and login views must be set through their
 * setters before the matching request's callbacks fire. In every success handler, "0000" is the
 * only response code that counts as success, transport failures become a fixed retry message, and
 * parse errors go to the view's showParseError.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.usercenter.CaptchaBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.LoginBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.RegisterBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.User;
import com.zalnovex.yhglobal.manager.listener.CaptchaListener;
import com.zalnovex.yhglobal.manager.listener.LoginListener;
import com.zalnovex.yhglobal.manager.listener.RegisterListener;
import com.zalnovex.yhglobal.manager.model.IRegisterModel;
import com.zalnovex.yhglobal.manager.model.impl.RegisterModelImpl;
import com.zalnovex.yhglobal.ui.iview.ICaptchaView;
import com.zalnovex.yhglobal.ui.iview.ILoginView;
import com.zalnovex.yhglobal.ui.iview.IRegisterView;
import com.zalnovex.yhglobal.ui.iview.ISmsCaptchaView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;

/**
 * Holds one model and up to four views. Which views are non-null depends on the constructor and
 * setters used, and each request only calls its own view plus, for tmessage, the register view.
 */
public class RegisterPresenter {
    private IRegisterView mIRegisterView;
    private ICaptchaView mICaptchaView;
    private ILoginView mILoginView;
    private ISmsCaptchaView mSmsICaptchaView;
    /**
     * Both constructors create this, so it is ready before any request is made.
     */
    private IRegisterModel mRegisterModel;
    private static final String TAG = RegisterPresenter.class.getSimpleName();

    public RegisterPresenter(IRegisterView iRegisterView) {
        mIRegisterView = iRegisterView;
        mRegisterModel = new RegisterModelImpl();
    }

    /**
     * Leaves mIRegisterView null. The captcha, SMS and login requests check it for null before
     * showing a tmessage, so they still work on an instance built this way.
     */
    public RegisterPresenter() {
        mRegisterModel = new RegisterModelImpl();
    }

    /**
     * 设置验证码
     *
     * @param iCaptchaView 验证码接口类
     */
    public void setCaptchaView(ICaptchaView iCaptchaView) {
        mICaptchaView = iCaptchaView;
    }

    /**
     * 短信验证码
     *
     * @param iCaptchaView
     */
    public void setSmsCaptchaView(ISmsCaptchaView iCaptchaView) {
        mSmsICaptchaView = iCaptchaView;
    }

    /**
     * 设置登录接口类
     *
     * @param loginView
     */
    public void setLoginView(ILoginView loginView) {
        mILoginView = loginView;
    }

    /**
     * 注册业务逻辑
     *
     * @param params
     */
    public void register(String params) {
        // The full request string goes to the debug log before it is sent, and every request
        // method does the same.
        BBGLogUtil.debug(TAG, "params == " + params);
        mRegisterModel.registerModel(params, new RegisterListener() {
            @Override
            public void onSuccess(RegisterBean registerBean) {
                // When Utils.isNull reports the bean as null, no view callback runs at all, so the
                // screen gets neither success nor failure.
                if (!Utils.isNull(registerBean)) {
                    // A server tmessage is shown only when code is not "0000". It always goes to
                    // the register view, if one is set, for captcha and login requests too.
                    if (!Utils.isNull(registerBean) && !Utils.isNull(registerBean.tmessage) && !"0000".equals(registerBean.code)) {
                        mIRegisterView.showTMessage(registerBean.tmessage);
                    }
                    if ("0000".equals(registerBean.code)) {
                        BBGLogUtil.debug(TAG, registerBean.msg + "");
                        // Code "0000" alone is not enough here: data.result decides the outcome. A
                        // false result reports failure with an empty message and passes the bean,
                        // so the view can still read its details.
                        if (registerBean.data.result) {
                            mIRegisterView.registerSuccess(registerBean);
                        } else {
                            mIRegisterView.registerFailure("", registerBean);
                        }

                    } else {
                        // Any code other than "0000" passes the server msg and no bean.
                        mIRegisterView.registerFailure(registerBean.msg, null);
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                BBGLogUtil.debug(TAG, result + "");
                // The raw failure text is only logged; the view always receives the fixed retry
                // message instead.
                mIRegisterView.registerFailure("网络不给力，请重试！", null);
            }

            @Override
            public void parseError() {
                mIRegisterView.showParseError();
            }
        });
    }

    /**
     * 验证码请求
     *
     * @param params
     */
    public void requireCaptcha(String params) {
        BBGLogUtil.debug(TAG, "params == " + params);
        mRegisterModel.captchaModel(params, new CaptchaListener() {

            @Override
            public void onSuccess(CaptchaBean captchaBean) {
                // Same rule as register: a null bean is dropped without any callback.
                if (!Utils.isNull(captchaBean)) {
                    // Because this condition checks mIRegisterView, a presenter built without a
                    // register view can still load captchas.
                    if (!Utils.isNull(captchaBean) && !Utils.isNull(captchaBean.tmessage) && !"0000".equals(captchaBean.code) && mIRegisterView != null) {
                        mIRegisterView.showTMessage(captchaBean.tmessage);
                    }
                    if ("0000".equals(captchaBean.code)) {
                        mICaptchaView.captchaLoadSuccess(captchaBean);
                    } else {
                        // Appending "" turns a null msg into the text "null" rather than passing
                        // null to the view.
                        mICaptchaView.captchaLoadFailure(captchaBean.msg + "", null);
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                BBGLogUtil.debug(TAG, result + "");
                mICaptchaView.captchaLoadFailure("网络不给力，请重试！", null);
            }

            @Override
            public void parseError() {
                mICaptchaView.showParseError();
            }
        });
    }


    /**
     * 短信验证码
     *
     * @param params
     */
    public void requireCaptchaSms(String params) {
        BBGLogUtil.debug(TAG, "params == " + params);
        mRegisterModel.captchaSmsModel(params, new CaptchaListener() {

            @Override
            public void onSuccess(CaptchaBean captchaBean) {
                if (!Utils.isNull(captchaBean)) {
                    if (!Utils.isNull(captchaBean) && !Utils.isNull(captchaBean.tmessage) && !"0000".equals(captchaBean.code) && mIRegisterView != null) {
                        mIRegisterView.showTMessage(captchaBean.tmessage);
                    }
                    // "51001" and "51007" fail like any other non-"0000" code, but only they also
                    // pass the bean to smsLoadFailure. Every other failing code passes null.
                    if ("0000".equals(captchaBean.code)) {
                        mSmsICaptchaView.smsLoadSuccess(captchaBean);
                    }else if ("51001".equals(captchaBean.code)) {
                        mSmsICaptchaView.smsLoadFailure(captchaBean.msg,captchaBean);
                    }else if ("51007".equals(captchaBean.code)) {
                        mSmsICaptchaView.smsLoadFailure(captchaBean.msg,captchaBean);
                    }
                    else {
                        mSmsICaptchaView.smsLoadFailure(captchaBean.msg, null);
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                BBGLogUtil.debug(TAG, result + "");
                mSmsICaptchaView.smsLoadFailure("网络不给力，请重试！", null);
            }

            @Override
            public void parseError() {
                mSmsICaptchaView.showParseError();
            }
        });
    }

    /**
     * 手机号登录
     *
     * @param params
     */
    public void loginSMS(final String params) {
        BBGLogUtil.debug(TAG, "params == " + params);
        mRegisterModel.loginSMS(params, new LoginListener() {

            @Override
            public void onSuccess(LoginBean loginBean) {
                // Unlike the other requests, a null login bean is reported as a failure with a
                // fixed message.
                if (Utils.isNull(loginBean)) {
                    mILoginView.loginFailure("登录失败", false);
                } else {
                    if (!Utils.isNull(loginBean) && !Utils.isNull(loginBean.tmessage) && !"0000".equals(loginBean.code) && mIRegisterView != null) {
                        mIRegisterView.showTMessage(loginBean.tmessage);
                    }
                    // Success needs both code "0000" and non-null data. For example, "0000" with
                    // null data falls through every branch to the final loginFailure.
                    if (loginBean.code.equals("0000") && !Utils.isNull(loginBean.data)) {
                        // Copies accessToken, memberId, secret and verifyMobile from the response
                        // data into a fresh User, which is the only thing the login view receives.
                        User user = new User();
                        user.accessToken = loginBean.data.accessToken;
                        user.memberId = loginBean.data.memberId;
                        user.secret = loginBean.data.secret;
                        user.verifyMobile = loginBean.data.verifyMobile;
                        mILoginView.loginSuccess(user);
                    } else if (loginBean.code.equals("51009") && !Utils.isNull(loginBean.data)) {
                        mILoginView.loginFailure(loginBean.msg, false);
                    } else if (loginBean.code.equals("51008") && !Utils.isNull(loginBean.data)) {
                        mILoginView.loginFailure(loginBean.msg, false);
                    } else if (loginBean.code.equals("52006") && !Utils.isNull(loginBean.data)) {
                        mILoginView.loginFailure(loginBean.msg, false);
                    } else {
                        mILoginView.loginFailure(loginBean.msg, false);
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                BBGLogUtil.debug(TAG, result + "");
                // Transport failures use the same fixed retry message as the other requests, with
                // the flag false.
                mILoginView.loginFailure("网络不给力，请重试！", false);
            }

            @Override
            public void parseError() {
                mILoginView.showParseError();
            }
        });
    }

}
