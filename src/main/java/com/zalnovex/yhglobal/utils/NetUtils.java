/*
 * Reports connectivity from the active NetworkInfo of ConnectivityManager. The methods are
 * instance methods that query the system on each call and keep no state.
 */
package com.zalnovex.yhglobal.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalnovex.yhglobal.app.MyApplication;

/**
 * 网络状态：0 无网络，1 WIFI，2 移动网络
 */
public class NetUtils {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    private NetworkInfo getActiveInfo() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager or no active network makes every method report no connection.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public boolean isNetworkConnected() {
        NetworkInfo info = getActiveInfo();
        return info != null && info.isConnected();
    }

    public int getConnectedType() {
        NetworkInfo info = getActiveInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Every connected type other than WIFI, including ethernet, counts as TYPE_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    public String getConnectedTypeStr() {
        // The string form comes from getConnectedType, so the two always agree.
        switch (getConnectedType()) {
            case TYPE_WIFI:
                return "wifi";
            case TYPE_MOBILE:
                return "mobile";
            default:
                return "none";
        }
    }
}
