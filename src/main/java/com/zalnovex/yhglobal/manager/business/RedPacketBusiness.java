/*
 * Holds two POST requests for share red packets that differ only in the server method string. Each
 * one adds the caller's params string and the method name to the common parameter map. It then
 * sends the request through NetCenter, and the reply is parsed into RedPacketBean for the
 * listener.
 */
package com.zalnovex.yhglobal.manager.business;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.RedPacketBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

/**
 * 红包数据
 */
public class RedPacketBusiness {

    /**
     * 设备首次打开  还没分享过
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void getDevicePacket(String params, Response.Listener<RedPacketBean> listener,
                                       Response.ErrorListener errorListener){

        NetCenter instance = NetCenter.getInstance();
        // The first argument to getURL is an empty string here, unlike requests that pass
        // URLs.API_USER_LOGIN. The same method string is repeated in the "method" entry below.
        String url = URLs.getURL("", "zalnovex.mobile.global.trade.member.share.first");
        Map<String, String> baseParams = instance.getBaseParams();
        baseParams.put("method", "zalnovex.mobile.global.trade.member.share.first");
        // params is stored as given with no check, so the caller must pass the already-serialized
        // request body.
        baseParams.put("params", params);
        instance.gson(Request.Method.POST, url, RedPacketBean.class, null, baseParams, listener, errorListener);


    }

    /**
     * 设备第1次分享  已支付
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void getPaiedPacket(String params, Response.Listener<RedPacketBean> listener,
                                       Response.ErrorListener errorListener){

        NetCenter instance = NetCenter.getInstance();
        // This follows the same steps as getDevicePacket; only the method string is different.
        String url = URLs.getURL("", "zalnovex.mobile.global.trade.share.paid");
        Map<String, String> baseParams = instance.getBaseParams();
        baseParams.put("method", "zalnovex.mobile.global.trade.share.paid");
        baseParams.put("params", params);
        instance.gson(Request.Method.POST, url, RedPacketBean.class, null, baseParams, listener, errorListener);


    }
}
