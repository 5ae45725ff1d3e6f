/*
 * Serves as the Android application object: it records itself as a static instance, picks the
 * server configuration from the ENV_NAME_VALUE manifest value, and hosts React Native with three
 * packages. It also keeps in-memory session fields such as the login wrapper, sign-in data and
 * message count. The logged-in user and the list of every name that has logged in are persisted as
 * JSON in SharedPreferencesUserUtil. Push events arrive through the static sendMessage, which
 * hands them to a main-thread handler that forwards them to PushUtil.
 */
package com.obdavex.app.communitymanager.common;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.obdavex.app.communitymanager.http.Config;
import com.obdavex.app.communitymanager.http.HttpManager;
import com.obdavex.app.communitymanager.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.contacts.UserInfo;
import com.obdavex.app.communitymanager.model.entity.square.SignEntityWrapper;
import com.obdavex.app.communitymanager.nativehelper.NativeHelperPackage;
import com.obdavex.app.communitymanager.push.PushUtil;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUserUtil;
import com.obdavex.app.communitymanager.utils.AppUtil;
import com.obdavex.app.communitymanager.utils.ChannelUtil;
import com.obdavex.app.communitymanager.utils.JsonUtil;
import com.squareup.leakcanary.RefWatcher;
import com.umeng.analytics.AnalyticsConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainApplication extends Application implements ReactApplication {

    private final String TAG = "MainApplication";
    /**
     * Runs submitted tasks one at a time, in submission order, on one background thread shared by
     * every caller of getSingleThreadExecutor.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    private String time;
    private String signIn;
    private String signInGuid;
    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static MainApplication theApp;

    public static MainApplication getInstance() {
        return theApp;
    }

    private RefWatcher refWatcher;
    private Handler mainHandler;

    private int message_num = 0;
    private boolean isCheckUpgrade = true;          /** 是否检查升级 */

    public LoginEntityWrapper getLoginEntityWrapper() {
        return mLoginEntityWrapper;
    }

    public void setLoginEntityWrapper(LoginEntityWrapper loginEntityWrapper) {
        mLoginEntityWrapper = loginEntityWrapper;
    }

    private String uuid ;
    private String longitude = "";
    private String latitude = "";
    private LoginEntityWrapper mLoginEntityWrapper = null;
    private SignEntityWrapper mSignEntityWrapper = null;

    /**
     * Derived from mLoginEntityWrapper on each call, not from DataManager; returns "" until
     * setLoginEntityWrapper has supplied a wrapper.
     */
    public String getUuid(){
        if(mLoginEntityWrapper != null){
            uuid = mLoginEntityWrapper.getEmpGuid();
        }else{

            uuid = "";
        }
        return uuid;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Installs the secondary dex files before anything else loads classes from them.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /** The most recently created activity that is still open, or null. */
    public android.app.Activity getCurrentActivity() {
        java.util.List<android.app.Activity> list = com.obdavex.app.communitymanager.client.BaseActivity.activities;
        // Takes the last element of BaseActivity.activities; an empty list gives null.
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public static RefWatcher getRefWatcher(Context context) {
        // The cast holds only because this app's application context is an instance of this class.
        MainApplication application = (MainApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    public static StringBuilder payloadData = new StringBuilder();
    private static DemoHandler handler;

    @Override
    public void onCreate() {
        rnConfig();
        // Assigned first, so getInstance already works for everything that follows in onCreate,
        // including ModelManager.init.
        MainApplication.theApp = this;

        super.onCreate();

        String mEnvName = AppUtil.getMetaValue(this, "ENV_NAME_VALUE");
        Log.i("env","77 envName:"+mEnvName);

        ModelManager.getInstance().setDebug(false);
        // This is an exact, case-sensitive match, so a missing or unrecognised value such as "dev"
        // or null falls through to setEnvFinal.
        if ("Dev".equals(mEnvName)) {
            setEnvDev();
        } else if ("Test".equals(mEnvName)) {
            setEnvTest();
        } else if ("Pre".equals(mEnvName)) {
            setEnvPre();
        } else {
            setEnvFinal();
        }

        if (handler == null) {
            // handler is static, so it is created once per process; new Handler() binds it to the
            // main thread's looper because onCreate runs there.
            handler = new DemoHandler();
        }

        // Also bound to the main looper, for callers that need to post work to the UI thread.
        mainHandler = new Handler();
        // Runs after the environment branch has set the Config values.
        ModelManager.getInstance().init(this);

        AnalyticsConfig.setChannel(ChannelUtil.getChannel(this));//友盟统计渠道号
    }


    // rn   start

    private void rnConfig() {
    }

    // rn    end



    private void setEnvDev() {

        // Dev, Test and Pre set the same values; only setEnvFinal differs.
        Config.BASE_URL = "http://192.168.197.217:7666/rfInf";


        Config.BASE_ANALYTICS_URL = "http://analytics-test.example";
        Config.BASE_ANALYTICS_APP_ID = "YOUR_TEST_ANALYTICS_APP_ID";

        Log.i("xxxx", "setEnvDev_Config.BASE_URL:" + Config.BASE_URL);
    }

    private void setEnvTest() {

        Config.BASE_URL = "http://192.168.197.217:7666/rfInf";


        Config.BASE_ANALYTICS_URL = "http://analytics-test.example";
        Config.BASE_ANALYTICS_APP_ID = "YOUR_TEST_ANALYTICS_APP_ID";

        Log.i("xxxx", "setEnvPre_Config.BASE_URL:" + Config.BASE_URL);
    }

    private void setEnvPre() {

        Config.BASE_URL = "http://192.168.197.217:7666/rfInf";

        Config.BASE_ANALYTICS_URL = "http://analytics-test.example";
        Config.BASE_ANALYTICS_APP_ID = "YOUR_TEST_ANALYTICS_APP_ID";

        Log.i("xxxx", "setEnvPre_Config.BASE_URL:" + Config.BASE_URL);
    }

    private void setEnvFinal() {
        Config.BASE_URL = "http://api.example:7666/rfInf";

        Config.BASE_ANALYTICS_URL = "http://analytics.example";
        Config.BASE_ANALYTICS_APP_ID = "YOUR_ANALYTICS_APP_ID";

        Log.i("xxxx", "setEnvFinal_Config.BASE_URL:" + Config.BASE_URL);
    }

    /**
     * 保存登录用户信息
     */
    public void saveLoginUserInfo(UserInfo infoModel) {
        // A null infoModel is ignored, so any previously stored user stays in place.
        if (infoModel != null) {
            String user = JsonUtil.toJson(infoModel);//把实体类转换成 json
            Log.i("MainApplication","146 user info saved");
            SharedPreferencesUserUtil.getInstance().put("KEY_USER_NAME", user);
        }
    }

    /**
     * 获取登录用户信息
     */
    public UserInfo getLoginUserInfo() {
        String user = SharedPreferencesUserUtil.getInstance().get("KEY_USER_NAME", "");
        UserInfo infoModel = null;
        if (!TextUtils.isEmpty(user)) {
            infoModel = JsonUtil.fromJson(user, UserInfo.class);//把json 转换成实体类
            // Stored text that does not parse yields an empty UserInfo rather than null, so a null
            // result means only that nothing was stored.
            if (infoModel == null) {
                infoModel = new UserInfo();
            }
        }
        return infoModel;
    }

    /**
     * 保存登陆过的所有用户
     */
    public void saveLoginUserInfoList(String name){
        List<String> list;
        String userList = SharedPreferencesUserUtil.getInstance().get("KEY_USER_LIST", "");
        if (!TextUtils.isEmpty(userList)) {
            // For example, stored ["a"] with name "b" gives ["a","b"]; with name "a" the list is
            // unchanged but still written back.
            list = JsonUtil.toList(userList);
            if (list == null) {
                list = new ArrayList<String>();
            }
            boolean isNewUser = true;
            for(String item: list){
                // equals is called on name for each stored entry, so name must be non-null
                // whenever a list already exists.
                if(name.equals(item)){
                    isNewUser = false;
                }
            }
            if(isNewUser){
                list.add(name);
            }
        }else{
            // No list is stored yet, so it starts with just this name.
            list = new ArrayList<String>();
            list.add(name);
        }

        SharedPreferencesUserUtil.getInstance().put("KEY_USER_LIST", JsonUtil.toJson(list));

    }


    public void doLogout() {
        Log.i("MainApplication", "226 doLogout:" + ModelManager.getInstance().getAppContext());

        // Clears only the HTTP cookie and the stored password; the DataManager session and
        // mLoginEntityWrapper are left as they are.
        clearCookie();
        clearPassWord();
    }

    private void clearPassWord() {
        // Loads the stored user, blanks the password and saves it back, keeping the other fields.
        // If the stored text was unparseable, this writes an empty UserInfo.
        UserInfo mUserInfo = MainApplication.getInstance().getLoginUserInfo();
        if (mUserInfo != null) {
            mUserInfo.setPassword("");
            MainApplication.getInstance().saveLoginUserInfo(mUserInfo);
        }
    }

    public void clearCookie() {
        HttpManager.getInstance().setCookie("");
    }


    // rn start
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // Turns off React Native developer support, so there is no dev menu and no loading
            // from the packager.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            Log.i(TAG, "getPackages");
            // These are the packages registered with the React instance; a native module used from
            // JavaScript must come from one of them.
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new NativeHelperPackage(),
                    new PickerPackage()
            );
        }

        @Override
        protected String getJSBundleFile() {
            // Returning null leaves the bundle location to the ReactNativeHost default.
            return null;
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    // rn end

    public int getMessage_num() {
        return message_num;
    }

    public void setMessage_num(int message_num) {
        this.message_num = message_num;
    }

    public void setCheckUpgrade(boolean checkUpgrade) {
        isCheckUpgrade = checkUpgrade;
    }

    public String getSignIn() {
        return signIn;
    }

    public void setSignIn(String signIn) {
        this.signIn = signIn;
    }

    public SignEntityWrapper getSignEntityWrapper() {
        return mSignEntityWrapper;
    }

    public void setSignEntityWrapper(SignEntityWrapper signEntityWrapper) {
        mSignEntityWrapper = signEntityWrapper;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSignInGuid() {
        return signInGuid;
    }

    public void setSignInGuid(String signInGuid) {
        this.signInGuid = signInGuid;
    }

    public ExecutorService getSingleThreadExecutor() {
        return singleThreadExecutor;
    }

    public static class DemoHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // msg.obj must be a String. A what of 0 passes it to PushUtil as a log entry,
                    // 1 passes it as the client id, and any other value is ignored.
                    PushUtil.getInstance(ModelManager.getInstance().getAppContext()).setPush_Log((String) msg.obj);
                    Log.i("PushUtil", "419 PushUtil_log:" + (String) msg.obj);
                    break;

                case 1:
                    PushUtil.getInstance(ModelManager.getInstance().getAppContext()).setClientid((String) msg.obj);
                    Log.i("PushUtil", "424 PushUtil_Clientid:" + (String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    public static void sendMessage(Message msg) {
        // Requires onCreate to have run, since handler is null until then; the message is handled
        // on the main thread whichever thread calls this.
        handler.sendMessage(msg);
    }
}
