/*
 * Stand-in for the old WeChat SDK factory (com.tencent.mm.sdk.openapi.WXAPIFactory).
 * Payment service SDK, not served under this package: WeChat is not installed here, so no pay
 * request can be sent and nothing is paid. Only a test's own call to setPaidForTest(true) makes
 * WeChat count as installed and take the request (its answer would reach the app's wxapi entry
 * screen, as from the real WeChat).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    private static volatile boolean sPaid;

    /** For tests only: whether WeChat is there to take pay requests. */
    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return sPaid;
            }

            @Override
            public boolean isWXAppInstalled() {
                return sPaid;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return sPaid && req != null;
            }
        };
    }
}
