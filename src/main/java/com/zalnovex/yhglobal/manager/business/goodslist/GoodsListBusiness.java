/*
 * Holds two POST requests for the goods list, one for the search results and one for their filter
 * facets. Both take a caller-built params string and add it with the method name to the common
 * map. Each reply is parsed into its own bean type: GoodsListBean for the list and
 * GoodsListFacetBean for the facets.
 */
package com.zalnovex.yhglobal.manager.business.goodslist;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.goodslist.GoodsListBean;
import com.zalnovex.yhglobal.manager.bean.goodslist.GoodsListFacetBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

/**
 * <p>
 * 商品列表相关请求
 */
public class GoodsListBusiness {

    /**
     * 请求商品列表数据
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void getGoodsList(String params, Response
            .Listener<GoodsListBean> listener, Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // An empty base argument is passed to getURL, and the method string is repeated in the
        // "method" entry below.
        String url = URLs.getURL("", "zalnovex.mobile.global.searchs.groupsearch");
        Map<String, String> baseParams = instance.getBaseParams();
        baseParams.put("method", "zalnovex.mobile.global.searchs.groupsearch");
        // The caller's params string replaces any "params" key that the base map already has.
        baseParams.put("params", params);
        instance.gson(Request.Method.POST, url, GoodsListBean.class, null, baseParams, listener, errorListener);

    }

    /**
     * 商品列表筛选列表请求
     */
    public static void getGoodsListFacet(String params, Response
            .Listener<GoodsListFacetBean> listener, Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // The flow is the same as getGoodsList, but with the getFacet method and a
        // GoodsListFacetBean result.
        String url = URLs.getURL("", "zalnovex.mobile.global.searchs.getFacet");
        Map<String, String> baseParams = instance.getBaseParams();
        baseParams.put("method", "zalnovex.mobile.global.searchs.getFacet");
        baseParams.put("params", params);
        instance.gson(Request.Method.POST, url, GoodsListFacetBean.class, null, baseParams, listener, errorListener);


    }
}
