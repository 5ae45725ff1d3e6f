/*
 * Wraps a WebView supplied by its activity. The constructor enables JavaScript and DOM storage,
 * and the activity forwards its resume, pause, key and result callbacks here.
 */
package com.obdavex.app.communitymanager.web.stat;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Runs the statistics web page in a WebView: links stay in it, Back goes back in its history,
 * and it pauses with its screen.
 */
public class StatWebHelper {

    private final WebView webView;

    public StatWebHelper(Activity activity, WebView webView) {
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient makes the WebView load followed links itself instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    /** True when Back went back a page. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // False leaves Back to the activity, which handles it as usual, for example by closing the
        // screen.
        return false;
    }

    /** The page starts no activities, so no result concerns it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
