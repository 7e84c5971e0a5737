/*
 * Stand-in for the old WeChat SDK pay request (com.tencent.mm.sdk.modelpay.PayReq).
 * Payment service SDK, not served under this package.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
