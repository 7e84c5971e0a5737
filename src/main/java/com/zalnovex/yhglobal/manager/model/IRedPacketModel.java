/*
 * getDevicePacket and getPaiedPacket both report to RedPacketListener, whose single success and
 * failure pair serves either call.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.RedPacketListener;

public interface IRedPacketModel {
    void getDevicePacket(String params, RedPacketListener listener);

    void getPaiedPacket(String params, RedPacketListener listener);
}
