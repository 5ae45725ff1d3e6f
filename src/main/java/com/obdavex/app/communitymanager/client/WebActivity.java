/*
 * Shows the page from the url extra in a WebView with JavaScript enabled, and exposes
 * JavaScriptinterface to that page as RFBridge. Each page call names a JavaScript function, and
 * the reply is sent by loading a javascript: URL that calls it, mostly in the (error, result) form
 * such as (null,{accessToken:...}). Requests that need another screen, login or QR scan, store the
 * function name in JSFuncName and start an activity for result; onActivityResult then sends the
 * reply and clears the name. JSFuncName is a single slot, so a newer request overwrites one still
 * pending.
 */
package com.obdavex.app.communitymanager.client;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dtr.zxing.activity.CaptureActivity;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.common.DataManager;
import com.obdavex.app.communitymanager.utils.Util;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;

/**
 * 加载网页
 *
 */
public class WebActivity extends BaseActivity {

    private WebView community_webview;
    private String left_txt;
    private boolean isShowTitle = true;
    private TitleCommonLayout title_layout;
    private TextView title_bar_left_txt;
    private TextView title_bar_title_txt;
    private TextView title_bar_right_txt;
    /**
     * Read from the communityId extra. entryActivity never sets it, so on that path it is null and
     * getCommunityInfo sends -1.
     */
    private String mCommunityId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCheckForceUpdate(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_webview_layout);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        left_txt = intent.getStringExtra("left_txt");
        // Defaults to true, so the title bar shows unless the caller passes false.
        isShowTitle = intent.getBooleanExtra("isShowTitle",true);
        mCommunityId = intent.getExtras().getString("communityId");

