/*
 * Receives the intent that the WeChat SDK delivers after a payment and lets the IWXAPI dispatch it
 * back to onResp. A successful pay response becomes the broadcast action_wxpay_resp, and the
 * screen then closes.
 */
package com.zalnovex.yhglobal.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat hands its pay result to this screen. A successful payment is told to the cashier
 * (MyPayActivity listens for action_wxpay_resp); the screen then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent returns false when the intent holds nothing the SDK recognises, and the
        // screen then closes at once instead of staying open with nothing to show.
        if (!api.handleIntent(getIntent(), this)) finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A broadcast goes out only for a pay response with errCode 0, so a cancel or failure (any
        // non-zero errCode) tells listeners nothing. The screen closes in every case.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == 0) {
            sendBroadcast(new Intent("action_wxpay_resp"));
        }
        finish();
    }
}
