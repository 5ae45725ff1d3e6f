package com.umeng.analytics;

/**
 * Stand-in for Umeng analytics' AnalyticsConfig: keeps the channel name that statistics are
 * reported under. Nothing is sent anywhere.
 */
public class AnalyticsConfig {

    private static String channel;

    public static void setChannel(String channel) {
        AnalyticsConfig.channel = channel;
    }
}
