/*
 * Posts a caller-built params string under the efficacy-categories method and parses the reply
 * into MakeUpEffectBean for the listener or errorListener.
 */
package com.zalnovex.yhglobal.manager.business.homepage;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpEffectBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

/**
 * <p>
 * 化妆效果请求
 */
public class MakeUpEffectBusiness {


    /**
     * 效果请求
     * params
     */
    public static void loadMakeUpEffectData(String params,
            Response.Listener<MakeUpEffectBean> listener, Response
                    .ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // URLs.API_USER_LOGIN is the base argument, and the method string must match the "method"
        // entry below.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.goods.efficacy.categories.get");
        Map<String, String> baseParams = instance.getBaseParams();
        baseParams.put("method", "zalnovex.mobile.global.goods.efficacy.categories.get");
        // params is passed through unchanged and unchecked.
        baseParams.put("params", params);
        instance.gson(Request.Method.POST, url, MakeUpEffectBean.class, null, baseParams, listener, errorListener);

    }
}
