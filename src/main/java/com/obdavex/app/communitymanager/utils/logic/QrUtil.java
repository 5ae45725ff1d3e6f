/*
 * Passes a scanned code string, unless it is null or empty, to
 * CommunityMeFirstActivity.entryActivity with the fixed short value 8, using the activity given at
 * construction as the launch context.
 */
package com.obdavex.app.communitymanager.utils.logic;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obdavex.app.communitymanager.client.CommunityMeFirstActivity;

/**
 * 扫描二维码辨别
 */
public class QrUtil {

    private Activity activity;
    private Context context;

    public QrUtil(Activity activity) {
        this.context = activity;
        this.activity = activity;
    }

    public void checkQr(String mCode) {
        Log.d("QrUtil", "mCode:" + mCode);
        if (TextUtils.isEmpty(mCode)) {
            return;
        }

        CommunityMeFirstActivity.entryActivity(context, mCode, (short) 8);
    }

}
