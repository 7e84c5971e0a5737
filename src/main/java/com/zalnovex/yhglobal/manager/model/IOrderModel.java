/*
 * Loads orders and runs the cancel, confirm-sign and buy-again actions, each from a parameter
 * string and all reporting to one OrderListener type.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.OrderListener;

public interface IOrderModel {
    void loadOrder(String params, OrderListener listener);

    void cancelOrder(String params, OrderListener listener);

    void confirmSign(String params, OrderListener listener);

    void buyAgain(String params, OrderListener listener);
}
