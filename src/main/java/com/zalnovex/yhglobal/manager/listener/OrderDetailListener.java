/*
 * Two success and failure pairs: onSuccess delivers an OrderDetailBean, the onMarkOrderShipSucess
 * pair delivers an OrderShipSucessMarkBean, and both failures take a String.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderDetailBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderShipSucessMarkBean;

public interface OrderDetailListener extends BaseListener {
    void onSuccess(OrderDetailBean orderDetailBean);

    void onFailure(String result);

    void onMarkOrderShipSucessSuccess(OrderShipSucessMarkBean result);

    void onMarkOrderShipSucessFailure(String result);
}
