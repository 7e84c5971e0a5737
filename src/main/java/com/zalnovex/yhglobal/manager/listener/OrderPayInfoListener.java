/*
 * Callback contract for three order-payment requests: payment info, payment methods and a payment
 * announcement. Each request has a success callback taking a bean and a failure callback taking a
 * message.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.pay.OrderPayInfoBean;
import com.zalnovex.yhglobal.manager.bean.pay.PayAnnouncementBean;
import com.zalnovex.yhglobal.manager.bean.pay.PaymentsBean;

public interface OrderPayInfoListener extends BaseListener {
    void onOrderPayInfoSuccess(OrderPayInfoBean bean);

    void onOrderPayInfoFailure(String message);

    void onOrderPayMethodSuccess(PaymentsBean paymentsBean);

    void onOrderPayMethodFailure(String message);

    void onPayAnnouncementFailure(String message);

    void onPayAnnouncementSuccess(PayAnnouncementBean bean);
}
