/*
 * Stand-in for the old WeChat SDK pay answer (com.tencent.mm.sdk.modelpay.PayResp).
 * Payment service SDK, not served under this package.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
