/*
 * Posts a query for new recommended products. The caller's params string goes unchanged into
 * NetCenter's base parameter map next to the method name, and NetCenter.gson is asked to deliver a
 * NewGoodsListBean to listener or an error to errorListener.
 */
package com.zalnovex.yhglobal.manager.business.product;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.goodslist.NewGoodsListBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class NewGoodsBusiness {
    public static void SearchNewGoods(String params, Response.Listener<NewGoodsListBean> listener,
            Response.ErrorListener errorListener) {
        NetCenter netCenter = NetCenter.getInstance();
        // The full method name, including its suffix, must be identical in the URL and the
        // "method" entry.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.index.newRecommendProduct.groupgetV1.1");
        Map<String, String> map = netCenter.getBaseParams();
        map.put("method", "zalnovex.mobile.global.index.newRecommendProduct.groupgetV1.1");
        map.put("params", params);

        netCenter.gson(Request.Method.POST, url, NewGoodsListBean.class, null, map, listener, errorListener);
    }
}
