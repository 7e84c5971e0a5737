/*
 * Three payment lookups (info, methods and announcement) that all report to OrderPayInfoListener,
 * each through its own success and failure pair.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.OrderPayInfoListener;

public interface IOrderPayInfoModel {
    void getOrderPayInfo(String params, OrderPayInfoListener listener);

    void getOrderPayMethod(String params, OrderPayInfoListener listener);

    void getPayAnnouncement(String params, OrderPayInfoListener listener);
}
