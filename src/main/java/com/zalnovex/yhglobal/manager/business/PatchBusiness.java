/*
 * Requests Android patch information from the server. A JSON string built by the caller joins the
 * base form parameters from NetCenter and is posted. The reply is parsed into a PatchBean for the
 * listener, and a failure goes to the error listener.
 */
package com.zalnovex.yhglobal.manager.business;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.PatchBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class PatchBusiness {

    /**
     * 获取Android补丁信息
     *
     * @param listener
     * @param errorListener
     */
    public static void getPatchData(String params, Response.Listener<PatchBean> listener, Response.ErrorListener errorListener) {
        NetCenter netCenter = NetCenter.getInstance();
        // The same method name builds the URL and fills the "method" form field below, so change
        // both together.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.apppatch.getAndroidPatch");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.apppatch.getAndroidPatch");
        param.put("params", params);
        netCenter.gson(Request.Method.POST, url, PatchBean.class, null, param, listener, errorListener);
    }
}
