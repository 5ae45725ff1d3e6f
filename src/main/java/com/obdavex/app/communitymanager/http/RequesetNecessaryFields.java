/*
 * Builds the common fields that HttpManager merges into every POST: a device id, channel code,
 * model, app and system version, platform name, and IMSI and IMEI when they can be read. The
 * constructor fills them once from the application context held by ModelManager. getData returns
 * the live map, which HttpManager passes to putAll.
 */
package com.obdavex.app.communitymanager.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.common.ModelManager;

import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * 公共必要字段拼接组装类 RequestNecessaryFields
 */
public class RequesetNecessaryFields {

    private Context context;
    /**
     * Insertion order is kept, so the fields stay in the order they are put below.
     */
    private LinkedHashMap<String, String> data = new LinkedHashMap<>();

    public RequesetNecessaryFields() {
        context = ModelManager.getInstance().getAppContext();
        Log.i("cccc", "51 context:" + context);
        // With no context the map stays empty, and callers add no common fields.
        if (context != null) {
            data.clear();
            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String uuid = MainApplication.getInstance().getUuid();
            // Without a stored uuid, a random one is made for each instance, so each request then
            // carries a different empGuid.
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
            }
            data.put("empGuid", uuid);// 设备唯一ID
            data.put("channelCode", "20");
            data.put("keep", "");
            data.put("model", Build.MODEL);  //产品型号
            data.put("clientVersion", String.valueOf(getAppVersion()));
            data.put("systemVersion", Build.VERSION.RELEASE); //系统版本
            data.put("systemType", "android");
            // If reading the IMSI throws, the IMEI is not attempted; a null from TelephonyManager
            // is stored as a null value.
            try {
                data.put("imsi", mTelephonyMgr.getSubscriberId());
                data.put("imei", mTelephonyMgr.getDeviceId());
            } catch (SecurityException e) {
                // Not readable without the phone-state permission, nor at all on Android 10 and later.
            }
            data.put("sign", "");
        }
    }

    public LinkedHashMap<String, String> getData() {
        return data;
    }

    /**
     * Returns the installed versionCode, or -1 if the lookup throws.
     */
    private int getAppVersion() {
        int versionCode = -1;
        try {
            String pkName = context.getPackageName();
            PackageInfo mPackageInfo = context.getPackageManager().getPackageInfo(
                    pkName, 0);
            versionCode = mPackageInfo.versionCode;
            Log.i("cccc", "75 versionCode:" + versionCode);
        } catch (Exception e) {
            e.printStackTrace();
            versionCode = -1;
        }
        return versionCode;
    }
}
