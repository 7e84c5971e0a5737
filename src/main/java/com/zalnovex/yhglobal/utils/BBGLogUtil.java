/*
 * Wraps android.util.Log behind a static tag and a debug switch shared by every caller, so setTAG
 * and setDebug change the output of all later calls.
 */
package com.zalnovex.yhglobal.utils;

import android.util.Log;

/**
 * 日志工具：debug 只在调试开关打开时输出，error 始终输出
 */
public class BBGLogUtil {

    private static String TAG = "bbgglobal";
    private static boolean isDebug = false;

    public static void setTAG(String tag) {
        TAG = tag;
    }

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        // Debug output is dropped until setDebug(true) is called, since isDebug starts false.
        if (isDebug) {
            // String.valueOf turns a null message into "null" instead of passing null to Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
