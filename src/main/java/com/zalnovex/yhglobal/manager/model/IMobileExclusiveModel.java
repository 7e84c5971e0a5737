/*
 * Requests mobile-exclusive data from a parameter string and reports to a MobileExclusiveListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.MobileExclusiveListener;

public interface IMobileExclusiveModel {
    void MobileExclusiveModel(String params, MobileExclusiveListener listener);
}
