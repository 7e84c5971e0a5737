/*
 * Loading orders delivers an OrderBean. The cancel, buy-again and confirm-sign success callbacks
 * each receive an order id string instead of a bean, and every failure receives a message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderBean;

public interface IOrderView extends IBaseView{
    void loadOrderSuccess(OrderBean mOrderBean);
    void loadOrderFailure(String message);
    void cancelOrderSuccess(String orderId);
    void cancelOrderFailure(String message);
    void buyAgainSuccess(String orderId);
    void buyAgainFailure(String message);
    void confirmSignSuccess(String orderId);
    void confirmSignFailure(String message);
}
