/*
 * Robolectric tests for the live camera screens: the four-slot grid LiveActivity, the camera
 * picker LiveListActivity, the full-screen LiveDetailActivity and the network setting screen. A
 * slot or the switch button starts the picker for a result; the tests expand its company and
 * project rows, pick a camera, then hand the picker's result intent back to the screen that
 * started it. Playback is checked through the per-slot players in LivePlayerManager, and the
 * full-screen player reports its camera back through an EventBus LiveUrlEvent.
 */
package com.obdavex.app.communitymanager.otherclient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdavex.app.communitymanager.AppTestBase;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.LiveActivity;
import com.obdavex.app.communitymanager.client.LiveDetailActivity;
import com.obdavex.app.communitymanager.client.LiveListActivity;
import com.obdavex.app.communitymanager.client.LiveNetSettingActivity;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;
import com.obdavex.app.communitymanager.utils.LivePlayerManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveTest extends AppTestBase {

    /**
     * Scans only the children the RecyclerView has attached and matches tv_content by suffix, so a
     * label with a status prefix still matches; null means no such row yet, which the waits poll
     * on.
     */
    private View row(Activity a, int list, String text) {
        RecyclerView rv = a.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_content);
            if (t != null && t.getText().toString().endsWith(text)) return rv.getChildAt(i);
        }
        return null;
    }

    /** Picks company → project → camera in the list screen the host started; returns its result. */
    private ShadowActivity.IntentForResult pick(Activity host, String camera) {
        // Takes the intent the host started for a result off the queue and launches the picker
        // from it.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        LiveListActivity list = launch(LiveListActivity.class, started.intent);
        waitUntil("companies", () -> row(list, R.id.rv_list, "绿城物业服务公司") != null);
        // Tapping the toggle, not the row, expands a company into its projects.
        row(list, R.id.rv_list, "绿城物业服务公司").findViewById(R.id.flyt_toggle).performClick();
        waitUntil("projects", () -> row(list, R.id.rv_list, "翠湖花园") != null);
        row(list, R.id.rv_list, "翠湖花园").findViewById(R.id.flyt_toggle).performClick();
        waitUntil("cameras", () -> row(list, R.id.rv_list, "地库入口") != null);
        // The offline camera's label carries a status prefix, the reason row matches with
        // endsWith.
        assertEquals("(离线) 地库入口", ((TextView) row(list, R.id.rv_list, "地库入口").findViewById(R.id.tv_content)).getText().toString());
        row(list, R.id.rv_list, camera).performClick();
        // Either outcome ends the wait: the picker finishes when the camera is accepted, or a
        // toast appears when it is refused.
        waitUntil("answer", () -> list.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        // Callers only tell acceptance from refusal, so the result carries the start intent and
        // request code with no data; null means the picker stayed open.
        return list.isFinishing() ? new ShadowActivity.IntentForResult(started.intent, started.requestCode, null)
                : null;
    }

    @Test
    public void aSlotGetsACameraFromTheTreeAndPlaysOnTheChosenNetwork() {
        saveLogin(MOBILE);
        ActivityController<LiveActivity> c = Robolectric.buildActivity(LiveActivity.class).setup();
        LiveActivity live = c.get();
        RecyclerView slots = live.findViewById(R.id.live_recyclerview);
        // The grid's adapter needs time to lay out, so the wait lasts until four slot views are
        // attached.
        waitUntil("slots", () -> slots.getChildCount() == 4);
        slots.getChildAt(1).findViewById(R.id.item_live_default).performClick();
        // Peek leaves the intent queued, so pick can still take it.
        ShadowActivity.IntentForResult started = shadowOf(live).peekNextStartedActivityForResult();
        // The picker is told which slot asked for it: position 1 here.
        assertEquals(1, started.intent.getIntExtra(LiveListActivity.EXTRA_POSITION, -1));

        // An offline camera: the server refuses it and the list stays.
        assertNull(pick(live, "地库入口"));
        assertEquals("摄像头离线", ShadowToast.getTextOfLatestToast());

        // The accepted path walks the tree again by hand, since it needs the picker itself to read
        // its result intent.
        slots.getChildAt(1).findViewById(R.id.item_live_default).performClick();
        LiveListActivity list = launch(LiveListActivity.class, shadowOf(live).getNextStartedActivityForResult().intent);
        waitUntil("companies", () -> row(list, R.id.rv_list, "绿城物业服务公司") != null);
        row(list, R.id.rv_list, "绿城物业服务公司").findViewById(R.id.flyt_toggle).performClick();
        waitUntil("projects", () -> row(list, R.id.rv_list, "翠湖花园") != null);
        row(list, R.id.rv_list, "翠湖花园").findViewById(R.id.flyt_toggle).performClick();
        waitUntil("cameras", () -> row(list, R.id.rv_list, "南门") != null);
        row(list, R.id.rv_list, "南门").performClick();
        waitUntil("camera chosen", list::isFinishing);
        // The picker's result intent is handed to the grid as if Android delivered it.
        shadowOf(live).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        waitUntil("slot filled", () -> slots.getChildAt(1).findViewById(R.id.item_live_normal).getVisibility() == View.VISIBLE);
        View slot = slots.getChildAt(1);
        assertEquals("绿城物业服务公司-翠湖花园-南门", ((TextView) slot.findViewById(R.id.live_community)).getText().toString());
        // Wi-Fi only is the default and the device is not on Wi-Fi: nothing plays.
        assertEquals("非WiFi网络，已暂停播放", ((TextView) slot.findViewById(R.id.loading)).getText().toString());
        // While playback is paused no player exists for the slot.
        assertNull(LivePlayerManager.getInstance().getPlayer(1));

        live.findViewById(R.id.tv_title_right).performClick();
        LiveNetSettingActivity setting = follow(live, LiveNetSettingActivity.class);
        // Choosing all networks checks that row and hides the Wi-Fi-only check.
        setting.findViewById(R.id.llyt_network_all).performClick();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.iv_check_network_all).getVisibility());
        assertEquals(View.INVISIBLE, setting.findViewById(R.id.iv_check_network_wifi).getVisibility());
        // The grid applies the changed setting only when resumed, so it is paused and resumed.
        c.pause().resume();
        waitUntil("playing", () -> LivePlayerManager.getInstance().getPlayer(1) != null
                && LivePlayerManager.getInstance().getPlayer(1).isPlaying());
        // The chosen camera's stream on the test server is cam-p1-01.
        assertEquals(server.url() + "/live/cam-p1-01.m3u8", LivePlayerManager.getInstance().getPlayer(1).getDataSource());
    }

    @Test
    public void theFullScreenPlayerSwitchesCameraAndReportsItBack() {
        saveLogin(MOBILE);
        Intent intent = new Intent(app, LiveDetailActivity.class).putExtra("live_url", server.url() + "/live/cam-p1-01.m3u8")
                .putExtra("name", "南门").putExtra("position", 2);
        LiveDetailActivity detail = launch(LiveDetailActivity.class, intent);
        TextureView video = detail.findViewById(R.id.live_video);
        TextView loading = detail.findViewById(R.id.loading);
        // No surface appears on its own here, so the surface callback is called by hand with a
        // dummy texture to start playback.
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        waitUntil("playing", () -> loading.getVisibility() == View.GONE);

        detail.findViewById(R.id.switch_camera).performClick();
        // Peek keeps the record for receiveResult, while the next line takes the intent to launch
        // the picker.
        ShadowActivity.IntentForResult started = shadowOf(detail).peekNextStartedActivityForResult();
        LiveListActivity list = launch(LiveListActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        waitUntil("companies", () -> row(list, R.id.rv_list, "绿城物业服务公司") != null);
        row(list, R.id.rv_list, "绿城物业服务公司").findViewById(R.id.flyt_toggle).performClick();
        waitUntil("projects", () -> row(list, R.id.rv_list, "云栖公寓") != null);
        row(list, R.id.rv_list, "云栖公寓").findViewById(R.id.flyt_toggle).performClick();
        waitUntil("cameras", () -> row(list, R.id.rv_list, "大堂") != null);
        row(list, R.id.rv_list, "大堂").performClick();
        waitUntil("camera chosen", list::isFinishing);
        shadowOf(detail).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("绿城物业服务公司-云栖公寓-大堂", text(detail, R.id.community_name));
        // The switching message shows until the new stream plays and the loading view hides.
        assertEquals("摄像头切换中...", loading.getText().toString());
        waitUntil("switched", () -> loading.getVisibility() == View.GONE);

        // The subscriber is registered only around onBackPressed, so it captures the event posted
        // as the player closes.
        Catcher sub = new Catcher();
        de.greenrobot.event.EventBus.getDefault().register(sub);
        detail.onBackPressed();
        de.greenrobot.event.EventBus.getDefault().unregister(sub);
        // The event keeps the position the player was opened for (2) but carries the newly chosen
        // stream.
        assertEquals(2, sub.got.position);
        assertEquals(server.url() + "/live/cam-p2-01.m3u8", sub.got.liveUrl);
        assertTrue(detail.isFinishing());
    }

    /** The grid, its slot 0 playing the camera the full-screen player reported back. */
    private ActivityController<LiveActivity> playingGrid() {
        saveLogin(MOBILE);
        // Turning the Wi-Fi-only setting off lets the grid play without a Wi-Fi network.
        SharedPreferencesUtil.getInstance().put("KEY_IS_MONITOR_NET_WIFI", false);
        ActivityController<LiveActivity> c = controller(LiveActivity.class, new Intent());
        // Posting a LiveUrlEvent fills slot 0 directly, the same event the full-screen player
        // posts on back.
        de.greenrobot.event.EventBus.getDefault().post(new LiveActivity.LiveUrlEvent(0, server.url() + "/live/cam-p1-01.m3u8", "南门"));
        waitUntil("playing", () -> player(0) != null && player(0).isPlaying());
        return c;
    }

    private static IjkMediaPlayer player(int slot) {
        return LivePlayerManager.getInstance().getPlayer(slot);
    }

    private static View slot(LiveActivity live, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this is used only for slots on screen.
        return ((RecyclerView) live.findViewById(R.id.live_recyclerview)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aRefreshTickRebindsTheSlotAndItsPlayerGoesOnOnTheNewView() {
        LiveActivity live = playingGrid().get();
        IjkMediaPlayer player = player(0);
        TextureView old = slot(live, 0).findViewById(R.id.live_view);
        // The private notifyItemChanged is called by reflection, as the grid's refresh would;
        // idle(100) lets the adapter rebind the slot to a new view.
        ReflectionHelpers.callInstanceMethod(live, "notifyItemChanged", ReflectionHelpers.ClassParameter.from(int.class, 0));
        idle(100);
        TextureView view = slot(live, 0).findViewById(R.id.live_view);
        assertNotSame(old, view);
        // The new view's surface arrives before the old one's is destroyed, so the player must
        // keep the new surface and not clear it.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        old.getSurfaceTextureListener().onSurfaceTextureDestroyed(new SurfaceTexture(0));   // the old view goes after
        assertSame(player, player(0));
        assertTrue(player.isPlaying());
        // A non-null surface field shows the old view's destruction did not strip the player of
        // its new surface.
        assertNotNull(ReflectionHelpers.getField(player, "surface"));
    }

    @Test
    public void backFromTheFullScreenPlayerTheGridPlaysAgain() {
        ActivityController<LiveActivity> grid = playingGrid();
        slot(grid.get(), 0).findViewById(R.id.fullscreen_action).performClick();
        Intent full = shadowOf(grid.get()).getNextStartedActivity();
        // Pause, start the detail, then stop is the order Android uses when one activity covers
        // another.
        grid.pause();
        ActivityController<LiveDetailActivity> detail = controller(LiveDetailActivity.class, full);
        grid.stop();
        assertNull(player(0));                                  // out of sight, the grid stops its players

        detail.get().onBackPressed();                           // as Android ends it: the grid is back first
        detail.pause();
        // The grid is restarted and resumed before the detail is stopped and destroyed, matching
        // how Android ends the top activity.
        grid.restart().resume();
        idle(100);
        detail.stop().destroy();
        waitUntil("the grid plays again", () -> player(0) != null && player(0).isPlaying());
    }

    /**
     * Public with a public onEvent method, the naming this EventBus uses to find a subscriber's
     * handler.
     */
    public static class Catcher {
        LiveActivity.LiveUrlEvent got;

        public void onEvent(LiveActivity.LiveUrlEvent e) {
            got = e;
        }
    }
}
