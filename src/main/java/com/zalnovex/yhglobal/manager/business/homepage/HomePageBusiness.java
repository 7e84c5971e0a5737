/*
 * Holds two POST requests for the full home page: one for its composite data and one for
 * recommended products. Both pass URLs.API_USER_LOGIN to getURL and add the caller's params string
 * with the method name to the common map. Replies are parsed into HomePageBean and
 * NormalProductBean.
 */
package com.zalnovex.yhglobal.manager.business.homepage;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.homepage.HomePageBean;
import com.zalnovex.yhglobal.manager.bean.homepage.NormalProductBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

/**
 * <p>
 * 完全版本对应的主页数据请求
 */
public class HomePageBusiness {


    /**
     * 完全版本对应的主页数据请求
     * <p/>
     * params
     */
    public static void loadHomePageData(String params,
            Response.Listener<HomePageBean> listener,
            Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // The method string here is the same one written to the "method" entry on the next lines.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.index.complexInfo.getV1.1");
        Map<String, String> baseParams = instance.getBaseParams();
        baseParams.put("method", "zalnovex.mobile.global.index.complexInfo.getV1.1");
        // params is not checked, so the caller must supply the already-serialized request body.
        baseParams.put("params", params);
        instance.gson(Request.Method.POST, url, HomePageBean.class, null, baseParams, listener, errorListener);
    }

    /**
     * 完全版本 商品数据
     * <p/>
     * params
     */
    public static void loadNormalProductData(String params,
            Response.Listener<NormalProductBean> listener,
            Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // The recommendProduct method is also called from the food, makeup and baby classes, with
        // a different result bean each time.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.index.recommendProduct.getV1.1");
        Map<String, String> baseParams = instance.getBaseParams();
        baseParams.put("method", "zalnovex.mobile.global.index.recommendProduct.getV1.1");
        baseParams.put("params", params);
        // Here the reply is parsed into NormalProductBean for the listener, or errorListener is
        // called on failure.
        instance.gson(Request.Method.POST, url, NormalProductBean.class, null, baseParams, listener, errorListener);
    }

}
