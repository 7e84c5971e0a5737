/*
 * Loads the health-product sub-page through the custom-page method, forwarding the caller's JSON
 * params unchanged with the base form parameters. The reply is parsed into MakeUpBrandBean, so
 * this page's data must fit that bean's shape.
 */
package com.zalnovex.yhglobal.manager.business.homepage;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBrandBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class HealthProductBusiness {

    /**
     * 子医保保健品数据网络请求
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void loadHealthProductData(String params, Response.Listener<MakeUpBrandBean> listener, Response.ErrorListener errorListener) {

        NetCenter netCenter = NetCenter.getInstance();
        // The URL argument and the "method" field below use the same method name, so keep them
        // equal.
        String url = URLs.getURL("", "zalnovex.mobile.global.custom.page.get");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.custom.page.get");
        param.put("params", params);
        netCenter.gson(Request.Method.POST, url, MakeUpBrandBean.class, null, param, listener, errorListener);
    }
}
