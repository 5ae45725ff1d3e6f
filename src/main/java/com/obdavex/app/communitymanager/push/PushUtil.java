/*
 * Starts and stops the push SDK and reports this device's push client id to the server. One
 * instance is kept per process and holds the application context. onStartService reads the push
 * keys from manifest meta-data, registers DemoIntentService as the receiver and initializes the
 * SDK. setClientid stores a new id and immediately posts it through the request provider, and
 * onStopService stops the SDK again.
 */
package com.obdavex.app.communitymanager.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;

/**
 * 个推推送工具类
 */

public class PushUtil {

    /**
     * Created lazily on the first getInstance call.
     */
    private static PushUtil instance;

    private Context context;

    private boolean isServiceRunning = true;

    private String appkey = "";

    private String appsecret = "";

    private String appid = "";

    private String clientid = "";

    private String push_log = "";

    /**
     * Saving runs on every call, including repeats of the same id; an empty id is stored but not
     * sent.
     */
    public void setClientid(String clientid) {
        this.clientid = clientid;
        onPush();
    }

    public void setPush_Log(String push_log) {
        this.push_log = push_log;
    }

    /**
     * Passed to PushManager.initialize as the push service class.
     */
    private Class userPushService = DemoPushService.class;

    private PushUtil(Context context) {

        this.context = context;
    }

    /**
     * Does nothing without a context or with an empty client id. Success is only logged when the
     * response code is "000000"; an error shows the error code in a toast.
     */
    private void onPush() {
        if (context != null) {
            if (!TextUtils.isEmpty(clientid)) {
                ModelManager.getInstance().getRequestProvider().getSavePushInfo(clientid, new OnResponseListener<EntityWrapper>() {
                    @Override
                    public void onResponse(EntityWrapper response) {
                        if (response != null) {
                            if ("000000".equals(response.getCode())) {
                                Log.i("PushUtil", "content:" + response.getContent());
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(String code, String msg) {
                        ToastUtil.show(code);
                    }
                }, context);
            }
        }

    }

    /**
     * Only the first caller's context is used, converted to the application context so no activity
     * is retained; contexts passed later are ignored.
     */
    public static PushUtil getInstance(Context context) {
        if (instance == null) {

            instance = new PushUtil(context.getApplicationContext());
        }
        Log.i("PushUtil", "68 PushUtil:" + instance.hashCode());
        return instance;
    }

    /**
     * Reads the manifest keys first, then registers DemoIntentService and initializes the SDK with
     * userPushService; nothing happens without a context.
     */
    public void onStartService() {
        this.parseManifests();
        if (context != null) {
            // 注册 DemoIntentService 接收推送数据
            PushManager.getInstance().registerPushIntentService(context, DemoIntentService.class);
            Log.d("PushUtil", "reinitializing sdk...");
            PushManager.getInstance().initialize(context.getApplicationContext(), userPushService);


        }
    }

    public void onStopService() {
        if (context != null) {
            Log.d("PushUtil", "stopping sdk...");
            PushManager.getInstance().stopService(context.getApplicationContext());
        }

    }

    private void parseManifests() {
        if (context != null) {
            String packName = context.getPackageName();
            try {
                PackageManager packageManager = context.getPackageManager();
                // GET_META_DATA is needed for metaData to be filled in. A missing key leaves its
                // field null, and a lookup failure is printed while the fields keep their previous
                // values.
                ApplicationInfo application = packageManager.getApplicationInfo(packName, PackageManager.GET_META_DATA);
                if (application.metaData != null) {
                    appid = application.metaData.getString("PUSH_APPID");
                    appsecret = application.metaData.getString("PUSH_APPSECRET");
                    appkey = application.metaData.getString("PUSH_APPKEY");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
