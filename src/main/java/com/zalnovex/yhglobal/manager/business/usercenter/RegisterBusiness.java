/*
 * Groups four account-entry calls, each posting one request for a named member method with the
 * caller's params string added to the base parameters. The two captcha calls both parse replies as
 * CaptchaBean and differ only in the remote method: getCaptchaImage versus sendCaptchaSms.
 * loginSMS calls the fastlogin method and yields LoginBean, the same type UserBusiness.getUser
 * returns. No state is kept here, so any ordering between captcha, registration and login is left
 * to the caller.
 */
package com.zalnovex.yhglobal.manager.business.usercenter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.usercenter.CaptchaBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.LoginBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.RegisterBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class RegisterBusiness {

    /**
     * 注册(post)
     */
    public static void register(String params, Response.Listener<RegisterBean> listener,
                               Response.ErrorListener errorListener) {

        // The remote method doRegister is named twice below, once in the URL and once as the
        // "method" field. Both must stay identical.
        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.register.doRegister");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.member.register.doRegister");
        param.put("params", params);
        netCenter.gson(Request.Method.POST, url, RegisterBean.class, null, param, listener, errorListener);
    }

    /**
     * Asks for the getCaptchaImage method. The reply type CaptchaBean is shared with
     * requireCaptchaSms, so one listener can serve either call.
     */
    public static void requireCaptcha(String params, Response.Listener<CaptchaBean> listener,
                               Response.ErrorListener errorListener) {

        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.register.getCaptchaImage");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.member.register.getCaptchaImage");
        param.put("params", params);
        netCenter.gson(Request.Method.POST, url, CaptchaBean.class, null, param, listener, errorListener);
    }

    /**
     * Same steps as requireCaptcha but for sendCaptchaSms. Anything the SMS method needs must
     * already be inside params, since nothing here adds it.
     */
    public static void requireCaptchaSms(String params, Response.Listener<CaptchaBean> listener,
                                      Response.ErrorListener errorListener) {

        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.register.sendCaptchaSms");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.member.register.sendCaptchaSms");
        param.put("params", params);
        netCenter.gson(Request.Method.POST, url, CaptchaBean.class, null, param, listener, errorListener);
    }

    /**
     * Despite its place in this class, this calls the fastlogin member method and parses the reply
     * as LoginBean.
     */
    public static void loginSMS(String params, Response.Listener<LoginBean> listener,
                                      Response.ErrorListener errorListener) {

        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.fastlogin");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.member.fastlogin");
        param.put("params", params);
        netCenter.gson(Request.Method.POST, url, LoginBean.class, null, param, listener, errorListener);
    }
}
