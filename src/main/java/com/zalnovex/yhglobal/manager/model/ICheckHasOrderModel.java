/*
 * Takes a parameter string, checks whether an order exists and reports through
 * CheckHasOrderListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.CheckHasOrderListener;

public interface ICheckHasOrderModel {
    void checkHasOrderModel(String params, CheckHasOrderListener listener);
}
