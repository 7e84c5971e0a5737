/*
 * Stand-in for the old WeChat SDK request base (com.tencent.mm.sdk.modelbase.BaseReq).
 * Payment service SDK, not served under this package.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * Empty, unlike WeChat's request base, which carries transaction and openId and declares getType
 * and checkArgs.
 */
public abstract class BaseReq {
}
