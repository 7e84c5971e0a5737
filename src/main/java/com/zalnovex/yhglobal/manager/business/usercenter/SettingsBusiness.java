/*
 * Posts one request for the member logout method, adding the caller's params to the base
 * parameters, and parses the reply as the general ResponseBean.
 */
package com.zalnovex.yhglobal.manager.business.usercenter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class SettingsBusiness {

    public static void loginOut(String params, Response.Listener<ResponseBean> listener,
                                Response.ErrorListener errorListener) {

        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.login.logout");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.member.login.logout");
        param.put("params", params);
        // ResponseBean is used as the reply type here, not a logout-specific bean. The listener
        // must therefore be typed to ResponseBean.
        netCenter.gson(Request.Method.POST, url, ResponseBean.class, null, param, listener, errorListener);
    }
}
