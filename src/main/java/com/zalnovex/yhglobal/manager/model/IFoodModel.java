/*
 * Requests food page data from a parameter string and reports to an IFoodListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.IFoodListener;

public interface IFoodModel {
    void getFoodData(String params, IFoodListener listener);
}
