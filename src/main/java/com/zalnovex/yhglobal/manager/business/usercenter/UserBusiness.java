/*
 * Posts one request for the member login method with the caller's params string and parses the
 * reply as LoginBean.
 */
package com.zalnovex.yhglobal.manager.business.usercenter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.usercenter.LoginBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class UserBusiness {

    public static void getUser(String params, Response.Listener<LoginBean> listener,
                               Response.ErrorListener errorListener) {

        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.login");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.member.login");
        param.put("params", params);
        // The method name is written both into the URL above and as the "method" field. LoginBean
        // is also the reply type of RegisterBusiness.loginSMS.
        netCenter.gson(Request.Method.POST, url, LoginBean.class, null, param, listener, errorListener);
    }
}
