/*
 * Posts a caller-built params string under the beauty-topic method and parses the reply into
 * MakeUpFeaturesBeanList for the listener or errorListener.
 */
package com.zalnovex.yhglobal.manager.business.homepage;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpFeaturesBeanList;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

/**
 * <p>
 * 化妆特色请求
 */
public class MakeUpFeaturesBusiness {

    /**
     * 特色请求
     * params
     */
    public static void loadMakeupFeaturesData(String params,
            Response.Listener<MakeUpFeaturesBeanList> listener, Response
                    .ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // An empty base argument goes to getURL, and the method string is the same as in the
        // "method" entry.
        String url = URLs.getURL("", "zalnovex.mobile.global.beautytopic.get");
        Map<String, String> baseParams = instance.getBaseParams();
        baseParams.put("method", "zalnovex.mobile.global.beautytopic.get");
        // The caller's params string is stored as given.
        baseParams.put("params", params);
        instance.gson(Request.Method.POST, url, MakeUpFeaturesBeanList.class, null, baseParams, listener, errorListener);
    }
}
