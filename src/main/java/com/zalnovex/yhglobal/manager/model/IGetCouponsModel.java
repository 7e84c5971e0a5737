/*
 * Requests coupons from a parameter string and reports to a GetCouponsListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.GetCouponsListener;

public interface IGetCouponsModel {
    void getCoupons(String params, GetCouponsListener listener);

}
