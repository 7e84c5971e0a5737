/*
 * Posts a caller-built params string under the praise-person method and parses the reply into
 * PraiseListBean, delivered through the listener or errorListener.
 */
package com.zalnovex.yhglobal.manager.business.goodslist;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.product.goods.PraiseListBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

/**
 * <p>
 * 商品点赞列表
 */
public class PraiseListBusiness {

    /**
     * 商品点赞列表
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void getPraiseList(String params, Response
            .Listener<PraiseListBean> listener, Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // getURL gets an empty base argument, and the same method string also fills the "method"
        // entry.
        String url = URLs.getURL("", "zalnovex.mobile.global.goods.detailInfo.praisePerson.get");
        Map<String, String> baseParams = instance.getBaseParams();
        baseParams.put("method", "zalnovex.mobile.global.goods.detailInfo.praisePerson.get");
        // params goes in unvalidated, so callers must pass it already serialized.
        baseParams.put("params", params);
        instance.gson(Request.Method.POST, url, PraiseListBean.class, null, baseParams, listener, errorListener);

    }
}
