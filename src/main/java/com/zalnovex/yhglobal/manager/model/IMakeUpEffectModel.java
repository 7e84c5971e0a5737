/*
 * Requests makeup effect data and reports through the raw IMakeUpListener type.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.IMakeUpListener;

public interface IMakeUpEffectModel {
    void getMakeUpEffectData(String params, IMakeUpListener listener);

}
