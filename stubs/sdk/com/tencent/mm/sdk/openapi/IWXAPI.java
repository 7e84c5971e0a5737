/*
 * Stand-in for the old WeChat SDK API (com.tencent.mm.sdk.openapi.IWXAPI).
 * Payment service SDK, not served under this package.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    /** Hands the answer that WeChat sent to the app's entry screen to the handler; false when the intent holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
