/*
 * Loads a main product's detail and a page of the reputation entries tied to that product. Each
 * method merges NetCenter's base parameters with a "method" name and a JSON "params" string. The
 * same name is given to URLs.getURL to build the address. Each request is then POSTed with a
 * listener typed to the expected bean. The detail call lets the caller choose both paging values,
 * while the list call fixes the page size.
 */
package com.zalnovex.yhglobal.manager.business.reputation;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.reputation.ProductDetailBean;
import com.zalnovex.yhglobal.manager.bean.reputation.ReputationListBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;
import com.google.gson.JsonObject;

import java.util.Map;

public class RProductDetailBusiness {

    public static void loadProductDetail(String productId, int pageNo, int pageSize,
                                         Response.Listener<ProductDetailBean> onSuccess, Response.ErrorListener onError) {

        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.publicpraise.mainproduct.detail");
        Map<String, String> param = NetCenter.getInstance().getBaseParams();
        param.put("method", "zalnovex.mobile.global.publicpraise.mainproduct.detail");
        JsonObject json = new JsonObject();
        json.addProperty("productId", productId);
        // Both paging values are sent as strings: pageNo 1 with pageSize 15 becomes
        // "pageNo":"1","pageSize":"15".
        json.addProperty("pageNo", String.valueOf(pageNo));
        json.addProperty("pageSize", String.valueOf(pageSize));
        param.put("params", json.toString());

        NetCenter.getInstance().gson(Request.Method.POST, url, ProductDetailBean.class, null, param, onSuccess, onError);

    }

    /**
     * Returns one page of reputation entries for the product; callers only supply pageNo, since
     * pageSize is always "10" here.
     */
    public static void getReputationList(String productId, int pageNo, Response.Listener<ReputationListBean> onSuccess
            , Response.ErrorListener onError) {

        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.publicpraise.mainproduct.detail.list");
        Map<String, String> param = NetCenter.getInstance().getBaseParams();
        param.put("method", "zalnovex.mobile.global.publicpraise.mainproduct.detail.list");
        JsonObject json = new JsonObject();
        json.addProperty("productId", productId);
        // pageNo is serialized as a number and pageSize as a string, so page 2 yields
        // "pageNo":2,"pageSize":"10".
        json.addProperty("pageNo", pageNo);
        json.addProperty("pageSize", "10");
        param.put("params", json.toString());

        NetCenter.getInstance().gson(Request.Method.POST, url, ReputationListBean.class, null, param, onSuccess, onError);

    }

}
