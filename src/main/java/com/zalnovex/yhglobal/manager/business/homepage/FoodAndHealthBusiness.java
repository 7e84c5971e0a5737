/*
 * Holds two POST requests for the food and health page: one for its tagged page data and one for
 * more recommended products. Each adds the caller's params string and a method name to the common
 * NetCenter map. Replies are parsed into FondAndHealthBean and FondAndHealthNormalProBean
 * respectively.
 */
package com.zalnovex.yhglobal.manager.business.homepage;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.fondandhealth.FondAndHealthBean;
import com.zalnovex.yhglobal.manager.bean.fondandhealth.FondAndHealthNormalProBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

/**
 * <p>
 * 美食 & 保健 请求
 */
public class FoodAndHealthBusiness {

    /**
     * 美食 & 保健 数据请求
     * <p/>
     * params
     */
    public static void loadHealthData(String params,
            Response.Listener<FondAndHealthBean> listener,
            Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // The getByTagV1.1 method is also used by MakeUpBusiness and MbabyBusiness. Here getURL
        // gets an empty base argument, which differs from MbabyBusiness.
        String url = URLs.getURL("", "zalnovex.mobile.global.index.info.getByTagV1.1");
        Map<String, String> baseParams = instance.getBaseParams();
        baseParams.put("method", "zalnovex.mobile.global.index.info.getByTagV1.1");
        // params is stored as given; which tag's data comes back depends only on what the caller
        // puts in it.
        baseParams.put("params", params);
        instance.gson(Request.Method.POST, url, FondAndHealthBean.class, null, baseParams, listener, errorListener);
    }

    /**
     * 加载更多 普通商品数据
     * <p/>
     * params
     */
    public static void loadMoreNormalProducts(String params,
            Response.Listener<FondAndHealthNormalProBean> listener,
            Response
                    .ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // This one passes URLs.API_USER_LOGIN to getURL, unlike loadHealthData above.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.index.recommendProduct.getV1.1");
        Map<String, String> baseParams = instance.getBaseParams();
        baseParams.put("method", "zalnovex.mobile.global.index.recommendProduct.getV1.1");
        baseParams.put("params", params);
        // The recommendProduct reply is parsed into FondAndHealthNormalProBean, so the response
        // must fit that bean's fields.
        instance.gson(Request.Method.POST, url, FondAndHealthNormalProBean.class, null, baseParams, listener,
                errorListener);
    }

}
