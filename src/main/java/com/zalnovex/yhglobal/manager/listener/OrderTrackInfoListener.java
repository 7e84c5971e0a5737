/*
 * Receives an order tracking result: a track info bean on success, or a message on failure.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderTrackInfoBean;

public interface OrderTrackInfoListener extends BaseListener {


    void onSuccess(OrderTrackInfoBean orderTrackInfoBean);

    void onFailure(String msg);
}
