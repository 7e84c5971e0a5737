/*
 * Requests makeup features data from a parameter string and reports to an IMakeupFeaturesListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.IMakeupFeaturesListener;

public interface IMakeUpFeaturesModel {
    void getMakeUpFeaturesData(String params, IMakeupFeaturesListener materniaAndInfantListener);

}
