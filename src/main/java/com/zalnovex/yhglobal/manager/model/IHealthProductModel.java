/*
 * Requests health product data from a parameter string and reports to an IHealthProductListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.IHealthProductListener;

public interface IHealthProductModel {
    void getHealthProductData(String params, IHealthProductListener listener);

}
