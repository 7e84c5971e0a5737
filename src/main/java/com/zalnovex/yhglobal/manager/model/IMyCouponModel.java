/*
 * Requests the coupon list from a parameter string and reports through an IMyCouponListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.IMyCouponListener;

public interface IMyCouponModel {
    void getMyCouponList(String params, IMyCouponListener listener);
}
