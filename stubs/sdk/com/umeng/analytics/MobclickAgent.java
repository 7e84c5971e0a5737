/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), 5.x API.
 * Analytics service SDK (the served 6.x lacks updateOnlineConfig): calls are accepted and
 * nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void updateOnlineConfig(Context context) {
    }
}
