/*
 * Static request helpers for password login, third-party login, the captcha image, loading data
 * and incremental area updates. Every helper takes NetCenter's base parameter map, adds a "method"
 * entry naming the remote call, adds a "params" string, and posts through NetCenter.gson with the
 * bean class the reply is parsed into. All URLs are built from URLs.API_USER_LOGIN plus a method
 * name. Only updateAddress builds its own params JSON; the rest forward the caller's string
 * unchanged.
 */
package com.zalnovex.yhglobal.manager.business.usercenter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.AddressBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.CaptchaBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.LoadingAdBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.LoginBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;
import com.google.gson.JsonObject;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginBusiness {


    public static void Login(String params,
                                final Response.Listener<LoginBean> listener,
                                final Response.ErrorListener ErrorListener){
        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.login");

        Map<String, String> map = netCenter.getBaseParams();
        map.put("method", "zalnovex.mobile.global.member.login");
        map.put("params", params);

        netCenter.gson(com.android.volley.Request.Method.POST, url, LoginBean.class, null, map, listener, ErrorListener);
    }

    /**
     * Chooses the remote method from the share platform: WEIXIN, SINA and QQ each map to their own
     * login method name, which is used both in the URL and in the "method" entry.
     */
    public static void thirdLogin(String params,
                                  SHARE_MEDIA loginType,
                                  final Response.Listener<LoginBean> listener,
                                  final Response.ErrorListener ErrorListener) {
        NetCenter netCenter = NetCenter.getInstance();

        String url;
        Map<String,String> map = netCenter.getBaseParams();
        // A null loginType makes this switch throw NullPointerException before any request is
        // sent.
        switch (loginType){
            case WEIXIN:
                map.put("method", "zalnovex.mobile.global.member.login.weixin");
                url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.login.weixin");
                break;
            case SINA:
                map.put("method", "zalnovex.mobile.global.member.login.sina");
                url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.login.sina");
                break;
            case QQ:
                map.put("method","zalnovex.mobile.global.member.login.qq");
                url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.login.qq");
                break;
            // Any other platform adds no "method" entry and builds the URL with an empty method
            // name, but the request is still posted.
            default:
                url = URLs.getURL(URLs.API_USER_LOGIN, "");
                break;
        }
        // Added after the switch so that every branch, including the default one, carries the
        // caller's params.
        map.put("params", params);

        netCenter.gson(Request.Method.POST, url, LoginBean.class, null, map, listener, ErrorListener);
    }

    public static void requireCaptcha(String params,
                                      final Response.Listener<CaptchaBean> listener,
                                      final Response.ErrorListener ErrorListener) {
        NetCenter netCenter = NetCenter.getInstance();
        // The captcha reply is parsed into CaptchaBean, separate from the LoginBean used by both
        // login calls.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.login.getCaptchaImage");
        Map<String,String> map = netCenter.getBaseParams();
        map.put("method","zalnovex.mobile.global.member.login.getCaptchaImage");

        map.put("params",params);

        netCenter.gson(Request.Method.POST, url, CaptchaBean.class, null, map, listener, ErrorListener);

    }

    public static void loadingImageRequire(String params,
                                           final Response.Listener<LoadingAdBean> listener,
                                           final Response.ErrorListener ErrorListener){
        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.sysParamAndLoading.get");

        Map<String, String> map = netCenter.getBaseParams();
        map.put("method", "zalnovex.mobile.global.sysParamAndLoading.get");

        map.put("params", params);

        netCenter.gson(com.android.volley.Request.Method.POST, url, LoadingAdBean.class, null, map, listener, ErrorListener);
    }

    /**
     * Unlike the other helpers, this one takes only a version code and wraps it into the params
     * JSON itself.
     */
    public static void updateAddress(String vercode,
                                     final Response.Listener<AddressBean> listener,
                                     final Response.ErrorListener ErrorListener) {
        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.area.incremental.update");

        Map<String, String> map = netCenter.getBaseParams();
        map.put("method", "zalnovex.mobile.global.area.incremental.update");

        // Example: a vercode of "3" produces params {"version":"3"}; a null vercode produces
        // {"version":null}, because Gson stores a null string as JsonNull.
        JsonObject jo = new JsonObject();
        jo.addProperty("version",vercode);
        String params = jo.toString();
        map.put("params", params);

        netCenter.gson(com.android.volley.Request.Method.POST, url, AddressBean.class,
                null, map, listener, ErrorListener);
    }
}
