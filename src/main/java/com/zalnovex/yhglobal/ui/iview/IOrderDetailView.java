/*
 * Callbacks for an order detail screen, each a success/failure pair. They cover loading the detail
 * and the tracking information, cancelling, deleting, adding the order to the cart again,
 * confirming receipt and marking shipping as finished. Most of them carry no data. Only loading
 * and the ship-finished mark pass a bean, and only the re-add and mark failures pass a message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderDetailBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderShipSucessMarkBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderTrackInfoBean;

/**
 * Several failure callbacks take no arguments, so an implementer cannot show an error text from
 * the server for those steps.
 */
public interface IOrderDetailView extends IBaseView {

    /**
     * 加载物流信息成功
     *
     * @param orderTrackInfoBean
     */
    void getOrderTrackInfoSuccess(OrderTrackInfoBean orderTrackInfoBean);

    /**
     * 加载物流信息失败
     */
    void getOrderTrackInfoFailure();

    /**
     * 取消订单成功
     */
    void orderCancelSuccess();

    /**
     * 取消订单失败
     */
    void orderCancelFailure();

    /**
     * 删除订单成功
     */
    void deleteOrderSuccess();

    /**
     * 删除订单失败
     */
    void deleteOrderFailure();

    /**
     * 加载订单详情成功
     *
     * @param orderDetailBean
     */
    void getOrderDetailSuccess(OrderDetailBean orderDetailBean);

    /**
     * 加载订单详情失败
     */
    void getOrderDetailFailure();

    /**
     * 订单再次购买成功
     */
    void orderAddToCartSuccess();

    /**
     * 订单再次购买失败
     * @param errorMsg
     */
    void orderAddToCartFailure(String errorMsg);

    /**
     * 确认收货成功
     */
    void orderDetailConfirmSuccess();

    /**
     * 确认收货失败
     */
    void orderDetailConfirmFailure();

    /**
     * 标记订单结束成功
     * @param orderShipSucessMarkBean
     */
    void markOrderShipSucessSuccess(OrderShipSucessMarkBean orderShipSucessMarkBean);

    /**
     * 标记订单结束失败
     * @param msg
     */
    void markOrderShipSucessFailure(String msg);
}
