/*
 * Exercises the web page screen and the JavaScript interface it registers on its WebView as
 * "RFBridge". Pages open through open(), which keeps the ActivityController in a field so later
 * steps can pause and resume that same screen. Bridge methods are called directly on the
 * registered object, and their answers are read back as the last loaded javascript: URL, in the
 * form callback(error, value). Results from the scanner, album and login screens are delivered
 * while the screen is paused, and resume lets it pass them on to the page.
 */
package com.obdavex.app.communitymanager.otherclient;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.d.lib.album.activity.AlbumActivity;
import com.dtr.zxing.activity.CaptureActivity;
import com.obdavex.app.communitymanager.AppTestBase;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.LoginActivity;
import com.obdavex.app.communitymanager.client.ServiceWebActivity;
import com.obdavex.app.communitymanager.common.DataManager;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServiceWebTest extends AppTestBase {

    /**
     * Replaced by every open(), so a test that opens several pages keeps only the latest
     * controller.
     */
    private ActivityController<ServiceWebActivity> controller;

    /**
     * Goes through ServiceWebActivity.launch so the intent is the one the app builds, then takes
     * it from the application's queue of started activities. setup() runs the screen to resume, so
     * the page URL is already loaded.
     */
    private ServiceWebActivity open(String url) {
        ServiceWebActivity.launch(app, url);
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(ServiceWebActivity.class, intent).setup();
        return controller.get();
    }

    private WebView web(Activity a) {
        return a.findViewById(R.id.community_webview);
    }

    /**
     * Yields null when no interface named RFBridge was added, which is how the tests see that a
     * page got no bridge.
     */
    private ServiceWebActivity.JsBridge bridge(Activity a) {
        return (ServiceWebActivity.JsBridge) shadowOf(web(a)).getJavascriptInterface("RFBridge");
    }

    /**
     * The shadow records loadUrl calls, so this is the page URL at first and afterwards the latest
     * javascript: callback.
     */
    private String lastJs(Activity a) {
        return shadowOf(web(a)).getLastLoadedUrl();
    }

    @Test
    public void aWhitelistedPageGetsTheBridgeAndItsAnswers() {
        SharedPreferencesUtil.getInstance().put("KEY_LOGIN_INFO", "{\"empGuid\":\"a1b2c3d4e5f60001\"}");
        ServiceWebActivity a = open("https://m.obdavex.com/shop");
        assertEquals("https://m.obdavex.com/shop", lastJs(a));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web(a).getSettings().getMixedContentMode());   // no plain-http script on the bridge's page
        // With the login info saved above, the trace is: the callback "user" is called with null
        // as error and the stored JSON object as value.
        bridge(a).RFN_GetUserInfoWithCallbackFunctionName("user");
        waitUntil("user info", () -> lastJs(a).startsWith("javascript:user"));
        assertEquals("javascript:user(null,{\"empGuid\":\"a1b2c3d4e5f60001\"})", lastJs(a));
        bridge(a).RFN_SetWebViewTitle("商城");
        waitUntil("title", () -> "商城".equals(((TitleCommonLayout) a.findViewById(R.id.title_layout)).getTitle_bar_title_txt().getText().toString()));

        // Not on the whitelist (nor a look-alike host): no bridge.
        assertNull(bridge(open("https://evil.example/shop")));
        // This host begins with the whitelisted one. Getting null here shows the check is made on
        // the whole host rather than on a prefix.
        assertNull(bridge(open("https://m.obdavex.com.evil.example/")));
    }

    @Test
    public void scanPhotosAndLoginAnswerThePageOrCancel() throws Exception {
        ServiceWebActivity a = open("https://m.obdavex.com/");
        bridge(a).RFN_GetQRCodeWithCallbackFunctionName("qr");
        waitUntil("scanner", () -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The screen is paused while another screen is in front. The result arrives before resume,
        // matching Android's order.
        controller.pause();
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "p1'x"));
        controller.resume();
        // The scanned text contains a single quote, which is escaped in the answer, so p1'x
        // arrives as 'p1\'x' inside a JS string literal.
        assertEquals("javascript:qr(null,'p1\\'x')", lastJs(a));

        // Photos from the album come back as base64.
        File file = new File(app.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4x4 PNG in the cache dir stands for the photo the album returns.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        bridge(a).RFN_GetUserPhotoMaxCallbackFunctionName(1, "pics");
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(file));
        controller.pause();
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(AlbumActivity.EXTRA_RESULT, uris));
        controller.resume();
        waitUntil("base64 images", () -> lastJs(a).startsWith("javascript:pics(null,'[\""));
        // "/9j/" is the base64 of the JPEG start bytes FF D8 FF, so the PNG picked above comes
        // back re-encoded as JPEG.
        assertTrue(lastJs(a).contains("\"/9j/")); // JPEG

        // Login: the login screen comes up; back without logging in, the page hears "cancelled".
        bridge(a).RFN_LoginWithCallbackFunctionName("login");
        waitUntil("login screen", () -> shadowOf(a).peekNextStartedActivityForResult() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Resuming with no result stands for leaving the login screen with back. The page gets the
        // cancel text as its only, error, argument.
        controller.pause().resume();
        assertEquals("javascript:login('" + a.getString(R.string.user_cancel) + "')", lastJs(a));

        // Logged in from the page: the page hears the token, and the user it asks for carries it.
        bridge(a).RFN_LoginWithCallbackFunctionName("login");
        waitUntil("login screen", () -> shadowOf(a).peekNextStartedActivityForResult() != null);
        controller.pause();
        // loginFor completes the pending login request. The token then read from DataManager is
        // the one the page must receive.
        loginFor(a, shadowOf(a).getNextStartedActivityForResult());
        controller.resume();
        String token = DataManager.getInstance().getAccessToken();
        assertEquals("javascript:login(null,{\"accessToken\":'" + token + "'})", lastJs(a));
        bridge(a).RFN_GetUserInfoWithCallbackFunctionName("user");
        waitUntil("user info", () -> lastJs(a).startsWith("javascript:user"));
        // Once logged in, the user info the page asks for includes that token.
        assertTrue(lastJs(a).contains("\"token\":\"" + token + "\""));
    }

    @Test
    public void shareGoesThroughTheMenuToWechatOrTheClipboard() {
        ServiceWebActivity a = open("https://m.obdavex.com/");
        bridge(a).RFN_SocialShareWithTitleDescThumbnailLinkWechatTitleCallbackFunctionName(
                "标题", "描述", "", "https://m.obdavex.com/p/1", "朋友圈标题", "cb");
        // Sharing opens a popup menu instead of sharing at once. Its grid is looked up inside the
        // popup's content view.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        GridView grid = menu.getContentView().findViewById(R.id.share_grid_view);
        assertEquals(5, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // Without the com.tencent.mm package, item 0 only shows a toast and starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());

        // Registering a PackageInfo with just a package name is enough for the install check to
        // pass.
        shadowOf(app.getPackageManager()).installPackage(pkg("com.tencent.mm"));
        bridge(a).RFN_SocialShareWithTitleDescThumbnailLinkWechatTitleCallbackFunctionName(
                "标题", "描述", "", "https://m.obdavex.com/p/1", "朋友圈标题", "cb");
        grid = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.share_grid_view);
        grid.performItemClick(null, 0, 0);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The share goes out as a chooser whose EXTRA_INTENT is the send intent aimed at that
        // package.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://m.obdavex.com/p/1"));
        // After sharing, the page is told through RFN_ShareCallback, not through the "cb" name
        // that was passed in.
        waitUntil("share result", () -> lastJs(a).equals("javascript:RFN_ShareCallback(null,'WEIXIN')"));

        bridge(a).RFN_SocialShareWithTitleDescThumbnailLinkWechatTitleCallbackFunctionName(
                "标题", "描述", "", "https://m.obdavex.com/p/2", "", "cb");
        grid = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.share_grid_view);
        // Item 4 copies the link to the clipboard; here the last argument is empty.
        grid.performItemClick(null, 4, 4);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.obdavex.com/p/2", cm.getText().toString());
    }

    private static android.content.pm.PackageInfo pkg(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        return info;
    }
}
