/*
 * Stand-in for the old WeChat SDK answer base (com.tencent.mm.sdk.modelbase.BaseResp).
 * Payment service SDK, not served under this package.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /** 0 when the request succeeded. */
    public int errCode;
    public String errStr;

    /** The command the answer belongs to (ConstantsAPI). */
    public abstract int getType();
}
