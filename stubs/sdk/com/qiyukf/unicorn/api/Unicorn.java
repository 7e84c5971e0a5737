/*
 * Stand-in for the QiYu customer-service SDK entry point (com.qiyukf.unicorn.api.Unicorn).
 * Customer-service SDK, not served: there is no service to chat with here, so the user info is
 * kept and the service screen is not opened.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {
    private static YSFUserInfo sUserInfo;

    public static boolean setUserInfo(YSFUserInfo userInfo) {
        sUserInfo = userInfo;
        return true;
    }

    /**
     * Does nothing, whereas the QiYu SDK opens its customer-service chat screen here.
     */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }
}
