/*
 * Loads the food sub-page by posting the caller's JSON params string to the shared custom-page
 * method, and the reply is parsed into MakeUpBrandBean. The health-product and makeup-brand
 * loaders post to the same method with the same reply type, so only params tells the pages apart.
 */
package com.zalnovex.yhglobal.manager.business.homepage;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBrandBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class FoodBusiness {

    /**
     * 子医保食品数据网络请求
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void loadFoodData(String params, Response.Listener<MakeUpBrandBean> listener, Response.ErrorListener errorListener) {

        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL("", "zalnovex.mobile.global.custom.page.get");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.custom.page.get");
        param.put("params", params);
        netCenter.gson(Request.Method.POST, url, MakeUpBrandBean.class, null, param, listener, errorListener);
    }
}
