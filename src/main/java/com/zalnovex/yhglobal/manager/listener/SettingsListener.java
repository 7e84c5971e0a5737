/*
 * Receives the logout outcome: a ResponseBean on success, or an error string on failure.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

public interface SettingsListener extends BaseListener {
    void loginOutSuccess(ResponseBean responseBean);

    void loginOutFailure(String error);
}
