/*
 * Holds the static endpoint strings and settings used by the http package. Every field is public,
 * static and non-final, so any code can reassign it at runtime, and later reads see the new value.
 */
package com.obdavex.app.communitymanager.http;

/**
 * 接口配置连接类
 */
public class Config {
    /**
     * 基本地址
     */
    public static String BASE_URL = "http://203.0.113.28:10401";

    public static String UPGRADE_TYPE = "test";

    /**
     * 版本升级
     */
    public static String BASE_FORCE_UPDATE_URL = "http://update.example";
    /**
     * 对接统计
     */
    public static String BASE_ANALYTICS_URL = "http://analytics.example";

    /**
     * 首页广告统计
     */
    public static String BASE_AD_ANALYTICS_URL = "http://203.0.113.26:10080/application/community/blob/develop/docs/community-app-home-api.md ";

    public static String BASE_ANALYTICS_APP_ID = "YOUR_ANALYTICS_APP_ID";
}