        initView();
        startWebView(url);
    }

    private void initView() {
        community_webview = (WebView)findViewById(R.id.community_webview);
        title_layout = (TitleCommonLayout)findViewById(R.id.title_layout);
        title_bar_left_txt = title_layout.getTitle_bar_left_txt();
        title_bar_title_txt = title_layout.getTitle_bar_title_txt();
        title_bar_right_txt = title_layout.getTitle_bar_right_txt();

        if(!TextUtils.isEmpty(left_txt)){
            title_bar_left_txt.setText(left_txt);
        }

        title_bar_left_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if(isShowTitle==false){
            title_layout.setVisibility(View.GONE);
        }else{
            title_layout.setVisibility(View.VISIBLE);
        }

    }

    private void startWebView(String url){

        // With a null or empty url nothing is loaded and no bridge is added.
        if(!TextUtils.isEmpty(url)) {
            // Only the site opened here stays in this view with the bridge; links to other sites
            // open outside.
            final String host = Uri.parse(url).getHost();
            community_webview.loadUrl(url);
            community_webview.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView load same-host links itself. Links to other
                    // hosts go to the system, and returning true keeps the WebView from loading
                    // them. Hosts are compared exactly, so a subdomain of the start host counts as
                    // another site.
                    if (TextUtils.equals(host, Uri.parse(url).getHost())) {
                        return false;
                    }
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Log.i(TAG, "no app opens " + url);
                    }
                    return true;
                }
            });
            community_webview.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onReceivedTitle(WebView webView, String s) {
                    super.onReceivedTitle(webView, s);
                }
            });

            WebSettings webSettings = community_webview.getSettings();
            // Cached resources are used even when expired; the network is used only for what is
            // not cached.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webSettings.setJavaScriptEnabled(true);

            // Methods marked @JavascriptInterface become callable from the page as RFBridge
            // methods. They run on a WebView background thread, not the UI thread.
            community_webview.addJavascriptInterface(new JavaScriptinterface(this), "RFBridge");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the page history first. Only when no history is left does the
        // activity handle the key, which normally finishes it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && community_webview != null && community_webview.canGoBack()) {
            community_webview.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        onRefreshStatusBarColor(true);
    }

    public void startScanActivity() {
        Intent  intent = new Intent();
        intent.setClass(getSelfActivity(), CaptureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // onActivityResult matches request 1001 and replies only on RESULT_OK.
        startActivityForResult(intent, 1001);
    }

    public void closeView() {
        finish();
    }

    public void getCommunityInfo(){
        // Posted to the UI thread because the bridge calls this from a background thread and the
        // WebView must be used on the UI thread. The runnable reads JSFuncName when it runs, so
        // the name must be set before this call. For example, JSFuncName cb with community 12
        // loads javascript:cb(null,'12').
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(community_webview != null){
                    if(TextUtils.isEmpty(mCommunityId )){
                        mCommunityId = "-1";
                    }
                    String data = "(null,'"+mCommunityId+"')";
                    String loadUrl = "javascript:"+ JSFuncName + data;
                    community_webview.loadUrl(loadUrl);
                }
            }
        });

    }

    /**
     * Name of the page function waiting for a reply from login, scan or community lookup; an empty
     * string means nothing is pending.
     */
    public String JSFuncName = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult_resultCode:" + resultCode+" requestCode:"+requestCode);
        // A 2000 result from the login screen counts as success: the saved token goes to the
        // stored function and the slot is cleared. Any other login result sends nothing and leaves
        // the name in place.
        if(requestCode == 2001 && resultCode == 2000){
            String accessToken = DataManager.getInstance().getAccessToken();
            String argValue = "(null,{\"accessToken\":'"+accessToken+"'})";
            evaluateJs(JSFuncName, argValue);
            JSFuncName = "";
        }else if(requestCode == 1001 && resultCode == Activity.RESULT_OK){
            Bundle bundle = data.getExtras();
            String info = bundle.getString("result");
            if(info != null){
                // 转义扫描内容，避免其破坏拼接的脚本
                info = info.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
            }
            // The scan reply is one string argument, not the error-first form, and a null result
            // becomes the text null. For example, a scan of a'b gives cb('a\'b').
            String argValue = "('"+info+"')";
            evaluateJs(JSFuncName, argValue);
            JSFuncName = "";
        }else if(requestCode == 200||requestCode == 201||requestCode == 202){
            Bundle bundle = data.getExtras();
            bundle.getSerializable("result");
        }

    }



    /**
     * Shared by the login and scan replies; it does nothing once the WebView is gone.
     */
    private void evaluateJs(String JsFuncName, String argValue) {
        if(community_webview != null){
            String loadUrl = "javascript:"+ JsFuncName + argValue;
            community_webview.loadUrl(loadUrl);
        }
    }

    public static void entryActivity(Context context, String url){
        Intent intent = new Intent(context, WebActivity.class);
        // NEW_TASK lets a non-activity context start this. Only url is passed, so the title bar
        // shows and communityId is null.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    /**
     * Declared inner, not static, so its methods can reach the activity's WebView, JSFuncName and
     * startActivityForResult.
     */
    public class JavaScriptinterface{
        Context context;
        public JavaScriptinterface(Context c){
            context = c;
        }

        /**
         * 将用户的accessToken回调给网页
         *
         * @param JSFunName
         */
        @JavascriptInterface
        public void RFN_GetUserInfoWithCallbackFunctionName(final String JSFunName){
            Log.i("webA", "204 javascript:" + JSFunName);
            // When Util.isFastClick returns true, the call is dropped and the page gets no reply.
            if (!Util.isFastClick()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(community_webview != null){
                            String accessToken = DataManager.getInstance().getAccessToken();
                            String data;
                            // A missing token is answered with one message argument in the error
                            // position and no result.
                            if(TextUtils.isEmpty(accessToken)){
                                data = "('用户未登录')";
                            }else{
                                data = "(null,{\"accessToken\":'"+accessToken+"'})";
                            }
                            String loadUrl = "javascript:"+ JSFunName + data;
                            community_webview.loadUrl(loadUrl);
                        }
                    }
                });
            }
        }

        /**
         * 检测是否用户已经登陆，如果没有登陆，弹出用户登陆
         * @param JSFunName
         */
        @JavascriptInterface
        public void RFN_LoginWithCallbackFunctionName(final String JSFunName){
            Log.i("webA", "218 javascript:" + JSFunName);
            if (!Util.isFastClick()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When the user is not logged in, the name is stored and LoginActivity
                        // starts with 2001, so the reply comes from onActivityResult. When logged
                        // in, the token is sent at once and any pending name is cleared.
                        if(!DataManager.getInstance().isLogin()){
                            JSFuncName = JSFunName;
                            Intent intent = new Intent(getSelfActivity(), LoginActivity.class);
                            startActivityForResult(intent, 2001);

                        }else{
                            JSFuncName = "";
                            String accessToken = DataManager.getInstance().getAccessToken();
                            String argValue = "(null,{\"accessToken\":'"+accessToken+"'})";
                            evaluateJs(JSFunName, argValue);
                        }
                    }
                });
            }
        }

        /**
         * 请求扫描二维玛
         * @param JSFunName
         */
        @JavascriptInterface
        public void RFN_GetQRCodeWithCallbackFunctionName(final String JSFunName){
            // Set before the scanner starts, because the scan reply in onActivityResult calls
            // whatever JSFuncName holds at that moment.
            JSFuncName = JSFunName;
            startScanActivity();
        }


        /**
         * 关闭webview
         */
        @JavascriptInterface
        public void RFN_CloseWebView(){
            closeView();
        }

        /**
         * 关闭webview
         */
        @JavascriptInterface
        public void closeWebView(){
            // Does the same as RFN_CloseWebView under a second name.
            closeView();
        }

        /**
         * 打开对应类型的React Native服务页面
         */
        @JavascriptInterface
        public void RFN_OpenReactNativeServiceWithType(final String serviceType){
            Log.i("webA", "234 serviceType:" + serviceType);
            // When the user is not logged in, the call is ignored with no reply. serviceType
            // becomes the type prop that UserServiceActivity passes to React.
            if (!Util.isFastClick() && DataManager.getInstance().isLogin()){
                UserServiceActivity.entryActivity(getSelfActivity(), serviceType);
            }
        }

        @JavascriptInterface
        public void RFN_GetOpenUIDWithTicketCallbackFunctionName(final String openUidTicket, final String callBackFnName){

            JSFuncName = callBackFnName;
        }

        @JavascriptInterface
        public void RFN_PayOrderWithInfoCallbackFunctionName(final String orderInfo, final String callBackFnName){
            String access_token = DataManager.getInstance().getAccessToken();
            if(!DataManager.getInstance().isLogin() || TextUtils.isEmpty(access_token)){

            }else{
                JSFuncName = callBackFnName;
            }
        }


        /**
         * 获取当前选择的社区
         * @param callBackFnName
         */
        @JavascriptInterface
        public void RFN_GetCommunityIDWithCallbackFunctionName(final String callBackFnName){
            // Must run before getCommunityInfo, whose runnable reads JSFuncName on the UI thread.
            JSFuncName = callBackFnName;
            getCommunityInfo();
        }
    }
}
