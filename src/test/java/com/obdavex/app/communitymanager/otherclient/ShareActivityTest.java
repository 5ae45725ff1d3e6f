/*
 * Checks the share screen, launched from a plain host activity. It requests getRecommendUrl from
 * the test server and shows the link as a QR image. The share button fails with a toast while
 * com.tencent.mm is absent. Once that package is registered with the shadow package manager, the
 * button starts a chooser whose inner send intent targets it and whose text contains the app's
 * name.
 */
package com.obdavex.app.communitymanager.otherclient;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ImageView;

import com.obdavex.app.communitymanager.AppTestBase;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.ShareActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareActivityTest extends AppTestBase {

    @Test
    public void theShareLinkIsShownAsAQrCodeAndSharedToWechat() {
        saveLogin(MOBILE);
        android.app.Activity host = org.robolectric.Robolectric.setupActivity(android.app.Activity.class);
        ShareActivity.launch(host);
        ShareActivity a = follow(host, ShareActivity.class);
        ImageView qr = a.findViewById(R.id.share_qrcode);
        // The QR drawable is set only after the server answers, so the test waits for it.
        waitUntil("QR code", () -> qr.getDrawable() != null);
        assertTrue(server.requests().contains("getRecommendUrl"));

        a.findViewById(R.id.wechat_btn).performClick();
        // The failure toast appears asynchronously, so the test waits before reading its text.
        waitUntil("share attempt", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分享失败：未安装客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        a.findViewById(R.id.wechat_btn).performClick();
        waitUntil("share sheet", () -> shadowOf(a).peekNextStartedActivity() != null);
        // The started activity is a chooser, and the targeted send intent sits in its
        // EXTRA_INTENT.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("自在管家"));
    }
}
