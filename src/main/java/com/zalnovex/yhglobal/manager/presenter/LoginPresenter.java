/*
 * Forwards login, third-party login, captcha, loading-ad and address-update requests to a
 * LoginModelImpl and turns each asynchronous listener callback into calls on the view interfaces.
 * The login view comes from the constructor, while the captcha view and loading view arrive later
 * through setters. Those setters must run before a captcha, loading-ad or address-update reply
 * comes back, because those callbacks call the views they set. Most callbacks first show the
 * server's tmessage when the code is not "0000", then choose a success or failure path. Network
 * failures show a fixed retry text, and parse errors always go to the login view.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.AddressBean;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.CaptchaBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.LoadingAdBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.LoginBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.User;
import com.zalnovex.yhglobal.manager.listener.CaptchaListener;
import com.zalnovex.yhglobal.manager.listener.LoadingAdListener;
import com.zalnovex.yhglobal.manager.listener.LoginListener;
import com.zalnovex.yhglobal.manager.model.ILoginModel;
import com.zalnovex.yhglobal.manager.model.impl.LoginModelImpl;
import com.zalnovex.yhglobal.ui.iview.ICaptchaView;
import com.zalnovex.yhglobal.ui.iview.ILoadingView;
import com.zalnovex.yhglobal.ui.iview.ILoginView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LoginPresenter {

    private static final String TAG = LoginPresenter.class.getSimpleName();

    private ILoginView mILoginView;
    /**
     * Stays null until setCaptchaView is called; only the captcha success and failure branches
     * read it.
     */
    private ICaptchaView mICaptchaView;
    private ILoginModel mLoginModel;
    /**
     * Stays null until setLoadingView is called; it receives the loading-ad results and the
     * address-update results.
     */
    private ILoadingView mLoadingView;


    /**
     * 构造器，初始化数据
     *
     * @param iLoginView
     */
    public LoginPresenter(ILoginView iLoginView) {

        mILoginView = iLoginView;

        // The presenter builds its own model here rather than receiving one, so each presenter
        // owns a separate LoginModelImpl.
        mLoginModel = new LoginModelImpl();

    }

    /**
     * 设置验证码View
     *
     * @param view
     */
    public void setCaptchaView(ICaptchaView view) {
        this.mICaptchaView = view;
    }

    /**
     * 设置loadingView
     *
     * @param view
     */
    public void setLoadingView(ILoadingView view) {
        this.mLoadingView = view;
    }


    /**
     * 传递登录数据
     *
     * @param params
     */
    public void login(String params) {
        // 登录参数含账号密码，不写入日志
        BBGLogUtil.debug(TAG, "login");
        // The call returns at once; the outcome comes back later through the listener below, which
        // only forwards it to mILoginView.
        mLoginModel.loginModel(params, new LoginListener() {
            @Override
            public void onSuccess(LoginBean result) {

                // The server tmessage is shown before the outcome is decided, and only for codes
                // other than "0000". For example, code "1001" with tmessage "x" shows "x" and then
                // falls into a failure branch below.
                if (!Utils.isNull(result) && !Utils.isNull(result.tmessage) && !"0000".equals(result.code)) {
                    mILoginView.showTMessage(result.tmessage);
                }

                // A null reply ends with the generic failure text and the captcha flag false, so
                // the code checks below never see null.
                if (Utils.isNull(result)) {
                    mILoginView.loginFailure("登录失败", false);
                    return;
                }

                // Only code "0000" counts as success here; the four session fields of result.data
                // are copied into a new User for the view.
                if (result.code.equals("0000")) {
                    User user = new User();
                    user.accessToken = result.data.accessToken;
                    user.memberId = result.data.memberId;
                    user.secret = result.data.secret;
                    user.verifyMobile = result.data.verifyMobile;
                    mILoginView.loginSuccess(user);
                } else if (result.data != null) {
                    // When the server sent data, its requireCaptcha flag is passed on so the view
                    // can ask for a captcha on the next attempt.
                    mILoginView.loginFailure(result.msg, result.data.requireCaptcha);
                } else if (result.tmessage != null && !result.tmessage.equals("")) {
                    mILoginView.loginFailure(result.tmessage, false);
                } else {
                    mILoginView.loginFailure("登录失败", false);
                }
            }

            @Override
            public void onFailure(String result) {
                BBGLogUtil.debug(TAG, "" + result);
                // The raw failure text is only logged; the user always sees the fixed retry
                // message.
                mILoginView.loginFailure("网络不给力，请重试！", false);
            }

            @Override
            public void parseError() {
                mILoginView.showParseError();
            }

        });

    }

    /**
     * 传递第三方登录数据
     *
     * @param params
     * @param platform
     */
    public void thirdLogin(String params, SHARE_MEDIA platform) {
        BBGLogUtil.debug(TAG, "params == " + params);
        mLoginModel.thirdLoginModel(params, platform, new LoginListener() {
            @Override
            public void onSuccess(LoginBean result) {
                if (!Utils.isNull(result) && !Utils.isNull(result.tmessage) && !"0000".equals(result.code)) {
                    mILoginView.showTMessage(result.tmessage);
                }

                // Unlike login, success here depends on msg equal to "ok" in any case plus a
                // non-null accessToken, not on the code. For example, msg "OK" with a token
                // succeeds even if the code is not "0000".
                if (result.msg.toLowerCase().equals("ok") && result.data != null && result.data.accessToken != null) {
                    User user = new User();
                    user.accessToken = result.data.accessToken;
                    user.memberId = result.data.memberId;
                    user.secret = result.data.secret;
                    user.verifyMobile = result.data.verifyMobile;
                    mILoginView.loginSuccess(user);
                } else if (result.data == null) {
                    mILoginView.loginFailure("登录失败", false);
                } else {
                    // This branch runs when data is present but the success test failed, for
                    // example when accessToken is null.
                    mILoginView.loginFailure(result.msg, result.data.requireCaptcha);
                }
            }

            @Override
            public void onFailure(String result) {
                BBGLogUtil.debug(TAG, "" + result);
                mILoginView.loginFailure("网络不给力，请重试！", false);
            }

            @Override
            public void parseError() {
                mILoginView.showParseError();
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param params
     */
    public void requireCaptcha(String params) {
        BBGLogUtil.debug(TAG, "params == " + params);

        mLoginModel.captchaModel(params, new CaptchaListener() {
            @Override
            public void onSuccess(CaptchaBean result) {
                if (!Utils.isNull(result) && !Utils.isNull(result.tmessage) && !"0000".equals(result.code)) {
                    mILoginView.showTMessage(result.tmessage);
                }

                // A "0000" reply goes to the captcha view whole. Any other reply reports
                // result.msg, or a fixed text when the reply is null, with a null second argument.
                if (!Utils.isNull(result) && "0000".equals(result.code)) {
                    mICaptchaView.captchaLoadSuccess(result);
                } else {
                    mICaptchaView.captchaLoadFailure(Utils.isNull(result) ? "获取验证码失败" : result.msg, null);
                }
            }

            @Override
            public void onFailure(String result) {
                BBGLogUtil.debug(TAG, "" + result);
                // A network failure while fetching a captcha is reported as a login failure on the
                // login view, not on the captcha view.
                mILoginView.loginFailure("网络不给力，请重试！", false);
            }

            @Override
            public void parseError() {
                mILoginView.showParseError();
            }
        });
    }

    /**
     * 传递广告获取数据
     * @param params
     */
    public void loadingAdRequire(String params) {

        mLoginModel.loadingAdModel(params, new LoadingAdListener() {
            @Override
            public void onSuccess(LoadingAdBean result) {
                // verificationResponse classifies the reply. tokenMiss is tested before success,
                // so a missing token always leads to tokenInvalid.
                ResponseBean resp = VerificationUtil.verificationResponse(result);
                // Unlike the other requests, this one shows tmessage whatever the code is.
                if (!Utils.isNull(result) && !Utils.isNull(result.tmessage)) {
                    mLoadingView.showTMessage(result.tmessage);
                }
                if (resp.tokenMiss) {
                    mLoadingView.tokenInvalid();
                } else if (resp.success) {
                    // 第一个标签标记为热门
                    if(result.data.tabVos.size() > 0){
                        result.data.tabVos.get(0).pn = "hot";
                    }
                    mLoadingView.loadingSuccess(result);
                } else {
                    mLoadingView.loadingFailure(result.msg);
                }

            }

            @Override
            public void onFailure(String result) {
                BBGLogUtil.debug(TAG, "" + result);
                mLoadingView.loadingFailure(result);
            }

            // This request only reports ad results, so the address callbacks of the shared
            // listener do nothing here.
            @Override
            public void onAddressUpdateSuccess(AddressBean address) {
            }

            @Override
            public void onAddressUpdateFail(String result) {
            }

            @Override
            public void parseError() {
                //解析失败
                mILoginView.showParseError();
            }
        });
    }

    /**
     * 更新地址信息
     * @param requestBody
     */
    public void updateAddress(String requestBody) {

        // The LoadingAdListener type is reused here; only the address callbacks and parseError do
        // work, and the ad callbacks stay empty.
        mLoginModel.updateAddress(requestBody, new LoadingAdListener() {
            @Override
            public void onSuccess(LoadingAdBean result) {
            }

            @Override
            public void onFailure(String result) {

            }

            @Override
            public void onAddressUpdateSuccess(AddressBean result) {
                if (!Utils.isNull(result) && !Utils.isNull(result.tmessage) && !"0000".equals(result.code)) {
                    mILoginView.showTMessage(result.tmessage);
                }

                // A reply with data counts as success regardless of its code. Without data, the
                // server msg is shown through the loading view's failure method.
                if (result.data != null) {
                    mLoadingView.updateAddressSuccess(result);
                } else {
                    mLoadingView.loadingFailure(result.msg);
                }

            }

            @Override
            public void onAddressUpdateFail(String result) {
                BBGLogUtil.debug(TAG, "" + result);

                // A failed address update reuses loadingFailure and passes on the raw failure
                // text.
                mLoadingView.loadingFailure(result);
            }

            @Override
            public void parseError() {
                //解析失败
                mILoginView.showParseError();
            }
        });
    }
}
