/*
 * Bridges native Android features to React Native JavaScript under the module name NativeHelper:
 * screen brightness boost and restore, contacts, logout and sign-in navigation, raw SQL, UUIDs,
 * offline task upload and task-list sync. Each @ReactMethod replies through a Callback invoked as
 * (error, null) or (null, data). Database and upload work is queued on the executor from
 * MainApplication. Fetched task lists are written back through insertSql, which empties a table
 * before refilling it. The static context lets native code elsewhere push events to JS through
 * emitBroadcast.
 */
package com.obdavex.app.communitymanager.nativehelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.dtr.zxing.activity.CaptureActivity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.obdavex.app.communitymanager.client.CommunityMeFirstActivity;
import com.obdavex.app.communitymanager.client.UserServiceActivity;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.dao.BaseCMDao;
import com.obdavex.app.communitymanager.dao.DaoUtil;
import com.obdavex.app.communitymanager.http.Config;
import com.obdavex.app.communitymanager.http.HttpManager;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.model.entity.basis.MyQTaskEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.RTaskEntityWrapper;
import com.obdavex.app.communitymanager.utils.JsonUtil;
import com.obdavex.app.communitymanager.utils.Util;
import com.obdavex.app.communitymanager.utils.logic.GetContactInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 描述: NativeHelper
 */
public class NativeHelperModule extends ReactContextBaseJavaModule {

    private String TAG = NativeHelperModule.class.getSimpleName();
    /**
     * Brightness level and mode read before the first boost; recoverScreenBright writes them back.
     * Until a boost has run, both keep their default of 0.
     */
    private int mScreenBrightValue ;
    private int mScreenBrightState ;
    /** True from a boost to its restore: a second boost keeps the user's values saved by the first. */
    private boolean mScreenBrightSaved ;
    /**
     * Static, so emitBroadcast can be called without a module instance; each new module overwrites
     * it with its own context.
     */
    public static ReactApplicationContext mContext;

