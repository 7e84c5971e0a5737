/*
 * Holds two POST requests for the mother-and-baby page: tagged page data and more recommended
 * products. Both pass URLs.API_USER_LOGIN to getURL and add the caller's params string with the
 * method name to the common map. Replies are parsed into MbabyBean and its nested
 * MbabyProductBean.
 */
package com.zalnovex.yhglobal.manager.business.homepage;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.motherandbaby.MbabyBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

/**
 * 母婴详情
 */

public class MbabyBusiness {

    /**
     * 母婴数据请求
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void loadMbabyData(String params,
                                     Response.Listener<MbabyBean> listener,
                                      Response.ErrorListener errorListener){
        NetCenter instance = NetCenter.getInstance();
        // This is the same getByTagV1.1 method that the food and makeup classes call with an empty
        // base argument, but here the base argument is URLs.API_USER_LOGIN.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.index.info.getByTagV1.1");
        Map<String, String> baseParams = instance.getBaseParams();
        baseParams.put("method", "zalnovex.mobile.global.index.info.getByTagV1.1");
        // params is stored unchecked; which tag's data comes back depends on its contents.
        baseParams.put("params", params);
        instance.gson(Request.Method.POST, url, MbabyBean.class, null, baseParams, listener, errorListener);
    }

    /**
     * 加载更多数据
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void loadMoreProductData(String params,
                                    Response.Listener<MbabyBean.MbabyProductBean> listener,
                                    Response.ErrorListener errorListener){
        NetCenter instance = NetCenter.getInstance();
        // The recommendProduct method is shared with the other home-page classes, but here the
        // result bean is nested inside MbabyBean.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.index.recommendProduct.getV1.1");
        Map<String, String> baseParams = instance.getBaseParams();
        baseParams.put("method", "zalnovex.mobile.global.index.recommendProduct.getV1.1");
        baseParams.put("params", params);
        // The reply is parsed into MbabyBean.MbabyProductBean, so a change to that nested class
        // changes what this listener receives.
        instance.gson(Request.Method.POST, url, MbabyBean.MbabyProductBean.class, null, baseParams, listener, errorListener);
    }
}
