/*
 * Tests WebActivity, the in-app browser opened from the "me" tab's user manual row: loading the
 * page, back through its history, links to other sites, and the RFBridge JavaScript interface.
 * Bridge methods answer the page by loading javascript: URLs, so each answer is read as the
 * WebView's last loaded URL after the main looper runs. The logged-out case launches the screen
 * directly and completes a login through the LoginActivity it starts for a result.
 */
package com.obdavex.app.communitymanager.me;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dtr.zxing.activity.CaptureActivity;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.CommunityManagerActivity;
import com.obdavex.app.communitymanager.client.LoginActivity;
import com.obdavex.app.communitymanager.client.UserServiceActivity;
import com.obdavex.app.communitymanager.client.WebActivity;
import com.obdavex.app.communitymanager.common.DataManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPageTest extends MeTestBase {
    /**
     * The address the user manual row opens; links under it stay inside the page.
     */
    private static final String MANUAL = "http://manual.example:8022/ExplainPage/UserMobileManual";

    private WebActivity userManual() {
        CommunityManagerActivity home = logIn(MOBILE, PASSWORD);
        meTab(home).findViewById(R.id.community_me_user_manual_layout).performClick();
        return follow(home, WebActivity.class);
    }

    private static WebView page(WebActivity web) {
        return web.findViewById(R.id.community_webview);
    }

    private static WebActivity.JavaScriptinterface bridge(WebActivity web) {
        // The shadow returns the object the activity added under the name RFBridge, cast to the
        // activity's interface class so its methods can be called as the page would.
        return (WebActivity.JavaScriptinterface) shadowOf(page(web)).getJavascriptInterface("RFBridge");
    }

    /**
     * A full press, down then up, as the hardware back key delivers it.
     */
    private static void back(WebActivity web) {
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void pageShowsWithItsTitleBarAndBackWalksItsHistory() {
        WebActivity web = userManual();
        assertEquals(MANUAL, shadowOf(page(web)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.title_layout).getVisibility());
        // The shadow's history starts empty; two entries give one step back before the history
        // runs out.
        shadowOf(page(web)).pushEntryToHistory(MANUAL);
        shadowOf(page(web)).pushEntryToHistory(MANUAL + "/Sign");          // a link the user followed
        back(web);
        assertEquals(MANUAL, page(web).getOriginalUrl());
        assertFalse(web.isFinishing());
        // With one entry left there is no step back, so back closes the screen.
        back(web);
        assertTrue(web.isFinishing());
    }

    @Test
    public void linksToAnotherSiteOpenOutsideThePageWithTheBridge() {
        WebActivity web = userManual();
        WebViewClient client = shadowOf(page(web)).getWebViewClient();
        // false keeps a same-site link in the WebView; true hands the other site to an outside
        // ACTION_VIEW intent.
        assertFalse(client.shouldOverrideUrlLoading(page(web), MANUAL + "/Sign"));
        assertTrue(client.shouldOverrideUrlLoading(page(web), "https://other.example/"));
        Intent outside = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://other.example/", outside.getDataString());
    }

    @Test
    public void bridgeAnswersThePageAsItsCodeSays() {
        WebActivity web = userManual();
        String token = DataManager.getInstance().getAccessToken();    // the login reply's token
        assertFalse(token.isEmpty());
        bridge(web).RFN_GetUserInfoWithCallbackFunctionName("onUser");
        idle(0);
        // The reply passes null as the first argument and the token object as the second.
        assertEquals("javascript:onUser(null,{\"accessToken\":'" + token + "'})", shadowOf(page(web)).getLastLoadedUrl());
        aSecondLater();
        // Already logged in, the login request answers at once with the same token and opens no
        // LoginActivity.
        bridge(web).RFN_LoginWithCallbackFunctionName("onLogin");
        idle(0);
        assertEquals("javascript:onLogin(null,{\"accessToken\":'" + token + "'})", shadowOf(page(web)).getLastLoadedUrl());

        bridge(web).RFN_GetQRCodeWithCallbackFunctionName("onScan");
        // The scan runs CaptureActivity for a result; returning RESULT_OK with a result extra
        // makes the bridge call back.
        ShadowActivity.IntentForResult scan = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(web).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "p1c7d9e1a0b1u1'"));
        // The quote in the scanned text is escaped with a backslash, so the JavaScript string
        // literal stays closed.
        assertEquals("javascript:onScan('p1c7d9e1a0b1u1\\'')", shadowOf(page(web)).getLastLoadedUrl());

        bridge(web).RFN_GetCommunityIDWithCallbackFunctionName("onCommunity");
        idle(0);
        // Opened from the me tab no communityId extra is given and the page gets -1; the
        // logged-out test passes one and gets it back.
        assertEquals("javascript:onCommunity(null,'-1')", shadowOf(page(web)).getLastLoadedUrl());
        aSecondLater();
        // The type string is forwarded unchanged as UserServiceActivity's type extra.
        bridge(web).RFN_OpenReactNativeServiceWithType("2");
        Intent service = shadowOf(web).getNextStartedActivity();
        assertEquals(UserServiceActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("2", service.getStringExtra("type"));
        bridge(web).RFN_CloseWebView();
        assertTrue(web.isFinishing());
    }

    @Test
    public void bridgeWhenLoggedOutAsksForTheLoginAndOpensNoService() {
        // Launched directly, without a login, with the manual address and a communityId extra.
        WebActivity web = launch(WebActivity.class, new Intent().putExtra("url", MANUAL).putExtra("communityId", "c1a0e2f4b001"));
        bridge(web).RFN_OpenReactNativeServiceWithType("2");
        // Logged out, the service request starts no activity.
        assertNull(shadowOf(web).getNextStartedActivity());
        aSecondLater();
        bridge(web).RFN_LoginWithCallbackFunctionName("onLogin");
        idle(0);
        ShadowActivity.IntentForResult login = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login is started for a result with request code 2001; loginFor completes it, after
        // which the page gets the new token.
        assertEquals(2001, login.requestCode);
        loginFor(web, login);
        assertEquals("javascript:onLogin(null,{\"accessToken\":'" + DataManager.getInstance().getAccessToken() + "'})",
                shadowOf(page(web)).getLastLoadedUrl());
        assertFalse(DataManager.getInstance().getAccessToken().isEmpty());
        bridge(web).RFN_GetCommunityIDWithCallbackFunctionName("onCommunity");
        idle(0);
        assertEquals("javascript:onCommunity(null,'c1a0e2f4b001')", shadowOf(page(web)).getLastLoadedUrl());
    }
}