    public NativeHelperModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    //发送事件到 JS
    public static void emitBroadcast(String eventName, String param) {
        // Events are dropped, not queued, while no JS instance is active, so anything emitted
        // before the bridge starts or after it is torn down never reaches JS.
        if (mContext != null && mContext.hasActiveCatalystInstance()) {
            mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, param);
        }
    }

    @Override
    public String getName() {
        // JS reaches this module as NativeHelper; changing the string breaks every JS caller.
        return "NativeHelper";
    }

    //调高屏幕亮度
    @ReactMethod
    public void highlightScreenBright() {
        // 1. 保存用户设置的屏幕亮度值，以及保存用户设置的亮度模式。
        if (!mScreenBrightSaved) {
            // Read before the mode is switched below, so the saved mode is the user's own and not
            // the forced manual one.
            mScreenBrightValue = Util.getScreenBrightness();
            mScreenBrightState = Util.getScreenBrightnessMode();
            mScreenBrightSaved = true;
        }
        // 2. 如果是自动模式，修改为手动模式
        if (Util.getScreenBrightnessMode() == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            Util.setScreenBrightnessMode(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
        // 3. 调整屏幕亮度到最高属性值
        Util.setScreenBrightness(255);
    }

    //恢复屏幕亮度
    @ReactMethod
    public void recoverScreenBright() {
        // 1. 恢复用户之前设置的屏幕亮度
        Util.setScreenBrightness(mScreenBrightValue);
        // 2. 恢复用户之前设置的亮屏模式
        if(mScreenBrightState == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
            Util.setScreenBrightnessMode(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }
        // Clearing the flag lets the next boost capture fresh user values.
        mScreenBrightSaved = false;
    }

    //导入通讯录
    @ReactMethod
    public void importContacts(Callback callback) {
        // Reads the contacts on the calling thread and passes them as the result with a null
        // error; this method has no error path.
        callback.invoke(null,new GetContactInfo().getLocalContactInfos());
    }

    //退出登陆(rn中的退出登陆方法)
    @ReactMethod
    public void exitReactNativeView(){
        Activity ac = getCurrentActivity();
        // Logout happens before the activity is finished, and it runs even when no activity is in
        // front.
        MainApplication.getInstance().doLogout();
        if (ac != null) {
            ac.finish();
        }
        Log.i(TAG,"退出ReactNative");
    }

    //退出登陆并打开相机
    @ReactMethod
    public void camera(){
        Activity ac = getCurrentActivity();
        MainApplication.getInstance().doLogout();
        // Only a UserServiceActivity can open the camera; with any other activity in front, or
        // none, the user is logged out and nothing else happens.
        if (ac != null && ac instanceof UserServiceActivity) {
            ((UserServiceActivity)ac).startCameraActivity(ac);
        }
        Log.i(TAG, "退出ReactNative");
    }

    @ReactMethod
    public void signInSignOutOnFinish(Callback callback){
        Activity ac = getCurrentActivity();
        if (ac !=null) {
            // The callback is handed only to UserServiceActivity; this method never invokes it
            // itself, so with any other activity in front JS gets no reply from here.
            if (ac instanceof UserServiceActivity) {
                ((UserServiceActivity) ac).setCallback(callback);
            }
            // Sign state "1" opens CommunityMeFirstActivity with type 9 and the stored sign
            // wrapper. "0" opens the QR scanner for a result under request code 1101. Any other
            // value, including null, launches nothing.
            if ("1".equals(MainApplication.getInstance().getSignIn())) {
                CommunityMeFirstActivity.entryActivity(getCurrentActivity(), (short) 9, MainApplication.getInstance().getSignEntityWrapper());
            } else if ("0".equals(MainApplication.getInstance().getSignIn())) {
                Intent intent = new Intent();
                intent.setClass(ac, CaptureActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ac.startActivityForResult(intent, 1101);
            }
        }
    }

    //更新操作SQL
    @ReactMethod
    public void executeUpdateSQL(final String sql, final ReadableArray paramArray, final Callback callback) {
        Log.i(TAG, "sql:" + sql + "\n paramArray:" + paramArray);

        // Empty SQL or missing parameters return without calling the callback, so the JS side gets
        // no answer at all.
        if (TextUtils.isEmpty(sql)) {
            return;
        }
        if (paramArray == null) {
            return;
        }

        MainApplication.getInstance().getSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // This Runnable's own getParam keeps JS nulls as null entries, so placeholders
                // stay aligned with their arguments; the module-level getParam drops them instead.
                String param[] = getParam(paramArray);
                if (param != null) {
                    // The DAO is taken from whatever activity is current when the task runs, not
                    // when the call was made.
                    boolean state_sql = BaseCMDao.getInstance(getCurrentActivity()).updataInfos(sql, param);

                    if (state_sql ) {
                        callback.invoke(null, "操作成功");
                    } else {
                        callback.invoke("操作失败", null);
                    }
                } else {
                    callback.invoke("操作失败", null);
                }
            }

            private String[] getParam(ReadableArray paramArray) {
                ArrayList<String> list = new ArrayList<>();

                for (int x = 0; x < paramArray.size(); x++) {
                    // Each element is mapped by its JS type. Booleans, arrays and maps fall to
                    // default and are left out, which shifts every later value one placeholder to
                    // the left.
                    ReadableType type = paramArray.getType(x);
                    switch (type) {
                        case Null:
                            Log.i(TAG, "6_paramArray:" + "null");
                            list.add(null);
                            break;
                        case Number:
                            // number: decimals and values past int kept as they are
                            Log.i(TAG, "4_paramArray:" + paramArray.getDouble(x));
                            // Numbers arrive as double, and going through BigDecimal gives the
                            // shortest plain form: 3.0 becomes "3", 2.5 stays "2.5", and 1.0E10
                            // becomes "10000000000" with no exponent.
                            list.add(BigDecimal.valueOf(paramArray.getDouble(x)).stripTrailingZeros().toPlainString());
                            break;
                        case String:
                            // string
                            Log.i(TAG, "5_paramArray:" + paramArray.getString(x));
                            list.add(paramArray.getString(x));
                            break;
                        default:
                            break;
                    }
                }

                // Copied into an array the same length as the list, null entries included.
                String param[] = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    param[i] = list.get(i);
                    Log.i(TAG, "param:" + param[i]);
                }

                return param;
            }
        });
    }

    //NativeHelper.URL_HOST
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        // Exposed to JS as NativeHelper.URL_HOST, the same base that uploadImagesWithURL prefixes
        // to its relative url.
        constants.put("URL_HOST", Config.BASE_URL);
        Log.i("xxxx", "getConstants_Config.BASE_URL:" + Config.BASE_URL);
        return constants;
    }

    @ReactMethod
    public void numberOfUUIDS(int numberOfUUIDS, Callback callback) {
        ArrayList<String> list = new ArrayList<>();
        // A count of zero or less gives an empty list; each entry is a random version 4 UUID in
        // the usual 36-character form.
        for (int x = 0; x < numberOfUUIDS; x++) {
            String uuid = UUID.randomUUID().toString();
            list.add(uuid);
            Log.i("ccccc", "uuid:" + uuid);
        }
        // The list goes back to JS as a JSON string, not as a JS array.
        callback.invoke(null, JsonUtil.toJson(list));
    }

    //上传离线任务及图片
    @ReactMethod
    public void uploadImagesWithURL(final String url, final String offlineQTaskID, final ReadableArray keys, final Callback callback) {
        // Unlike the SQL methods, this method reports empty inputs to JS through the callback
        // before any work is queued.
        if (TextUtils.isEmpty(url)){
            callback.invoke("url 为空",null);
            return;
        }
        if (TextUtils.isEmpty(offlineQTaskID)){
            callback.invoke("offlineQTaskID 为空",null);
            return;
        }
        // url is treated as a path under Config.BASE_URL and joined by plain concatenation, so any
        // slash between the two must come from one side or the other.
        final String new_url = Config.BASE_URL + url;

        MainApplication.getInstance().getSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final Context context = getCurrentActivity();
                // With no current activity the task ends quietly and the callback is never
                // invoked.
                if (context != null) {
                    //OfflineQTask 任务内容content---------------------------------------------
                    String sql = "SELECT content FROM OfflineQTask WHERE autoId = ?";
                    // Only the content column of the matching OfflineQTask row is read; this map
                    // and the image rows below are handed to HttpManager together.
                    final LinkedHashMap<String, Object> task_Map = BaseCMDao.getInstance(context).getSelectInfoForHash(sql, new String[]{offlineQTaskID});

                    //OfflineImage 离线Image-------------------------------------------------------
                    final String[] imgUrl = getParam(keys);
                    final ArrayList<Object> img_list =getImageList(context,imgUrl);

                    HttpManager.getInstance().postAysnAndFile(new_url, task_Map, img_list, new OnResponseListener<MyQTaskEntityWrapper>() {

                        @Override
                        public void onResponse(MyQTaskEntityWrapper response) {
                            // Local rows are deleted only after a non-null response, so a failed
                            // upload leaves the task and its images in place to be sent again. A
                            // null response also gets no callback.
                            if (response != null) {

                                //删除OfflineQTask
                                String where = "autoId = ?";
                                String[] key = new String[]{offlineQTaskID};
                                BaseCMDao.getInstance(getCurrentActivity()).delete("OfflineQTask", where, key);
                                Log.i(TAG,"255 offlineQTaskID:"+offlineQTaskID);

                                // Images are deleted by the same keys that selected them, with one
                                // delete per key.
                                for (String item: imgUrl){
                                    //删除OfflineImage
                                    String where_img = "uuidKey = ?";
                                    String[] str = new String[]{item};
                                    BaseCMDao.getInstance(getCurrentActivity()).delete("OfflineImage", where_img, str);
                                    Log.i(TAG,"260 uuidKey_item:"+item+"\n offlineQTaskID:"+offlineQTaskID);
                                }

                                if (callback != null) {
                                    callback.invoke(null, "操作成功");
                                }
                            }
                        }

                        @Override
                        public void onErrorResponse(String content, String errorStr) {
                            // Errors pass content, not errorStr, as the JS error value.
                            if (callback != null) {
                                callback.invoke(content, null);
                            }
                        }
                    }, context);
                }
            }

            private ArrayList<Object> getImageList(Context context, String[] imgUrl) {
                ArrayList<Object> img_list = new ArrayList<>();
                // Rows from every key are appended in key order. A key with no matching row adds
                // nothing, and an empty key array skips the queries entirely.
                if (imgUrl.length > 0) {
                    String img_sql = "SELECT * FROM OfflineImage WHERE uuidKey = ?";
                    for (String item : imgUrl){
                        String param[] = new String[]{item};
                        ArrayList<Object> list = BaseCMDao.getInstance(context).getSelectList(img_sql, param);
                        if (list != null && list.size()>0) {
                            img_list.addAll(list);
                        }
                    }
                }
                return img_list;
            }
        });
    }

    //SQL查询操作(rn中的查询DB方法)
    @ReactMethod
    public void executeQuerySQL(final String sql, final ReadableArray paramArray, final Callback callback) {
        Log.i(TAG,"----------------------------------");
        Log.i(TAG, "sql:" + sql + "\n paramArray:" + paramArray);

        if (TextUtils.isEmpty(sql)) {
            return;
        }
        // Same silent return as executeUpdateSQL: JS gets no callback for empty SQL or a null
        // array.
        if (paramArray == null || paramArray.size()<0) {
            return;
        }

        MainApplication.getInstance().getSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {

                String param[] = getParam(paramArray);
                // The module-level getParam drops nulls and unsupported types, so a length
                // mismatch flags them. For ["a", null] the JS array has 2 elements but param has
                // only 1, and JS gets "数据异常".
                if (param != null && paramArray.size() == param.length) {
                    String data = "";
                    // An empty parameter list is passed to the DAO as null rather than as an empty
                    // array.
                    if (param.length > 0) {
                        data = BaseCMDao.getInstance(getCurrentActivity()).getSelectInfo(sql, param);
                    } else {
                        data = BaseCMDao.getInstance(getCurrentActivity()).getSelectInfo(sql, null);
                    }
                    callback.invoke(null, data);

                } else {
                    callback.invoke("数据异常", null);
                }
            }
        });
    }

    /**
     * Module-level converter used by executeQuerySQL and uploadImagesWithURL. It differs from the
     * Runnable copy in executeUpdateSQL only in dropping JS null instead of keeping a null entry.
     */
    private String[] getParam(ReadableArray paramArray) {
        ArrayList<String> list = new ArrayList<>();

        for (int x = 0; x < paramArray.size(); x++) {
            ReadableType type = paramArray.getType(x);
            switch (type) {
                case Null:
                    Log.i(TAG, "6_paramArray:" + "null");
                    break;
                case Number:
                    // number: decimals and values past int kept as they are
                    Log.i(TAG, "4_paramArray:" + paramArray.getDouble(x));
                    list.add(BigDecimal.valueOf(paramArray.getDouble(x)).stripTrailingZeros().toPlainString());
                    break;
                case String:
                    // string
                    Log.i(TAG, "5_paramArray:" + paramArray.getString(x));
                    list.add(paramArray.getString(x));
                    break;
                default:
                    break;
            }
        }

        String param[] = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            param[i] = list.get(i);
            Log.i(TAG, "param:" + param[i]);
        }
        return param;
    }

    //syncTaskList 更新R_Task数据库的数据
    @ReactMethod
    public void syncTaskList(final Callback callback) {
        ModelManager.getInstance().getRequestProvider().getRTaskListInfo(new OnResponseListener<RTaskEntityWrapper>() {
            @Override
            public void onResponse(RTaskEntityWrapper response) {
                // A null response ends the call with neither success nor error sent to JS.
                if (response != null) {
                    onWriteSQL(response, callback);
                }
            }

            @Override
            public void onErrorResponse(String content, String errorStr) {
                if (callback != null) {
                    callback.invoke(content, null);
                }
            }
        }, NativeHelperModule.this);
    }

    private void onWriteSQL(final RTaskEntityWrapper response, final Callback callback) {

        MainApplication.getInstance().getSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Tasks are written before details, and each table is cleared and refilled by
                // insertSql; only after both does JS get the response content.
                insertSql("R_Task",new RTaskEntityWrapper.TaskBeansBean(),response.getTaskBeans());
                insertSql("R_TaskDetail",new RTaskEntityWrapper.DetailBeansBean(),response.getDetailBeans());
                Log.i("wwww","175 onWriteSQL_callback:"+callback+ " cc:"+response.getContent());
                if(callback != null) {
                    callback.invoke(null, response.getContent());
                }
            }
        });
    }

    //待办
    @ReactMethod
    public void propertyTodoList(final Callback callback) {
        ModelManager.getInstance().getRequestProvider().getMyQTaskListInfo(new OnResponseListener<MyQTaskEntityWrapper>() {
            @Override
            public void onResponse(MyQTaskEntityWrapper response) {
                // As in syncTaskList, a null response leaves the callback uncalled.
                if (response != null) {
                    onWriteMyQTaskSQL(response, callback);
                }
            }

            @Override
            public void onErrorResponse(String content, String errorStr) {
                if (callback != null) {
                    callback.invoke(content, null);
                }
            }
        }, NativeHelperModule.this);
    }

    private void onWriteMyQTaskSQL(final MyQTaskEntityWrapper response, final Callback callback) {

        MainApplication.getInstance().getSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Q_Task goes through the offline filter in insertSql, while Q_TaskDetail is
                // replaced wholesale with every detail row.
                insertSql("Q_Task",new MyQTaskEntityWrapper.QTasksBean(),response.getQTasks());
                insertSql("Q_TaskDetail",new MyQTaskEntityWrapper.DetailsBean(),response.getDetails());
                Log.i("wwww","309 onWriteSQL_callback:"+callback+ " cc:"+response.getContent());
                if(callback != null) {
                    callback.invoke(null, response.getContent());
                }
            }
        });
    }

    /**
     * DaoUtil derives the column list from the empty bean passed as object and the row values from
     * data against those columns, so object must be the same class as the elements of data.
     */
    private void insertSql(String table,Object object,List<?extends Object> data){
        try {
            Context context = getCurrentActivity();
            if (context != null) {
                String[] sql_key = DaoUtil.getFiledName(object);
                ArrayList<Object[]> sql_data = DaoUtil.getSqlData(data, sql_key);
                String sql = DaoUtil.getSqlParam(sql_key);
                // The table is emptied first, so the server data replaces every local row rather
                // than merging with it.
                BaseCMDao.getInstance(context).deleteAlldata(table);

                // 过滤已有的待办任务
                if ("Q_Task".equals(table)) {
                    // Tasks whose tskGuid is already pending in OfflineQTask, waiting for upload
                    // by uploadImagesWithURL, are not inserted again as to-do rows.
                    ArrayList<Object> off_task_list =getTaskGuidList(context);
                    // i follows the position in data and must match the row order of sql_data. It
                    // advances for every item, even ones that are not QTasksBean, so the two stay
                    // aligned.
                    int i = 0;
                    for (Object item : data) {
                        if (item instanceof MyQTaskEntityWrapper.QTasksBean) {
                            MyQTaskEntityWrapper.QTasksBean mQTasksBean = (MyQTaskEntityWrapper.QTasksBean)item;
                            if (sql_data.size() > i) {
                                // With no offline tasks, every row is inserted directly and the
                                // per-row scan is skipped.
                                if (off_task_list ==null || off_task_list.size() ==0) {
                                    BaseCMDao.getInstance(context).onInsertBatch(table, sql, sql_data.get(i));
                                } else {
                                    onFiltration(table, context, sql, sql_data.get(i),off_task_list,mQTasksBean);
                                }
                            }
                        }
                        i++;
                    }
                } else {
                    // Every other table gets one batch insert of all its rows.
                    BaseCMDao.getInstance(context).onInsertBatch(table, sql, sql_data);
                }
            }
        } catch (SecurityException ex) {
            ex.printStackTrace();
            System.out.println(ex.toString());
        }
    }

    /**
     * 过滤已有的待办任务数据
     * @param table 数据表
     * @param context 上下文
     * @param sql sql语句
     * @param sql_data 待办数据
     * @param off_task_list 离线待办的数据
     * @param mQTasksBean 待办数据
     */
    private void onFiltration(String table, Context context, String sql, Object[] sql_data, ArrayList<Object> off_task_list, MyQTaskEntityWrapper.QTasksBean mQTasksBean) {
        // One linear scan per task. With offline guids [A] and incoming task B, no match is found
        // and B is inserted; for incoming A the loop breaks at once and A is skipped.
        boolean isExist = false;
        for (Object offTaskGuid : off_task_list) {
            String str = "";
            // A row that is not a LinkedHashMap is compared as an empty string, so it never
            // matches a real guid.
            if (offTaskGuid instanceof LinkedHashMap) {
                str = ((LinkedHashMap<String, String>) offTaskGuid).get("tskGuid");
            }
            // 存在已有的待办任务
            if (mQTasksBean.getTskGuid().equals(str)) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            BaseCMDao.getInstance(context).onInsertBatch(table, sql, sql_data);

        }
    }

    /**
     * Returns the rows of OfflineQTask's tskGuid column and never null; an empty table gives an
     * empty list.
     */
    private ArrayList<Object> getTaskGuidList(Context context) {
        ArrayList<Object> task_list = new ArrayList<>();
        String task_sql = "SELECT tskGuid FROM OfflineQTask";
        ArrayList<Object> list = BaseCMDao.getInstance(context).getSelectList(task_sql, null);
        if (list != null && list.size()>0) {
            task_list.addAll(list);
        }
        return task_list;
    }

    @ReactMethod
    public void currentSignInGuid(Callback callback) {
        String guid = MainApplication.getInstance().getSignInGuid();
        // A null or empty sign-in guid is sent to JS as the error "数据异常".
        if (!TextUtils.isEmpty(guid)) {
            callback.invoke(null,guid);
        } else {
            callback.invoke("数据异常",null);
        }
    }
}
