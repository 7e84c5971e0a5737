/*
 * Holds two POST requests for the makeup page: tagged page data and more recommended products.
 * Each adds the caller's params string and a method name to the common NetCenter map. Replies are
 * parsed into MakeUpBean and MakeUpNormalProBean respectively.
 */
package com.zalnovex.yhglobal.manager.business.homepage;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBean;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpNormalProBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

/**
 * <p>
 * 化妆品请求
 */
public class MakeUpBusiness {

    /**
     * 美妆贸易数据请求
     * <p/>
     * params
     */
    public static void loadMakeUpData(String params,
            Response.Listener<MakeUpBean> listener,
            Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // This uses the same getByTagV1.1 method and empty base argument as
        // FoodAndHealthBusiness.loadHealthData; the params contents decide which data returns.
        String url = URLs.getURL("", "zalnovex.mobile.global.index.info.getByTagV1.1");
        Map<String, String> baseParams = instance.getBaseParams();
        baseParams.put("method", "zalnovex.mobile.global.index.info.getByTagV1.1");
        // The params string replaces any "params" key that is already in the base map.
        baseParams.put("params", params);
        instance.gson(Request.Method.POST, url, MakeUpBean.class, null, baseParams, listener, errorListener);
    }

    /**
     * 加载更多 普通商品数据
     * <p/>
     * params
     */
    public static void loadMoreNormalProducts(String params,
            Response.Listener<MakeUpNormalProBean> listener,
            Response
                    .ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // Unlike loadMakeUpData, this request passes URLs.API_USER_LOGIN to getURL.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.index.recommendProduct.getV1.1");
        Map<String, String> baseParams = instance.getBaseParams();
        baseParams.put("method", "zalnovex.mobile.global.index.recommendProduct.getV1.1");
        baseParams.put("params", params);
        // The recommendProduct reply is parsed into MakeUpNormalProBean, so its shape must fit
        // that bean.
        instance.gson(Request.Method.POST, url, MakeUpNormalProBean.class, null, baseParams, listener,
                errorListener);
    }

}
