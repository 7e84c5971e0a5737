/*
 * Receives a red packet result as a bean, or an error string on failure.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.RedPacketBean;

public interface RedPacketListener extends BaseListener {
    void onSuccess(RedPacketBean bean);

    void onFailure(String error);
}
