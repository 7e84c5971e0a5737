/*
 * Static logger that writes info and error lines under one tag only while isDebug is true; null
 * messages are dropped.
 */
package cc.zenrirex.core.common.utils;

import android.util.Log;

/**
 * Logger of the image part; silent unless isDebug is set.
 */
public class L {
    public static boolean isDebug = false;
    private static final String TAG = "zenrirex";

    public static void i(String msg) {
        if (isDebug && msg != null) Log.i(TAG, msg);
    }

    public static void e(String msg) {
        if (isDebug && msg != null) Log.e(TAG, msg);
    }
}
