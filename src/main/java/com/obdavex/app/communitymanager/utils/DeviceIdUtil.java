/*
 * Produces a stable device identifier, looked up in three steps: the static cache, then the
 * "deviceId" entry in the shared base preferences, then a new value built from the Android ID and
 * subscriber id. The new value is saved so that later runs reuse it.
 */
package com.obdavex.app.communitymanager.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;

/**
 * 功能: 给设备生成一个唯一标示
 */

public class DeviceIdUtil {


    private static String deviceId;
    /**
     * 生成设备id
     *
     * @return
     */
    public static String getDeviceId() {
        if (!TextUtils.isEmpty(deviceId)){
            return deviceId;
        }else {
            deviceId= SharedPreferencesUtil.getInstance().get("deviceId");
            if(!TextUtils.isEmpty(deviceId)){
                return deviceId;
            }else{
                // Both reads use the application context held by ModelManager.
                String androidId = getAndroidId(ModelManager.getInstance().getAppContext());
                String subscriberId = getSubscriberId(ModelManager.getInstance().getAppContext());

                // The two ids are joined, hashed with Util.MD5 and upper-cased. When the
                // subscriber id cannot be read, the result depends on the Android ID alone.
                deviceId= Util.MD5(androidId+subscriberId).toUpperCase();

                SharedPreferencesUtil.getInstance().put("deviceId",deviceId);

                return deviceId;
            }
        }
    }

    private static String getAndroidId(Context ctx){

        // A null or empty Android ID becomes an empty string, so the text "null" never enters the
        // joined string.
        String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            androidId="";
        }

        return androidId;
    }

    private static String getSubscriberId(Context ctx){
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String subscriberId = "";
        try {
            subscriberId = tm.getSubscriberId();
        } catch (SecurityException e) {
            // Not readable without the phone-state permission, nor at all on Android 10 and later.
        }

        // A null result and a permission failure both end as an empty string.
        if(TextUtils.isEmpty(subscriberId)){
            subscriberId="";
        }
        return subscriberId;
    }


}
