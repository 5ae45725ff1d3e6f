/*
 * Robolectric tests for the settings screen reached from the "me" tab: each test logs in, taps the
 * settings row and follows into CommunityMeFirstActivity, then drives its rows. Network choices
 * are made on a second-level screen built from the intent the row started, and the settings
 * screen's state labels are read back afterwards. The cache test writes a 2048-byte file into the
 * external cache before the screen opens, and the update test waits for the server's version
 * replies before clicking.
 */
package com.obdavex.app.communitymanager.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.obdavex.app.communitymanager.Fragment.me.CommunityMeSettingNetworkFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.CommunityManagerActivity;
import com.obdavex.app.communitymanager.client.CommunityMeFirstActivity;
import com.obdavex.app.communitymanager.client.CommunityMeSecondLevelActivity;
import com.obdavex.app.communitymanager.widget.dialog.UpgradeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends MeTestBase {

    /**
     * Every test enters the settings screen as a user would: log in, tap the settings row on the
     * me tab, then follow the activity that tap started.
     */
    private CommunityMeFirstActivity settings() {
        CommunityManagerActivity home = logIn(MOBILE, PASSWORD);
        meTab(home).findViewById(R.id.community_me_setting_layout).performClick();
        return follow(home, CommunityMeFirstActivity.class);
    }

    @Test
    public void networkRowsShowTheChoiceSavedOnTheirScreens() {
        CommunityMeFirstActivity settings = settings();
        // The image row's screen must open with the wifi button checked; choosing wifi_3G and
        // saving must change the row's label on the settings screen.
        chooseNetwork(settings, R.id.community_me_setting_load_image_layout, R.id.community_me_setting_wifi, R.id.community_me_setting_wifi_3G);
        assertEquals("WiFi和移动网络", text(settings, R.id.community_me_setting_load_image_state));
        // The push row's screen opens on wifi_3G, not wifi, so its preset is stored apart from the
        // image row's; reading the image label again proves that saving one row leaves the other
        // untouched.
        chooseNetwork(settings, R.id.community_me_setting_push_message_layout, R.id.community_me_setting_wifi_3G, R.id.community_me_setting_not_net);
        assertEquals("关闭", text(settings, R.id.community_me_setting_push_message_state));
        assertEquals("WiFi和移动网络", text(settings, R.id.community_me_setting_load_image_state));
    }

    @Test
    public void aRebuiltSettingsPageKeepsWorkingAndRecreatedScreensHoldOnePage() {
        CommunityMeFirstActivity settings = settings();
        FragmentManager fragments = settings.getSupportFragmentManager();
        Fragment page = hosted(settings);
        // Detach and attach destroy and recreate the hosted fragment's view while keeping the same
        // fragment, so the next chooseNetwork only passes if the rebuilt view wires its rows
        // again.
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();      // its view rebuilt, the page kept
        chooseNetwork(settings, R.id.community_me_setting_load_image_layout, R.id.community_me_setting_wifi, R.id.community_me_setting_wifi_3G);
        assertEquals("WiFi和移动网络", text(settings, R.id.community_me_setting_load_image_state));

        // Recreating the activity restores its fragments from saved state; a count of 1 in the
        // container means the screen did not add a second page on top of the restored one.
        assertEquals(1, pages(controller(CommunityMeFirstActivity.class, settings.getIntent()).recreate().get()));
        settings.findViewById(R.id.community_me_setting_push_message_layout).performClick();
        // The same must hold for the second-level screen, rebuilt from the intent the push row has
        // just started.
        assertEquals(1, pages(controller(CommunityMeSecondLevelActivity.class, shadowOf(settings).getNextStartedActivity()).recreate().get()));
    }

    /** The pages in the screen's container. */
    private static long pages(FragmentActivity screen) {
        // Only fragments placed in the enpty_frame_layout container are counted; any others held
        // by the manager are ignored.
        return screen.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.enpty_frame_layout).count();
    }

    /** Opens the row's network screen, checks its preset, picks another choice, saves and closes it. */
    private void chooseNetwork(CommunityMeFirstActivity settings, int row, int preset, int choice) {
        settings.findViewById(row).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        // The started intent becomes a fully set-up activity, so the screen's own code reads the
        // saved choice and shows it as the checked preset.
        ActivityController<CommunityMeSecondLevelActivity> screen = Robolectric.buildActivity(CommunityMeSecondLevelActivity.class, next).setup();
        assertTrue(hosted(screen.get()) instanceof CommunityMeSettingNetworkFragment);
        assertTrue(((RadioButton) screen.get().findViewById(preset)).isChecked());
        screen.get().findViewById(choice).performClick();
        // The right title-bar text saves the choice; the screen closing itself is what isFinishing
        // checks next.
        screen.get().findViewById(R.id.title_bar_right_txt).performClick();
        assertTrue(screen.get().isFinishing());
        // The finished screen is driven through the rest of its lifecycle so it is released before
        // the settings row is tapped again.
        screen.pause().stop().destroy();
    }

    @Test
    public void clearCacheShowsTheSizeAndClearsIt() throws Exception {
        // Storage is reported mounted before the file is written, so the external cache directory
        // exists both for the write and for the screen that measures it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cached = new File(app.getExternalCacheDir(), "img/photo.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        CommunityMeFirstActivity settings = settings();
        // 2048 bytes / 1024 = 2.00, the size shown for the single seeded file.
        assertEquals("2.00KB", text(settings, R.id.community_me_setting_clear_cache_txt));
        settings.findViewById(R.id.community_me_setting_clear_cache_layout).performClick();
        // Clearing is not awaited by the click, so the label is polled until it shows the cleared
        // text.
        waitUntil("the cache cleared", () -> "已清空".equals(text(settings, R.id.community_me_setting_clear_cache_txt)));
        assertFalse(cached.exists());
    }

    @Test
    public void checkUpdateOpensTheUpgradeDialogForANewerVersion() {
        CommunityMeFirstActivity settings = settings();
        // Waiting for the third getVersion request plus the grace period lets the earlier replies
        // land, so the dialog can be read right after the click.
        answered("getVersion", 3);
        // The dialog that was latest before the click is kept, so an older dialog cannot pass for
        // the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.community_me_setting_check_update_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        assertTrue(dialog instanceof UpgradeDialog && dialog.isShowing());
        assertEquals("1.1版本：优化签到流程，修复已知问题。", ((android.widget.TextView) dialog.findViewById(R.id.txtContent)).getText().toString());
    }
}
