/*
 * Stand-in for the QQ open SDK's helper class (com.tencent.open.utils.Util).
 * Sign-in/share SDK utility, not served: the two general helpers the app calls.
 */
package com.tencent.open.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Util {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** True when a network is connected. */
    public static boolean checkNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
