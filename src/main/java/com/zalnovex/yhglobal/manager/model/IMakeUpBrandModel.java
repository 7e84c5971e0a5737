/*
 * Requests makeup brand data from a parameter string and reports to an IMakeupBrandListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.IMakeupBrandListener;

public interface IMakeUpBrandModel {
    void getMakeUpBrandData(String params, IMakeupBrandListener materniaAndInfantListener);

}
