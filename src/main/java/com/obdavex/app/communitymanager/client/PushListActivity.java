/*
 * Shows the notification list and hands each new push target to the native helper. start packs a
 * type string and a serializable parameter map into the intent. onNewIntent turns the map into
 * JSON and emits it as NOTIFICATION_PUSH_PAGE, or emits an empty string when the bundle or map is
 * missing.
 */
package com.obdavex.app.communitymanager.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obdavex.app.communitymanager.nativehelper.NativeHelperModule;
import com.obdavex.app.communitymanager.utils.JsonUtil;

import java.util.HashMap;

/**
 * 消息通知列表
 *
 */
public class PushListActivity extends UserServiceActivity {
    public static void start(Context context, String type, HashMap<String, Object> param) {
        Intent intent = new Intent(context, PushListActivity.class);
        intent.putExtra("type", type);// 子页面跳转
        Bundle path = new Bundle();
        path.putSerializable("param", param);// 子页面参数
        intent.putExtra("bundle", path);
        // CLEAR_TOP with SINGLE_TOP delivers the intent to a running instance's onNewIntent
        // instead of creating another; NEW_TASK allows a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Nothing is emitted until NativeHelperModule has a context.
        if (NativeHelperModule.mContext == null) return;

        try {
            Bundle bundle;
            if (intent != null) {
                bundle = intent.getBundleExtra("bundle");
            } else {
                bundle = null;
            }

            HashMap<String, Object> hashMap = null;
            if (bundle != null) {
                hashMap = (HashMap<String, Object>) bundle.getSerializable("param");
            }

            String param = "";
            if (hashMap != null) {
                param = JsonUtil.toJson(hashMap);
            }

            NativeHelperModule.emitBroadcast("NOTIFICATION_PUSH_PAGE", param);
        } catch (Throwable e) {
            // A failure while reading or serializing is printed, and no event is emitted.
            e.printStackTrace();
        }
    }
}
