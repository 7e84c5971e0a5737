/*
 * Stand-in for the old WeChat SDK command numbers (com.tencent.mm.sdk.constants.ConstantsAPI).
 * Payment service SDK, not served under this package.
 */
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
