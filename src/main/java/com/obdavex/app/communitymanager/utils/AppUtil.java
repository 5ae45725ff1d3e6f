/*
 * Static helpers that read package data and device state through ModelManager's application
 * context. getMetaValue is the exception and takes a Context of its own. Failures are caught and
 * turned into null or an empty string instead of being thrown, so callers must check what they
 * get.
 */
package com.obdavex.app.communitymanager.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.obdavex.app.communitymanager.common.ModelManager;

/**
 * 应用信息：版本名、manifest meta-data、运营商和网络类型
 */
public class AppUtil {

    /**
     * 读取 application 下的 meta-data，没有时为 null
     */
    public static String getMetaValue(Context context, String metaKey) {
        try {
            // Without GET_META_DATA the metaData bundle is not filled in.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Checking both null cases first means a missing key returns null, not the text "null"
            // that String.valueOf would give.
            if (ai.metaData != null && ai.metaData.get(metaKey) != null) {
                // String.valueOf turns a non-string entry, such as an integer meta-data value,
                // into its text.
                return String.valueOf(ai.metaData.get(metaKey));
            }
        } catch (Exception e) {
            // Any failure, including a missing package, is logged here and the method returns
            // null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取程序的版本名，取不到时为空串
     */
    public static String getAppVersionName() {
        Context context = ModelManager.getInstance().getAppContext();
        try {
            // Flags 0 asks for no extra package data; only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The build's environment name (meta-data ENV_NAME_VALUE, "" without it), shown after the version name. */
    public static String getVersionSuffix() {
        String env = getMetaValue(ModelManager.getInstance().getAppContext(), "ENV_NAME_VALUE");
        // So a build without the entry adds nothing after the version name.
        return env == null ? "" : env;
    }

    /**
     * 运营商名称
     */
    public static String getNetworkOperator() {
        TelephonyManager tm = (TelephonyManager) ModelManager.getInstance().getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        // The name comes straight from TelephonyManager. With no telephony service the result is
        // "".
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /**
     * 当前网络类型：WIFI、2G、3G、4G、5G，无网络为空串，其它为 unknown
     */
    public static String GetNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) ModelManager.getInstance().getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, or no active network, info is null, and the next check
        // turns that into "".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Wi-Fi is tested before mobile, so a Wi-Fi connection is reported as WIFI whatever its
        // subtype.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any other transport that is neither Wi-Fi nor mobile ends here as unknown.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "unknown";
        }
        // The subtype is only read for mobile connections, which is why the two checks above come
        // first. Example: a mobile connection with subtype NETWORK_TYPE_HSPA falls into the 3G
        // group.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            // Any subtype not listed here gives unknown.
            default:
                return "unknown";
        }
    }
}
