/*
 * Posts a caller-built params string under the order-list method and parses the reply into
 * OrderExpressBean, which goes to the listener or errorListener.
 */
package com.zalnovex.yhglobal.manager.business.express;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.express.OrderExpressBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

/**
 * <p>
 * 物流相关请求
 */
public class OrderExpressBusiness {

    /**
     * 物流内容请求
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void queryOrderExpress(String params, Response
            .Listener<OrderExpressBean> listener, Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // The URL base argument is URLs.API_USER_LOGIN, and the method string must match the
        // "method" entry below.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.order.list.get");
        Map<String, String> baseParams = instance.getBaseParams();
        baseParams.put("method", "zalnovex.mobile.global.trade.order.list.get");
        // The params string is passed through unchanged, and it replaces any "params" key already
        // in the map.
        baseParams.put("params", params);
        instance.gson(Request.Method.POST, url, OrderExpressBean.class, null, baseParams, listener, errorListener);

    }
}
