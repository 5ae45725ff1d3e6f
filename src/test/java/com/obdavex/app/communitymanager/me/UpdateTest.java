/*
 * Robolectric tests for the update flow: the upgrade dialog shown on login, the DownloadSerivce
 * that fetches the package, and RFDownloadManager resuming from a saved DownloadInfo. The service
 * is created by hand and registered as the binder for bindService; the start intent the app sent
 * is then found and fed to it with startCommand, and the test waits until the service stops
 * itself. Downloaded files are compared byte for byte with what the test server serves under its
 * /download path.
 */
package com.obdavex.app.communitymanager.me;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.CommunityMeFirstActivity;
import com.obdavex.app.communitymanager.client.LoginActivity;
import com.obdavex.app.communitymanager.widget.dialog.UpgradeDialog;
import com.obdavex.app.dao.Dao;
import com.obdavex.app.entity.DownloadInfo;
import com.obdavex.app.model.DownloadCallback;
import com.obdavex.app.model.Downloader;
import com.obdavex.app.model.RFDownloadManager;
import com.obdavex.app.service.DownloadSerivce;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends MeTestBase {
    /**
     * The package the test server serves under /download; every download in these tests fetches
     * it.
     */
    private static final String FILE = "communitymanager-1.1.apk";

    /** The download service, bound as RFDownloadManager binds it. */
    private ServiceController<DownloadSerivce> service() {
        // Only created here, not started: the start comes later from the app's own intent in
        // runDownload.
        ServiceController<DownloadSerivce> service = Robolectric.buildService(DownloadSerivce.class).create();
        // With the binder registered, a bindService for this component gets the real service
        // binder, the same object the test drives.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadSerivce.class), service.get().onBind(null));
        return service;
    }

    /** Runs the download the app asked the service for, until the service stops itself. */
    private void runDownload(ServiceController<DownloadSerivce> service) {
        // Each call removes one intent from the shadow's queue, so this loop needs the app to have
        // queued a download intent carrying a url.
        Intent start = shadowOf(app).getNextStartedService();
        while (!start.hasExtra("url")) {                           // bindService's intents are listed too
            start = shadowOf(app).getNextStartedService();
        }
        // Runs onStartCommand with flags 0 and start id 1; the download's completion is awaited
        // below, not here.
        service.withIntent(start).startCommand(0, 1);
        // Stopped-service intents are also consumed one per poll, so unrelated stops are dropped
        // until DownloadSerivce's own appears.
        waitUntil("the service to stop", () -> {
            Intent stopped = shadowOf(app).getNextStoppedService();
            return stopped != null && DownloadSerivce.class.getName().equals(stopped.getComponent().getClassName());
        });
    }

    private Dialog nextUpgradeDialog(Dialog previous) {
        // Requiring a dialog other than previous lets a test wait for the next upgrade dialog
        // while an older one is still the latest.
        waitUntil("the upgrade dialog", () -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog && ShadowDialog.getLatestDialog() != previous);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The expected bytes are read from the test server itself, so the comparisons hold whatever
     * file it serves.
     */
    private byte[] serverFile() throws Exception {
        try (InputStream in = new URL(server.url() + "/download/" + FILE).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void upgradeButtonDownloadsTheNewVersionIntoTheExternalCache() throws Exception {
        // Launching the login screen alone is enough for the version check to show an upgrade
        // dialog.
        launch(LoginActivity.class, new Intent());
        Dialog dialog = nextUpgradeDialog(null);
        // The binder is registered before the click, so the app's bindService on the click finds
        // it.
        ServiceController<DownloadSerivce> service = service();
        dialog.findViewById(R.id.txtLeft).performClick();
        // The progress layout shows as soon as the download is requested, before any bytes arrive.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progressBar_layout).getVisibility());
        runDownload(service);

        // The saved file takes the app's own name, not the server's file name.
        File apk = new File(app.getExternalCacheDir(), "社区管家_2.apk");
        assertArrayEquals(serverFile(), Files.readAllBytes(apk.toPath()));
        // DownloadInfo is keyed by the full download url; once done it must be marked finished
        // with a total equal to the saved file's length.
        DownloadInfo info = Dao.getInstance(app).getInfos(server.url() + "/download/" + FILE);
        assertTrue(info.getDownloadFileFinish());
        assertEquals(apk.length(), info.getDownloadFileTotalSize());
        // The first notification carries the progress layout; applying its RemoteViews inflates it
        // so the final texts can be read.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(com.obdavex.app.R.layout.download_progress_layout, notification.contentView.getLayoutId());
        View progress = notification.contentView.apply(app, null);
        assertEquals("社区管家_2 下载完成", ((TextView) progress.findViewById(com.obdavex.app.R.id.download_tip_value)).getText().toString());
        assertEquals("100%", ((TextView) progress.findViewById(com.obdavex.app.R.id.download_progressbar_value)).getText().toString());
        // After completion the app starts an install: ACTION_VIEW with the package-archive MIME
        // type.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void forcedUpdateCannotBeCancelledOptionalCanAndTheLatestOnlySaysSo() {
        // With version 1 the app counts itself up to date: no dialog appears and the check row
        // only shows a toast.
        server.setVersion(1, "0");
        // Launched directly, without a login, with the type extra passed as a short.
        CommunityMeFirstActivity settings = launch(CommunityMeFirstActivity.class, new Intent().putExtra("type", (short) 5));
        // One getVersion request is enough here because no login screen ran before it.
        answered("getVersion", 1);
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        settings.findViewById(R.id.community_me_setting_check_update_layout).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        server.setVersion(2, "0");
        launch(LoginActivity.class, new Intent());
        Dialog optional = nextUpgradeDialog(null);
        // Back dismisses the optional dialog, so isShowing turns false.
        optional.onBackPressed();
        assertFalse(optional.isShowing());

        // The same version with "1" as the second argument makes the update forced: back leaves
        // the dialog showing.
        server.setVersion(2, "1");
        launch(LoginActivity.class, new Intent());
        Dialog forced = nextUpgradeDialog(optional);
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        // Another login screen must show a new dialog rather than reuse the forced one, which the
        // identity check rules out.
        launch(LoginActivity.class, new Intent());
        assertNotSame(forced, nextUpgradeDialog(forced));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aTaskAllowedOnMobileWaitsForTheNetworkAfterAnotherIsPausedOnAWifiOnlyDevice() {
        ServiceController<DownloadSerivce> service = Robolectric.buildService(DownloadSerivce.class).create();
        String url = "http://127.0.0.1:1/a.apk";                      // refused at once: the task ends in an error
        service.withIntent(new Intent().putExtra("url", url).putExtra("savePath", app.getCacheDir().getPath())
                .putExtra("downloadFileName", "a").putExtra("isAllow3GDownload", true)).startCommand(0, 1);
        // The service's task map is read by reflection; its tasks are keyed by their url.
        Downloader task = ((Map<String, Downloader>) ReflectionHelpers.getField(service.get(), "mDownloadList")).get(url);
        waitUntil("the refusal", () -> task.getDownloadState() == Downloader.STATE_ERROR);
        // Start id 2 carries a pause button state for a key no task has; this stands for the other
        // task paused in the test's name.
        service.withIntent(new Intent().putExtra("btn_state", Downloader.BTN_PAUSE).putExtra("key", "another")).startCommand(0, 2);
        task.setDownloadState(Downloader.STATE_DOWNLOADING);           // downloading again when the wifi goes
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        // Wi-Fi is reported disconnected and mobile info is removed, so the device has no network
        // at all.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // The connectivity broadcast reaches the service's receiver only once the main looper
        // runs, which idle(0) does before the state is read.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
        // Although isAllow3GDownload was true, with no network the task must switch to waiting
        // rather than stay downloading.
        assertEquals(Downloader.STATE_WAIT_NETWORK, task.getDownloadState());
        service.destroy();
    }

    @Test
    public void aDownloadResumesFromDownloadInfoAndAFinishedOneIsNotFetchedAgain() throws Exception {
        String url = server.url() + "/download/" + FILE;
        byte[] whole = serverFile();
        File apk = new File(app.getExternalCacheDir(), "update.apk");
        // The file holds the first 10 bytes and the saved DownloadInfo marks it unfinished at that
        // full length, so the next start must resume rather than restart.
        Files.write(apk.toPath(), Arrays.copyOf(whole, 10));
        Dao.getInstance(app).saveInfos(new DownloadInfo(url, "update", 0, whole.length, false, ".apk"));
        ServiceController<DownloadSerivce> service = service();
        List<String> reported = new ArrayList<>();
        // The callback records progress and success in the order they arrive.
        RFDownloadManager.getInstance().startDownload(app, RFDownloadManager.getInstance().getDownloadParam(url, "update", "", false, true, false,
                new DownloadCallback() {
                    public void onSuccess(String downloadUrl) {
                        reported.add(downloadUrl);
                    }

                    public void onProgress(int percent, String fileLocalPath) {
                        reported.add(percent + "%");
                    }
                }));
        runDownload(service);
        // Resuming from 10 bytes yields just one progress report, 100%, followed by the success
        // url.
        assertEquals(Arrays.asList("100%", url), reported);
        assertArrayEquals(whole, Files.readAllBytes(apk.toPath()));
        // The server logs a resumed request with its start offset; "from 10" shows the fetch began
        // after the saved 10 bytes.
        assertTrue(server.requests().contains("download/" + FILE + " from 10"));

        // The request count taken before the second start shows that a finished DownloadInfo makes
        // the service skip the server entirely, even with a null callback.
        int served = server.requests().size();
        RFDownloadManager.getInstance().startDownload(app, RFDownloadManager.getInstance().getDownloadParam(url, "update", "", false, true, false, null));
        runDownload(service);
        assertEquals(served, server.requests().size());
    }
}
