/*
 * Reads the channel value from the application's manifest meta-data.
 */
package com.zalnovex.yhglobal.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 市场渠道：manifest 中 application 的 meta-data UMENG_CHANNEL，没有时为空串
 */
public class ChannelUtils {

    private static final String KEY_CHANNEL = "UMENG_CHANNEL";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application element declares no meta-data at all.
            if (info.metaData != null) {
                Object channel = info.metaData.get(KEY_CHANNEL);
                if (channel != null) {
                    // toString keeps non-string values, such as a channel written as a number,
                    // usable as text.
                    return channel.toString();
                }
            }
        } catch (Exception e) {
            // Any lookup failure, including a package-name miss, falls through to the empty
            // string.
            BBGLogUtil.error(e);
        }
        return "";
    }
}
