/*
 * Reads the device IMEI and the app's version code, logging any failure and falling back to an
 * empty string or 0 instead of throwing.
 */
package com.zalnovex.yhglobal.utils.app;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * 设备信息
 */
public class AndroidDevice {

    /**
     * IMEI，取不到（无权限、无电话模块）时为空串
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            BBGLogUtil.error(e);
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            BBGLogUtil.error(e);
            // UpdateManager compares against this value, so 0 here makes any configured minimum of
            // 0 or more count as forced.
            return 0;
        }
    }
}
