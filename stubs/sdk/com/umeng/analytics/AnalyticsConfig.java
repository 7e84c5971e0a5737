/*
 * Stand-in for the Umeng analytics settings (com.umeng.analytics.AnalyticsConfig), 5.x API.
 * Analytics service SDK (the served 6.x lacks setChannel): the channel is only kept.
 */
package com.umeng.analytics;

public class AnalyticsConfig {
    private static String sChannel;

    public static void setChannel(String channel) {
        sChannel = channel;
    }
}
