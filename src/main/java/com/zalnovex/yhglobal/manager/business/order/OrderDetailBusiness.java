/*
 * Sends the order-detail screen's requests through NetCenter: loading an order's details and
 * tracking, confirming receipt, cancelling, deleting, buying again and marking shipment success.
 * Each method resolves the URL from one remote method name, copies that name into the "method"
 * entry of the base map, and adds the caller's params unchanged. It then hands the request to
 * NetCenter.gson with a reply bean. The five action methods, and the detail query itself, reuse
 * OrderDetailBean, while tracking and ship-success marking have their own beans. No state is kept
 * between calls.
 */
package com.zalnovex.yhglobal.manager.business.order;

import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderDetailBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderShipSucessMarkBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderTrackInfoBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

/**
 * 订单详情的业务处理类
 * 
 */
public class OrderDetailBusiness {

    /**
     * 获取订单详情
     * 
     * @param params
     *            参数
     * @param listener
     *            返回
     * @param errorListener
     *            错误返回
     */
    public static void getOrderDetail(String params, Response.Listener<OrderDetailBean> listener, Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // trade.order.info.get is the detail query; the action methods below share its
        // OrderDetailBean reply type.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.order.info.get");
        Map<String, String> map = instance.getBaseParams();
        map.put("method", "zalnovex.mobile.global.trade.order.info.get");
        map.put("params", params);
        instance.gson(1, url, OrderDetailBean.class, null, map, listener, errorListener);
    }

    /**
     * 获取订单跟踪信息
     * 
     * @param params
     *            参数
     * @param listener
     *            返回
     * @param errorListener
     *            错误返回
     */
    public static void getOrderTrackInfo(String params, Response.Listener<OrderTrackInfoBean> listener, Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // The tracking reply has its own bean, OrderTrackInfoBean, instead of the shared detail
        // bean.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.order.track.get");
        Map<String, String> map = instance.getBaseParams();
        map.put("method", "zalnovex.mobile.global.trade.order.track.get");
        map.put("params", params);
        instance.gson(1, url, OrderTrackInfoBean.class, null, map, listener, errorListener);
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
    public static void confirmOrder(String params, Response.Listener<OrderDetailBean> listener, Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // This is the same markship.success method that OrderBusiness.confirmSign sends, but the
        // reply here is parsed into OrderDetailBean.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.order.markship.success");
        Map<String, String> map = instance.getBaseParams();
        map.put("method", "zalnovex.mobile.global.trade.order.markship.success");
        map.put("params", params);
        instance.gson(1, url, OrderDetailBean.class, null, map, listener, errorListener);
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
    public static void cancelOrder(String params, Response.Listener<OrderDetailBean> listener, Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // This sends trade.order.cancel, and the reply is parsed into the same OrderDetailBean as
        // the detail query.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.order.cancel");
        Map<String, String> map = instance.getBaseParams();
        map.put("method", "zalnovex.mobile.global.trade.order.cancel");
        map.put("params", params);
        instance.gson(1, url, OrderDetailBean.class, null, map, listener, errorListener);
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
    public static void addToCart(String params, Response.Listener<OrderDetailBean> listener, Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // The remote name is cart.order.add.new, the same one OrderBusiness.buyAgain sends.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.cart.order.add.new");
        Map<String, String> map = instance.getBaseParams();
        map.put("method", "zalnovex.mobile.global.trade.cart.order.add.new");
        map.put("params", params);
        instance.gson(1, url, OrderDetailBean.class, null, map, listener, errorListener);
    }

    /**
     * 删除订单
     * 
     * @param params
     *            params
     * @param listener
     *            listener
     * @param errorListener
     *            errorListener
     */
    public static void deleteOrder(String params, Response.Listener<OrderDetailBean> listener, Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // This sends trade.order.delete and parses the reply into OrderDetailBean like the other
        // actions.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.order.delete");
        Map<String, String> map = instance.getBaseParams();
        map.put("method", "zalnovex.mobile.global.trade.order.delete");
        map.put("params", params);
        instance.gson(1, url, OrderDetailBean.class, null, map, listener, errorListener);
    }



    /**
     * 获取订单签收的信息
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void MarkOrderShipSucess(String params, Response.Listener<OrderShipSucessMarkBean> listener, Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // shipsucess.mark is a separate remote name from order.markship.success, which
        // confirmOrder sends, so the two calls are not interchangeable.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.shipsucess.mark");
        Map<String, String> map = instance.getBaseParams();
        map.put("method", "zalnovex.mobile.global.trade.shipsucess.mark");
        map.put("params", params);
        // This is the only method in the class whose reply is parsed into OrderShipSucessMarkBean.
        instance.gson(1, url, OrderShipSucessMarkBean.class, null, map, listener, errorListener);
    }
}
