/*
 * Requests a pay key from a parameter string and reports through a GetPayKeyListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.GetPayKeyListener;

public interface IGetPaykeyModel {
    void getPaykeyModel(String params, GetPayKeyListener listener);
}
