/*
 * Checks the home screen's service grid and camera button after logging in. The first test taps
 * each of the six tiles by its view id: three must start UserServiceActivity with a matching
 * "type" extra, and the other three must start nothing and show the under-development toast. The
 * second test hands a photo picker result back to the screen and expects the save tip toast.
 */
package com.obdavex.app.communitymanager.home;

import android.content.Intent;
import android.widget.GridView;

import com.lidong.photopicker.PhotoPickerActivity;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.CommunityManagerActivity;
import com.obdavex.app.communitymanager.client.UserServiceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WorkbenchTest extends HomeTestBase {

    @Test
    public void serviceTilesOpenTheirServiceScreensAndTheOthersAreUnderDevelopment() {
        CommunityManagerActivity home = loginHome();
        // Waits until the QR-code entry shows its signed-out wording, so the home screen has
        // finished filling in before the grid is read.
        waitUntil("signed-out label", () -> "扫描签到".equals(text(home, R.id.community_manager_qr_code)));
        GridView grid = home.findViewById(R.id.community_manager_service_gridview);
        // Six tiles in all; their view ids are 10001 to 10006, and the loops below use them.
        assertEquals(6, grid.getAdapter().getCount());
        // Each pair is a tile's view id and the "type" extra it must carry. For example, tapping
        // tile 10002 must start UserServiceActivity with type TASK_MANAGER.
        String[][] services = {{"10001", "PROPERTY_MANAGER"}, {"10002", "TASK_MANAGER"}, {"10004", "CUSTOMER_SERVICE"}};
        for (String[] s : services) {
            tap(grid.findViewById(Integer.parseInt(s[0])));
            // getNextStartedActivity takes the intent off Robolectric's queue, so each loop pass
            // sees only the intent from its own tap.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(UserServiceActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(s[1], next.getStringExtra("type"));
        }
        for (int id : new int[]{10003, 10005, 10006}) {
            // Cleared first, so the toast checked below can only come from this tap.
            ShadowToast.reset();
            tap(grid.findViewById(id));
            // Null means the tap opened no screen. This holds only because the first loop already
            // drained every earlier intent.
            assertNull(shadowOf(home).getNextStartedActivity());
            assertEquals("系统正在开发!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theCameraPicksPhotosAndShowsTheSaveTip() {
        CommunityManagerActivity home = loginHome();
        tap(home.findViewById(R.id.community_manager_camera));
        // Two picked paths sent under "select_result", the extra this result is read from.
        Intent picked = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")));
        // Hands the intent back as the answer to the PhotoPickerActivity that the camera tap
        // started.
        answer(home, PhotoPickerActivity.class, picked);
        assertEquals(home.getString(R.string.community_save_image_tip), ShadowToast.getTextOfLatestToast());
    }
}
