/*
 * Posts a caller-built params string under the category-type method and parses the reply into
 * CategoryBean for the listener or errorListener.
 */
package com.zalnovex.yhglobal.manager.business.goodslist;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.goodslist.CategoryBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

/**
 * <p>
 * 商品分类相关请求
 */
public class CategoryBusiness {

    /**
     * 请求分类数据
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void getCategory(String params, Response
            .Listener<CategoryBean> listener, Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // getURL gets an empty base argument, and the method string is the same one placed in the
        // "method" entry.
        String url = URLs.getURL("", "zalnovex.mobile.global.goods.categories.type.get");
        Map<String, String> baseParams = instance.getBaseParams();
        baseParams.put("method", "zalnovex.mobile.global.goods.categories.type.get");
        // The params string is not checked, so the caller must supply it already serialized.
        baseParams.put("params", params);
        instance.gson(Request.Method.POST, url, CategoryBean.class, null, baseParams, listener, errorListener);

    }
}
