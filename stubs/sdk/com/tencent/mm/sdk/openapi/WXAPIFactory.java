/*
 * Stand-in for the old WeChat SDK factory (com.tencent.mm.sdk.openapi.WXAPIFactory).
 * Payment service SDK, not served under this package: WeChat is not installed here, so no pay
 * request can be sent and nothing is paid. Only a test's own call to setPaidForTest(true) makes
 * WeChat count as installed and pay: it then answers a pay request as WeChat does, by starting
 * the app's own wxapi.WXPayEntryActivity with a successful pay answer, which handleIntent reads.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String EXTRA_COMMAND = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";
    private static volatile boolean sPaid;

    /** For tests only: whether WeChat is there to take pay requests, and pays them. */
    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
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
                if (!sPaid || !(req instanceof PayReq)) return false;
                String pkg = context.getPackageName();
                context.startActivity(new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_COMMAND, ConstantsAPI.COMMAND_PAY_BY_WX)
                        .putExtra(EXTRA_ERR_CODE, 0)
                        .putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Only pay answers are read; the WeChat SDK's handleIntent also hands requests to
                // onReq and other answer types to onResp.
                if (intent == null || handler == null || intent.getIntExtra(EXTRA_COMMAND, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) return false;
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
                resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
