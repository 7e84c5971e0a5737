/*
 * Loads the makeup-brand sub-page. The caller's JSON params string joins the base form parameters
 * under the custom-page method and the request is posted. The parsed MakeUpBrandBean goes to the
 * listener, or the failure goes to the error listener.
 */
package com.zalnovex.yhglobal.manager.business.homepage;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBrandBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class MakeUpBrandBusiness {

    /**
     * 子美妆品牌数据网络请求
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void loadMakeupBrandData(String params, Response.Listener<MakeUpBrandBean> listener, Response.ErrorListener errorListener) {

        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL("", "zalnovex.mobile.global.custom.page.get");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.custom.page.get");
        // params is neither checked nor changed here, so the caller alone decides which page is
        // requested.
        param.put("params", params);
        netCenter.gson(Request.Method.POST, url, MakeUpBrandBean.class, null, param, listener, errorListener);
    }
}
