/*
 * Returns the installed app's version name from the package manager, or an empty string after
 * logging if the lookup fails.
 */
package com.zalnovex.yhglobal.utils.app;

import android.content.Context;

import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * 应用版本信息
 */
public class SystemUtils {

    public static String getCurrentVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            BBGLogUtil.error(e);
            return "";
        }
    }
}
