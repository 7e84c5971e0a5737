/*
 * Queries order express data from a parameter string and reports to an OrderExpressListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.OrderExpressListener;

public interface IOrderExpressModel {
    void queryOrderExpress(String params, OrderExpressListener listener);
}
