/*
 * Three static request helpers, each posting one "signal" remote method (get, del, input) through
 * the shared NetCenter. Each helper takes the caller's params string unchanged, adds it and the
 * method name to NetCenter's base parameter map, and hands a POST with the caller's two listeners
 * to NetCenter.gson. The class holds no state of its own, so calls need no particular order.
 */
package com.zalnovex.yhglobal.manager.business.usercenter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.AnhaoJsonBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class AnhaoBusiness {

    /**
     * Only this helper parses the reply into AnhaoJsonBean; delete and input both read it as the
     * generic ResponseBean.
     */
    public static void getAnhao(String params,
                                final Response.Listener<AnhaoJsonBean> listener,
                                final Response.ErrorListener ErrorListener) {

        NetCenter netCenter = NetCenter.getInstance();
        // The first URL argument is empty for all three methods here, unlike most other usercenter
        // helpers, which pass URLs.API_USER_LOGIN.
        String url = URLs.getURL("", "zalnovex.mobile.global.cps.signal.get");

        Map<String, String> map = netCenter.getBaseParams();
        // Must match the method name given to URLs.getURL above, or the URL and the posted
        // "method" field would name different calls.
        map.put("method", "zalnovex.mobile.global.cps.signal.get");

        map.put("params", params);

        netCenter.gson(Request.Method.POST, url, AnhaoJsonBean.class, null, map, listener, ErrorListener);
    }

    public static void delAnhao(String params,
                                final Response.Listener<ResponseBean> listener,
                                final Response.ErrorListener ErrorListener) {
        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL("", "zalnovex.mobile.global.cps.signal.del");
        Map<String, String> map = netCenter.getBaseParams();
        map.put("method", "zalnovex.mobile.global.cps.signal.del");
        map.put("params", params);
        netCenter.gson(Request.Method.POST, url, ResponseBean.class, null, map, listener, ErrorListener);
    }

    public static void inputAnhao(String params,
                                  final Response.Listener<ResponseBean> listener,
                                  final Response.ErrorListener ErrorListener) {

        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL("", "zalnovex.mobile.global.cps.signal.input");

        Map<String, String> map = netCenter.getBaseParams();
        map.put("method", "zalnovex.mobile.global.cps.signal.input");

        map.put("params", params);

        netCenter.gson(Request.Method.POST, url, ResponseBean.class, null, map, listener, ErrorListener);
    }


}
