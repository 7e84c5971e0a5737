/*
 * Logs out using a parameter string and reports through a SettingsListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.SettingsListener;

public interface ISettingsModel {
    void loginOutModel(String params, SettingsListener listener);
}
