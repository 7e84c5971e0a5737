/*
 * Receives a registration result: a RegisterBean on success, or a message on failure.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.usercenter.RegisterBean;

public interface RegisterListener extends BaseListener {

    void onFailure(String msg);

    void onSuccess(RegisterBean registerBean);
}
