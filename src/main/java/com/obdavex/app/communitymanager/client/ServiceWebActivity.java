/*
 * Hosts a web page in a WebView and lets that page drive native features through a JavaScript
 * bridge named "RFBridge", attached only while the page's host passes matchesSuffixWhitelist. A
 * bridge call stores the page's callback function name in CallbackStore under a fixed key, then
 * starts a native step such as the album, QR scanner, login screen or a share. The result comes
 * back through onActivityResult or a listener and is delivered by loading a "javascript:" URL made
 * of the stored name plus an argument list. By this convention "(null,value)" means success and a
 * single "('text')" argument is the error. pendingCallbackKey, together with onPause clearing
 * results and onResume checking them, lets the page be told "user cancel" when a native step
 * returns empty.
 */
package com.obdavex.app.communitymanager.client;

import com.obdavex.app.communitymanager.R;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.graphics.drawable.Drawable;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dtr.zxing.activity.CaptureActivity;
import com.example.umshare.share.OnShareListener;
import com.obdavex.app.communitymanager.module.workbench.model.ShareProductInfoModel;
import com.obdavex.app.communitymanager.module.workbench.model.ShareShopInfoModel;
import com.d.lib.album.Album;
import com.d.lib.album.activity.AlbumActivity;
import com.d.lib.album.compress.UriUtils;
import com.d.lib.taskscheduler.TaskScheduler;
import com.example.umshare.bean.ShareWebBean;
import com.example.umshare.utils.ShareUtils;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;
import com.obdavex.app.communitymanager.common.DataManager;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.module.share.ShareDispatcher;
import com.obdavex.app.communitymanager.nativehelper.NativeHelperModule;
import com.obdavex.app.communitymanager.utils.Util;
import com.obdavex.app.communitymanager.utils.BitmapEncoder;
import com.obdavex.app.communitymanager.utils.JsonUtil;
import com.obdavex.app.communitymanager.utils.UrlUtils;
import com.obdavex.app.communitymanager.utils.whitelist.SuffixWhitelist;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceWebActivity extends BaseActivity {
    /**
     * Values a caller can pass as the "source" extra through launchWithSource; onCreate reads it
     * into source, with 0 when the extra is absent.
     */
    public static final short SOURCE_NATIVE = 0x1;
    public static final short SOURCE_REACT = 0x2;
    /**
     * Request code for LoginActivity; onActivityResult also needs result code 2000 before it
     * treats the login as successful.
     */
    public static final int REQUEST_LOGIN = 0x7d1;
    public static final short CODE_SUCCESS = 0xc8;
    public static final short CODE_PENDING = 0xc9;
    public static final short CODE_FAILED = 0xca;
    /**
     * Request codes matched in onActivityResult; they must differ from each other and from
     * REQUEST_LOGIN, or one result would land in another feature's branch.
     */
    private static final int REQUEST_PICK_IMAGE = 10;
    private static final int REQUEST_QR = 0x3e9;
    /** The page function told how a share ended. */
    static final String SHARE_CALLBACK = "RFN_ShareCallback";
    WebView webView;
    TextView titleView;
    private TextView leftTitleView;
    private TextView rightTitleView;
    View.OnClickListener backClickListener = new BackClickListener(this);
    /**
     * Holds one JS callback name per kind of request, keyed by the *CallbackKey fields. A second
     * request of the same kind before an answer replaces the first name. Entries are removed once
     * answered, so each stored callback fires at most once.
     */
    class CallbackStore {
        private HashMap<String, String> map = new HashMap<>();
        public HashMap<String, String> getMap() {
            return map;
        }
    }
    /**
     * Filled from the intent extras in onCreate.
     */
    public String serviceId = "";
    private String leftTitle;
    private boolean showTitle = true;
    private String communityId = "";
    private short source = 0;
    private ImageView rightIconView;
    private Context appContext;
    private CallbackStore callbacks = new CallbackStore();
    boolean ready = true;
    /**
     * Key of the native step most recently started for the page (camera, QR or login). It is never
     * cleared, but a key whose map entry was already answered makes invokeJsCallback do nothing.
     */
    private String pendingCallbackKey = "";
    /**
     * These key strings only label map entries; the page never sees them.
     */
    private String qrCallbackKey = "KEY_JSFUNCNAME_QR";
    /**
     * Results of the current round; onActivityResult sets them and onPause clears them, so
     * onResume can tell whether the step returned anything.
     */
    private String qrResult = "";
    private String payCallbackKey = "KEY_JSFUNCNAME_RFPAY";
    private String loginCallbackKey = "KEY_JSFUNCNAME_LOGIN";
    private String accessToken = "";
    private String cameraCallbackKey = "KEY_JSFUNCNAME_CAMERA";
    private int retryCount = 0;
    /**
     * Paths of the picked images, and their base64 encodings filled in as Glide decodes each one;
     * the list goes to the page when both sizes are equal.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();
    ArrayList<String> imageBase64List = new ArrayList<>();
    private String lastUrl;
    private TitleCommonLayout titleLayout;

    /**
     * Must run after setContentView and after onCreate has read leftTitle and showTitle from the
     * intent, since it applies both; the whole title bar is hidden when "isShowTitle" was false.
     */
    private void initViews() {
        // 初始化WebView
        webView = (WebView) this.findViewById(R.id.community_webview);
        titleLayout = (TitleCommonLayout) this.findViewById(R.id.title_layout);
        leftTitleView = titleLayout.getTitle_bar_left_txt();
        titleView = titleLayout.getTitle_bar_title_txt();
        rightTitleView = titleLayout.getTitle_bar_right_txt();
        rightIconView = titleLayout.getTitle_bar_right_icon_1();
        if (!TextUtils.isEmpty(leftTitle)) {
            leftTitleView.setText(leftTitle);
        }
        leftTitleView.setOnClickListener(backClickListener);
        if (!showTitle) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 页面恢复时，未取得结果的回调按用户取消通知
     */
    private void flushPendingCallback() {
        // onActivityResult runs before onResume, so a step that produced a result has already
        // filled its field. Only an empty result for the pending kind yields a reply. For example,
        // QR pending with qrResult "" gives "('<user_cancel text>')".
        String result = "";
        if (TextUtils.isEmpty(qrResult) && qrCallbackKey.equals(pendingCallbackKey)) {
            result = "('" + getString(R.string.user_cancel) + "')";
        } else if ((selectedPaths == null || selectedPaths.size() == 0) && cameraCallbackKey.equals(pendingCallbackKey)) {
            result = "('" + getString(R.string.user_cancel) + "')";
        } else if (TextUtils.isEmpty(accessToken) && loginCallbackKey.equals(pendingCallbackKey)) {
            result = "('" + getString(R.string.user_cancel) + "')";
        }

        // Callback
        if (!TextUtils.isEmpty(pendingCallbackKey) && !TextUtils.isEmpty(result)) {
            this.invokeJsCallback(result, pendingCallbackKey);
        }
    }

    /**
     * Called from onPause, so each trip to the scanner, album or login screen starts with empty
     * results. They can only be non-empty at onResume if onActivityResult set them in between.
     */
    private void resetPickState() {
        qrResult = "";
        accessToken = "";
        if (selectedPaths != null) {
            selectedPaths.clear();
        }
    }

    /**
     * Sends "(null,'<JSON array>')", with the JSON array of base64 strings inside a single-quoted
     * string. The map entry is removed afterwards so later image loads cannot call the page again.
     */
    final void sendImagesToJs() {
        Log.i(TAG, "986 imageList:" + imageBase64List.size());
        String value = "(null,'" + JsonUtil.toJson(imageBase64List) + "')";
        String key = callbacks.getMap().get(cameraCallbackKey);
        if (key != null) {
            callJsOnUiThread(key, value);
            callbacks.getMap().remove(cameraCallbackKey);
        }
    }

    public void closeActivity() {
        this.finish();
    }

    public class JsBridge {
        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        // bridge's method
        @JavascriptInterface
        public void closeWebView() {
            closeActivity();
        }

        @JavascriptInterface
        public void RFN_CloseWebView() {
            closeActivity();
        }

        @JavascriptInterface
        public void onFinishInject() {
            // Calls the fixed page function "__onFinishInject" with no arguments.
            callJsOnUiThread("__onFinishInject", "");
        }

        @JavascriptInterface
        public void RFN_OperatorShareShop(String json) {
            // JSON parsing and the share dialog run on the main thread inside ShareShopRunnable.
            TaskScheduler.executeMain(new ShareShopRunnable(this, json));
        }

        @JavascriptInterface
        public void RFN_OperatorShareProduct(String json) {
            TaskScheduler.executeMain(new ShareProductRunnable(this, json));
        }

        @JavascriptInterface
        public void RFN_OpenOperatorReg() {
            // 打开运营发展
            NativeHelperModule.emitBroadcast("RNNOTIFICATION_OPERATOR_REG", "");
            // The broadcast is sent first, then this screen closes.
            finish();
        }

        @JavascriptInterface
        public void RFN_SocialShareWithTitleDescThumbnailLinkWechatTitleCallbackFunctionName(String title, String desc, String thumbnail, String url, String wechatTitle, final String callbackName) {
            // The outcome reaches the page through the fixed SHARE_CALLBACK function, by way of
            // ShareSuccessListener and ShareFailureListener.
            ShareWebBean bean = ShareUtils.getShareInfoBean(title, desc, thumbnail, url, wechatTitle, 2);
            ShareDispatcher.getInstance(ModelManager.getInstance().getAppContext()).share(getSelfActivity(), bean, new ShareSuccessListener(this), new ShareFailureListener(this));
        }

        @JavascriptInterface
        public void RFN_SetWebViewTitle(String title) {
            // 设置title
            TaskScheduler.executeMain(new SetTitleRunnable(this, title));
        }

        /**
         * max caps how many images the album allows. Marking camera as pending lets onResume
         * answer user-cancel if the album returns no pick.
         */
        @JavascriptInterface
        public void RFN_GetUserPhotoMaxCallbackFunctionName(int max, String callback) {
            // 获取用户照片
            callbacks.getMap().put(cameraCallbackKey, callback);
            pendingCallbackKey = cameraCallbackKey;
            requestAlbum(max);
        }

        @JavascriptInterface
        public void RFN_GetQRCodeWithCallbackFunctionName(String callback) {
            // The QR step is marked pending here, on the bridge thread, before the scanner is
            // started on the main thread.
            callbacks.getMap().put(qrCallbackKey, callback);
            pendingCallbackKey = qrCallbackKey;
            startQrScan();
        }

        @JavascriptInterface
        public void RFN_GetUserInfoWithCallbackFunctionName(String callback) {
            Log.i("webA", "204 javascript:" + callback);
            // An empty stored value answers "('<user_unlogin text>')". Otherwise the stored login
            // JSON is inserted unquoted as the second argument, for example "(null,{...})", so it
            // reaches the page as an object.
            final String json = SharedPreferencesUtil.getInstance().get("KEY_LOGIN_INFO");
            String result = "(null,{\"json\":'" + json + "'})";
            if (TextUtils.isEmpty(json)) {
                result = "('" + getString(R.string.user_unlogin) + "')";
            } else {
                result = "(null," + json + ")";
            }
            callJsOnUiThread(callback, result);
        }

        @JavascriptInterface
        public void RFN_LoginWithCallbackFunctionName(final String callback) {
            Log.i("webA", "218 javascript:" + callback);
            // The name is stored before LoginRequestRunnable runs. Success is answered in
            // onActivityResult and cancel in onResume.
            callbacks.getMap().put(loginCallbackKey, callback);
            runOnUiThread(new LoginRequestRunnable(this, callback));
        }

        @JavascriptInterface
        public void RFN_OpenReactNativeServiceWithType(String type) {
            Log.i("webA", "234 serviceType:" + type);
            // When the user is not logged in nothing opens, and the page gets no answer.
            if (DataManager.getInstance().isLogin()) {
                UserServiceActivity.entryActivity(getSelfActivity(), type);
            }
        }

        @JavascriptInterface
        public void RFN_GetAppVersionWithCallbackFunctionName(String callback) {
            sendAppVersion(callback);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history and leaves the activity only when there is no
        // page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult_resultCode:" + resultCode + " requestCode:" + requestCode);
        // The token is read from DataManager, not from the result intent, and sent as
        // "(null,{"accessToken":'<token>'})". Setting accessToken also stops flushPendingCallback
        // from sending a cancel.
        if (requestCode == REQUEST_LOGIN && resultCode == 2000) {
            // 登录成功
            accessToken = DataManager.getInstance().getAccessToken();
            String result = "(null,{\"accessToken\":'" + accessToken + "'})";
            invokeJsCallback(result, loginCallbackKey);
        } else if (requestCode == REQUEST_QR && resultCode == RESULT_OK) {
            // 二维码扫描后保存扫描结果
            qrResult = data.getExtras().getString("result");
            // 扫描内容写入JS字符串前转义
            String safeResult = qrResult == null ? null : qrResult.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            // For example, a scan "a'b" becomes "(null,'a\'b')". A null scan result is
            // concatenated as the text null.
            String result = "(null,'" + safeResult + "')";
            invokeJsCallback(result, qrCallbackKey);
        } else if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            // The previous picks are dropped. Each returned Uri is resolved to a file path against
            // the app context, and loadSelectedImages decodes them.
            selectedPaths.clear();
            if (requestCode == REQUEST_PICK_IMAGE) {
                // fetch album's selected data
                List<Uri> selected = AlbumActivity.getExtras(data);
                List<String> paths = new ArrayList<String>(selected.size());
                for (Uri uri : selected) {
                    paths.add(UriUtils.getPath(ModelManager.getInstance().getAppContext(), uri));
                }
                Log.d(TAG, "list:" + paths.size());
                loadSelectedImages(paths);
            }
        }
    }

    public void requestAlbum(int max) {
        openAlbum(max);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarVisible(false);
        super.onCreate(savedInstanceState);
        // Registers onEvent with EventBus; onDestroy unregisters, and the two must stay paired.
        EventBus.getDefault().register(this);
        setContentView(R.layout.card_webview_layout);
        appContext = this.getBaseContext();
        Intent intent = this.getIntent();
        String url = intent.getStringExtra("url");
        leftTitle = intent.getStringExtra("left_txt");
        showTitle = intent.getBooleanExtra("isShowTitle", true);
        source = intent.getShortExtra("source", (short) 0);
        Bundle extras = intent.getExtras();
        // launch and launchWithTitle put only plain extras, so for those callers these keys are
        // absent and both fields become null instead of keeping "".
        serviceId = extras.getString("serviceId");
        communityId = extras.getString("communityId");
        // initViews must come first because setupWebView uses webView.
        initViews();
        setupWebView(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading indicator is shown on every resume and hidden by onPageFinished or by
        // progress reaching 100.
        setLoadingVisible(true);
        flushPendingCallback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the results before any other activity takes over.
        resetPickState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void startQrScan() {
        // Posted to the main thread because the bridge calls this from its own thread.
        TaskScheduler.executeMain(new QrCodeRequestRunnable(this, this));
    }

    /**
     * EventBus delivers events to this method by its name. Both login-failure keys lead to
     * handleLoginFailure.
     */
    public void onEvent(EventBusObject object) {
        if ("EVENT_STATE_USER_LOGIN_FAILURE".equals(object.getKey())) {
            // 用户登录失败
            handleLoginFailure();
        } else if ("EVENT_STATE_USER_LOGIN_FAILURE_FORCE".equals(object.getKey())) {
            // 用户登录失败
            handleLoginFailure();
        }
    }

    /**
     * The host is normalized and must equal the first column of a whitelist entry exactly; no
     * suffix comparison is made. For example, host "shop.example.org" matches only an entry
     * "shop.example.org", not "example.org". An empty url or a URL without a host returns false.
     */
    private boolean matchesSuffixWhitelist(String url) {
        String host = "";
        if (!TextUtils.isEmpty(url)) {
            host = UrlUtils.extractHost(url);
        }
        boolean found = false;
        if (!TextUtils.isEmpty(host)) {
            host = UrlUtils.normalize(host);
            for (int i = 0; i < SuffixWhitelist.entries.length; i++) {
                String suffix = SuffixWhitelist.entries[i][0];
                if (host.equals(suffix)) {
                    found = true;
                }
            }
        }
        Log.i("substring:", "suffixes:" + host + " url:" + url);
        return found;
    }

    private void setupWebView(String url) {
        // An empty URL returns before any setting is applied, so the WebView stays blank and no
        // bridge is attached.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The same bridge object is handed to ServiceWebViewClient, which re-adds or removes it on
        // each later page start.
        JsBridge bridge = new JsBridge(this);
        webView.loadUrl(url);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webView.setWebViewClient(new ServiceWebViewClient(this, bridge));
        webView.setWebChromeClient(new ServiceWebChromeClient(this));
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearHistory();
        webView.clearFormData();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        // Caps the app cache at 8 MB, stored in the app's cache directory.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCacheDir);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, an HTTPS page may not load HTTP content.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 添加JS Interface
        if (matchesSuffixWhitelist(url)) {
            webView.addJavascriptInterface(bridge, "RFBridge");
        }
    }

    /**
     * Util.getAppVersion returning -1 is reported as "0". Otherwise the code is sent as text, for
     * example 57 gives "(null,'57')".
     */
    private void sendAppVersion(String callback) {
        String version = "0";
        int code = Util.getAppVersion();
        if (code != -1) {
            version = String.valueOf(code);
        }
        String value = "(null,'" + version + "')";
        callJsOnUiThread(callback, value);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen. Only "url" is set, so
     * the title bar shows with its default left text.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, ServiceWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * capture(true) also offers the camera, and originEnable(false) drops the original-image
     * option. The result returns to onActivityResult under REQUEST_PICK_IMAGE.
     */
    private void openAlbum(int max) {
        Album.with(this)
                .capture(true)
                .maxSelectable(max)
                .originEnable(false)
                .startActivityForResult(REQUEST_PICK_IMAGE);
    }

    /**
     * Replaces the picks, resets the base64 list and starts one Glide load per path. The encodings
     * are added as loads finish, so their order can differ from pick order. An empty list starts
     * no loads; onResume then sees no picks and answers user-cancel.
     */
    public void loadSelectedImages(List<String> list) {
        if (selectedPaths != null) {
            if (selectedPaths.size() > 0) {
                selectedPaths.clear();
            }
        }
        selectedPaths.addAll(list);
        imageBase64List.clear();
        for (String s : selectedPaths) {
            Log.i(TAG, "957 url:" + s);
            Glide.with(appContext)
                    .asBitmap()
                    .load(s)
                    .into(new SelectedImageTarget(this));
        }
    }

    /**
     * The bundle's extras, such as serviceId and communityId, are merged in. "source" is put
     * afterwards, so it overrides any "source" in the bundle.
     */
    public static void launchWithSource(Context context, String url, Bundle bundle, short source) {
        Intent intent = new Intent(context, ServiceWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtras(bundle);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    /**
     * WebView must be used on the UI thread. This wraps evaluateJs for callers on the bridge
     * thread or in listeners.
     */
    private void callJsOnUiThread(final String callback, final String value) {
        runOnUiThread(new JsCallbackRunnable(this, callback, value));
    }

    public static void launchWithTitle(Context context, String url, String left_title) {
        Intent intent = new Intent(context, ServiceWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("left_txt", left_title);
        context.startActivity(intent);
    }

    /**
     * Note the argument order (value, key), the reverse of callJsOnUiThread. A key with no stored
     * name does nothing; otherwise the name is called once and then removed.
     */
    private void invokeJsCallback(String value, String key) {
        String data = callbacks.getMap().get(key);
        if (data != null) {
            evaluateJs(data, value);
            callbacks.getMap().remove(key);
        }
    }

    public static void launchWithTitleVisibility(Context context, String url,
                                                 boolean isShowTitle) {
        Intent intent = new Intent(context, ServiceWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("isShowTitle", isShowTitle);
        context.startActivity(intent);
    }

    /**
     * Calls the function named key with value as one quoted argument, for example value "x" gives
     * "key('x')".
     */
    private void invokeJsResult(String key, String value) {
        String jsonString = "('" + value + "')";
        evaluateJs(key, jsonString);
    }

    private boolean isAllowedUrl(List<String> whiteList, String url) {
        boolean whiteUrl = false;
        if (whiteList != null && !TextUtils.isEmpty(url)) {
            boolean isWhite = matchesSuffixWhitelist(url);
            if (isWhite) {
                whiteUrl = true;
            } else {
                Uri uri = Uri.parse(url);
                if (uri == null) {
                    return false;
                }
                String host = uri.getHost();
                Log.i("URI", "isWhite_url:" + url + " host:" + host);
                if (host == null) {
                    host = "";
                }
                for (int i = 0; i < whiteList.size(); i++) {
                    String allowedUrl = whiteList.get(i);
                    if (allowedUrl.contains(host)) {
                        whiteUrl = true;
                        break;
                    }
                }
            }
        }
        return whiteUrl;
    }

    /**
     * A null bitmap is skipped; otherwise its base64 text is appended to imageBase64List.
     */
    private void addBitmapToList(Bitmap resource) {
        Log.i(TAG, "1000 bitmap:" + resource);
        if (resource != null) {
            String content = BitmapEncoder.encodeToBase64(resource);
            imageBase64List.add(content);
            Log.i(TAG, "1004 imageList:" + imageBase64List.size() + "/n string:" + content);
        }
    }

    private void evaluateJs(String key, String jsonString) {
        if (webView != null) {
            // key is the function name and jsonString its argument list, for example
            // "javascript:cb(null,'1')". Nothing happens if webView is null.
            String url = "javascript:" + key + jsonString;
            // 参数可能含登录信息，只记录回调名
            Log.i("onReStartWeb", "data:javascript:" + key);
            webView.loadUrl(url);
        }
    }

    class BackClickListener implements View.OnClickListener {
        BackClickListener(ServiceWebActivity activity) {
        }

        @Override
        public void onClick(View v) {
            // Closes the activity directly, unlike the hardware back key, which walks the page
            // history first.
            closeActivity();
        }
    }

    /** Adds the bridge for a whitelisted page and takes it away from any other. */
    class ServiceWebViewClient extends WebViewClient {
        private final JsBridge bridge;

        ServiceWebViewClient(ServiceWebActivity activity, JsBridge bridge) {
            this.bridge = bridge;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Runs for every navigation, including links followed inside the page, so moving to a
            // host off the whitelist removes RFBridge.
            super.onPageStarted(view, url, favicon);
            if (matchesSuffixWhitelist(url)) {
                view.addJavascriptInterface(bridge, "RFBridge");
            } else {
                view.removeJavascriptInterface("RFBridge");
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Records the finished URL and hides the loading indicator.
            lastUrl = url;
            setLoadingVisible(false);
        }
    }

    class ServiceWebChromeClient extends WebChromeClient {
        ServiceWebChromeClient(ServiceWebActivity activity) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Either this or onPageFinished hides the indicator, whichever happens first.
            if (newProgress == 100) {
                setLoadingVisible(false);
            }
        }
    }

    class JsCallbackRunnable implements Runnable {
        private final String callback;
        private final String value;

        JsCallbackRunnable(ServiceWebActivity activity, String callback, String value) {
            this.callback = callback;
            this.value = value;
        }

        @Override
        public void run() {
            // Runs on the UI thread via runOnUiThread.
            evaluateJs(callback, value);
        }
    }

    class SetTitleRunnable implements Runnable {
        private final String title;

        SetTitleRunnable(JsBridge bridge, String title) {
            this.title = title;
        }

        @Override
        public void run() {
            // Runs on the main thread through TaskScheduler, since the bridge thread may not touch
            // views.
            titleView.setText(title);
        }
    }

    class LoginRequestRunnable implements Runnable {
        LoginRequestRunnable(JsBridge bridge, String callback) {
        }

        @Override
        public void run() {
            // Sets the pending key on the UI thread right before starting LoginActivity, so
            // onResume can answer cancel if no token comes back.
            pendingCallbackKey = loginCallbackKey;
            startActivityForResult(new Intent(ServiceWebActivity.this, LoginActivity.class), REQUEST_LOGIN);
        }
    }

    class QrCodeRequestRunnable implements Runnable {
        QrCodeRequestRunnable(Context context, ServiceWebActivity activity) {
        }

        @Override
        public void run() {
            // The scan text returns in the "result" extra and is handled in onActivityResult under
            // REQUEST_QR.
            startActivityForResult(new Intent(ServiceWebActivity.this, CaptureActivity.class), REQUEST_QR);
        }
    }

    /** Each picked image as base64; the page gets the list once every image is in. */
    class SelectedImageTarget extends CustomTarget<Bitmap> {
        SelectedImageTarget(ServiceWebActivity activity) {
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            addBitmapToList(resource);
            if (imageBase64List.size() == selectedPaths.size()) {
                sendImagesToJs();
            }
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
        }
    }

    class ShareShopRunnable implements Runnable {
        private final JsBridge bridge;
        private final String json;

        ShareShopRunnable(JsBridge bridge, String json) {
            this.bridge = bridge;
            this.json = json;
        }

        @Override
        public void run() {
            ShareShopInfoModel shop = JsonUtil.fromJson(json, ShareShopInfoModel.class);
            // The service name serves as title, description and WeChat title, and no thumbnail is
            // passed.
            ShareWebBean bean = ShareUtils.getShareInfoBean(shop.serviceName, shop.serviceName, "", shop.shareUrl, shop.serviceName, 2);
            ShareDispatcher.getInstance(ServiceWebActivity.this).share(ServiceWebActivity.this, bean,
                    new ShareSuccessListener(bridge), new ShareFailureListener(bridge));
        }
    }

    class ShareProductRunnable implements Runnable {
        private final JsBridge bridge;
        private final String json;

        ShareProductRunnable(JsBridge bridge, String json) {
            this.bridge = bridge;
            this.json = json;
        }

        @Override
        public void run() {
            ShareProductInfoModel product = JsonUtil.fromJson(json, ShareProductInfoModel.class);
            // For example, serviceName "Cleaning" and price 30 give "Cleaning ￥30" as the
            // description.
            String content = product.serviceName + " ￥" + product.price;
            ShareWebBean bean = ShareUtils.getShareInfoBean(product.name, content, product.picUrl, product.shareUrl, product.name, 2);
            ShareDispatcher.getInstance(ServiceWebActivity.this).share(ServiceWebActivity.this, bean,
                    new ShareSuccessListener(bridge), new ShareFailureListener(bridge));
        }
    }

    /** The page's share callback: (null, platform) when shared. */
    class ShareSuccessListener implements OnShareListener {
        ShareSuccessListener(JsBridge bridge) {
        }

        @Override
        public void onShare(String platform, String state, String message) {
            // state and message are ignored here; for platform "p" the page runs
            // "RFN_ShareCallback(null,'p')".
            callJsOnUiThread(SHARE_CALLBACK, "(null,'" + platform + "')");
        }
    }

    /** The page's share callback: (message) when cancelled or failed. */
    class ShareFailureListener implements OnShareListener {
        ShareFailureListener(JsBridge bridge) {
        }

        @Override
        public void onShare(String platform, String state, String message) {
            // State "cancel" reports the localized user-cancel text, and any other state reports
            // the message. Single quotes are escaped so the text cannot end the JS string early.
            String reason = "cancel".equals(state) ? getString(R.string.user_cancel) : message;
            callJsOnUiThread(SHARE_CALLBACK, "('" + reason.replace("'", "\\'") + "')");
        }
    }

}
