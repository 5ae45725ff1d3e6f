/*
 * Reads the app's channel name from its manifest meta-data and keeps it in a static field for
 * later calls.
 */
package com.obdavex.app.communitymanager.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 渠道号：读取 manifest 中 UMENG_CHANNEL 的 meta-data
 */
public class ChannelUtil {

    private static final String CHANNEL_KEY = "UMENG_CHANNEL";
    private static String channel;

    /**
     * 没有配置时为空串
     */
    public static String getChannel(Context context) {
        // Only a non-empty value is cached, so a missing entry is looked up again on every call.
        if (TextUtils.isEmpty(channel)) {
            channel = AppUtil.getMetaValue(context, CHANNEL_KEY);
        }
        return channel == null ? "" : channel;
    }
}
