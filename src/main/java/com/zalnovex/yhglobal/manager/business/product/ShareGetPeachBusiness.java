/*
 * Posts the caller's ready-made params string to the peach share endpoint, along with the base
 * parameters and the matching method name. The reply is parsed as the generic ResponseBean and
 * handed to the listener or the error listener.
 */
package com.zalnovex.yhglobal.manager.business.product;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class ShareGetPeachBusiness {

    public static void shareGetPeach(String params, Response.Listener<ResponseBean> listener, Response.ErrorListener errorListener) {
        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.peach.share");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.peach.share");
        param.put("params", params);
        netCenter.gson(Request.Method.POST, url, ResponseBean.class, null, param, listener, errorListener);
    }

}
