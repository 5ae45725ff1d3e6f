/*
 * Hosts the React Native screen named CommunityManager and gives it its starting props. Callers
 * open it through the static entry methods, which put a type string and an optional parameter map
 * into the intent. When React builds its root view, getLaunchOptions calls getBundle, which merges
 * those extras with the saved login JSON and the sign-in flag from MainApplication. Sign-in and
 * sign-out events from EventBus answer a pending React callback once. Picker and preview results
 * come back through onActivityResult and land in imagePaths with an add marker at the end; scan
 * results go to QrUtil.
 */
package com.obdavex.app.communitymanager.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.bridge.Callback;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.lidong.photopicker.intent.PhotoPreviewIntent;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;
import com.obdavex.app.communitymanager.utils.logic.QrUtil;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserServiceActivity extends ReactActivity {
    private String type = "";
    private String signIn = "0";
    private HashMap<String, Object> param = new HashMap<>();
    /**
     * Selected image paths, which loadAdpater always keeps with the add marker as the last
     * element.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Must come before super.onCreate, because ReactActivity sets the content view there and a
        // window feature requested after that throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onEvent receives posts only while this
        // instance exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected String getMainComponentName() {
        // Has to match the component name registered with AppRegistry on the JavaScript side, or
        // React finds nothing to run.
        return "CommunityManager";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                // React calls this when it builds its root view, so the props come from the intent
                // that created the activity.
                return getBundle();
            }
        };
    }

    /**
     * Builds the initial props type, data, signIn and param. With no saved login info, data is the
     * JSON of a fresh LoginEntityWrapper, so the JavaScript side always gets an object string.
     * Without a bundle extra, param keeps the empty map from its field, and React receives an
     * empty param bundle. Every param value must be Serializable, or the cast throws.
     */
    private Bundle getBundle(){
        Bundle bundle = new Bundle();
        String data = SharedPreferencesUtil.getInstance().get("KEY_LOGIN_INFO");
        if(TextUtils.isEmpty(data)){
            LoginEntityWrapper dataBean = new LoginEntityWrapper();
            data = JSON.toJSONString(dataBean);
        }
        type = getIntent().getStringExtra("type");
        signIn = MainApplication.getInstance().getSignIn();
        Bundle extraBundle = getIntent().getBundleExtra("bundle");
        if(extraBundle != null){
            param = (HashMap<String, Object>) extraBundle.getSerializable("param");
        }
        bundle.putString("type", type);
        bundle.putString("data", data);
        bundle.putString("signIn", signIn);
        // React Native's Arguments.fromBundle takes no HashMap: the param entries go in as a Bundle.
        Bundle paramBundle = new Bundle();
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            paramBundle.putSerializable(entry.getKey(), (Serializable) entry.getValue());
        }
        bundle.putBundle("param", paramBundle);
        return bundle;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onResume(){
        super.onResume();
        Log.i("UserServiceActivity", "142 onResume");
    }

    @Override
    protected void onPause(){
        super.onPause();
        Log.i("UserServiceActivity", "148 onPause");
    }

    @Override
    protected void onStop(){
        super.onStop();
        Log.i("UserServiceActivity", "154 onStop");
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Log.i("UserServiceActivity", "168 onDestroy");
    }

    /**
     * EventBus calls this for each posted EventBusObject because of its onEvent name. A sign-in
     * key answers the pending callback with 1 and a sign-out key with 0; other keys are ignored.
     * The callback is cleared after use because a React Native callback may be invoked only once,
     * so a later event does nothing until setCallback runs again.
     */
    public void onEvent(EventBusObject object) {
        if ("EVENT_STATE_SIGN_IN_STATE".equals(object.getKey())) {
            if(callback != null){
                callback.invoke(null, "1");
                callback = null;
            }
        } else if ("EVENT_STATE_SIGN_OUT_STATE".equals(object.getKey())) {
            if(callback != null){
                callback.invoke(null, "0");
                callback = null;
            }
        }
    }

    public static void entryActivity(Context context, String type) {
        Intent intent = new Intent(context, UserServiceActivity.class);
        intent.putExtra("type", type);
        // With CLEAR_TOP and SINGLE_TOP, an instance already at the top is reused instead of
        // recreated, and any activities above an existing instance are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void entryActivity(Context context, String type, HashMap<String, Object> param) {
        Intent intent = new Intent(context, UserServiceActivity.class);
        intent.putExtra("type", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", param);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    public static void entryActivityForPush(Context context, String type, HashMap<String, Object> param) {
        Intent intent = new Intent(context, UserServiceActivity.class);
        intent.putExtra("type", type);
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", param);
        intent.putExtra("bundle", bundle);
        // NEW_TASK lets this start from a context that is not an activity, such as a push handler.
        // It is set without CLEAR_TOP or SINGLE_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private Callback callback;
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scan results under 1101 are handled whatever the result code, provided data and its
        // extras exist; the result text goes to QrUtil.checkQr.
        if (requestCode == 1101) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String info = bundle.getString("result");
                    QrUtil qrUtil = new QrUtil(this);
                    qrUtil.checkQr(info);
                }
            }
        }else if(resultCode == Activity.RESULT_OK){
            switch(requestCode){
                // Request 10 is the multi-select picker from startCameraActivity; its selection
                // comes back under select_result.
                case 10:
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    Log.d("UserServiceActivity", "list: "+ list.size());
                    loadAdpater(list);
                    ToastUtil.show(R.string.community_save_image_tip);
                    break;
                case 20:
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    Log.d("UserServiceActivity", "ListExtra: "+ ListExtra.size());
                    loadAdpater(ListExtra);
                    break;

            }
        }
    }
    /**
     * The local type is fixed to add, so this opens the multi-select picker with the camera shown
     * and a limit of 20 images. The picker starts on the given activity, so its result reaches
     * this class only when that activity is this one.
     */
    public void startCameraActivity(Activity activity) {
        String type = "add";
        if(type.equals("add")){
            PhotoPickerIntent intent = new PhotoPickerIntent(activity);
            intent.setSelectModel(SelectModel.MULTI);
            intent.setShowCarema(true);
            intent.setMaxTotal(20);
            activity.startActivityForResult(intent, 10);
        }else{
            if(imagePaths.contains("add")){
                imagePaths.remove("add");
            }
            PhotoPreviewIntent intent = new PhotoPreviewIntent(this);
            intent.setCurrentItem(0);
            intent.setPhotoPaths(imagePaths);
            intent.setShowDeleteButton(false);
            startActivityForResult(intent, 20);
        }
    }

    /**
     * Replaces imagePaths with the given paths and keeps exactly one add marker at the end. It
     * also changes the caller's list: remove drops only the first add, then a new one is appended.
     * For example, [a, add, b] becomes [a, b, add].
     */
    public void loadAdpater(ArrayList<String> paths){
        if(imagePaths != null && imagePaths.size()>0){
            imagePaths.clear();
        }
        if(paths.contains("add")){
            paths.remove("add");
        }
        paths.add("add");
        imagePaths.addAll(paths);
    }



    @Override
    public int checkSelfPermission(String permission) {
        return PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return false;
    }
}
