/*
 * Stand-in for the Umeng share SDK's log helper (com.umeng.socialize.utils.Log).
 * Service SDK, not served: hands on to android.util.Log.
 */
package com.umeng.socialize.utils;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg == null ? "null" : msg);
    }
}
