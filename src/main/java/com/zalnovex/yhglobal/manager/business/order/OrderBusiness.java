/*
 * Sends the order-list screen's four requests through NetCenter: loading the list, confirming
 * receipt, cancelling and buying again. Each method resolves the URL from a remote method name,
 * copies that name into the "method" entry of the base map, and adds the caller's params
 * unchanged. Every one of them parses its reply into OrderBean, so the listener type is the same
 * for all four.
 */
package com.zalnovex.yhglobal.manager.business.order;

import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

/**
 * Description: 订单业务类
 */
public class OrderBusiness {

    /**
     * 获取订单列表
     *
     * @param params
     *            params
     * @param listener
     *            listener
     * @param errorListener
     *            errorListener
     */
    public static void loadOrder(String params, Response.Listener<OrderBean> listener, Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // trade.order.list.get is the only list query here; the other three methods act on an
        // order.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.order.list.get");
        Map<String, String> map = instance.getBaseParams();
        map.put("method", "zalnovex.mobile.global.trade.order.list.get");
        map.put("params", params);
        instance.gson(1, url, OrderBean.class, null, map, listener, errorListener);
    }

    /**
     * 确认签收
     *
     * @param params
     *            params
     * @param listener
     *            listener
     * @param errorListener
     *            errorListener
     */
    public static void confirmSign(String params, Response.Listener<OrderBean> listener, Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // OrderDetailBusiness.confirmOrder sends this same markship.success method, but that
        // method parses the reply into OrderDetailBean.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.order.markship.success");
        Map<String, String> map = instance.getBaseParams();
        map.put("method", "zalnovex.mobile.global.trade.order.markship.success");
        map.put("params", params);
        // The reply is parsed into the list bean, OrderBean, not a bean specific to the confirm
        // action.
        instance.gson(1, url, OrderBean.class, null, map, listener, errorListener);
    }

    /**
     * 取消订单
     *
     * @param params
     *            params
     * @param listener
     *            listener
     * @param errorListener
     *            errorListener
     */
    public static void cancelOrder(String params, Response.Listener<OrderBean> listener, Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // The URL and the "method" entry must name the same remote call; the two strings are
        // duplicated literals.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.order.delete");
        Map<String, String> map = instance.getBaseParams();
        map.put("method", "zalnovex.mobile.global.trade.order.delete");
        map.put("params", params);
        instance.gson(1, url, OrderBean.class, null, map, listener, errorListener);
    }

    /**
     * 再次购买
     *
     * @param params
     *            params
     * @param listener
     *            listener
     * @param errorListener
     *            errorListener
     */
    public static void buyAgain(String params, Response.Listener<OrderBean> listener, Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // This is the cart.order.add.new method that OrderDetailBusiness.addToCart also sends,
        // with OrderBean as the reply type here.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.cart.order.add.new");
        Map<String, String> map = instance.getBaseParams();
        map.put("method", "zalnovex.mobile.global.trade.cart.order.add.new");
        map.put("params", params);
        instance.gson(1, url, OrderBean.class, null, map, listener, errorListener);
    }
}
