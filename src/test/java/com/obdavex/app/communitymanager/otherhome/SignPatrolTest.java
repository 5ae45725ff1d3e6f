/*
 * Tests the sign-in, sign-out and patrol pages, each placed in a host by host(). The sign-in page
 * loads a company and its projects, takes picks from menu dialogs, remembers them for the next
 * page, and scans a QR code to open the scanned property's sign-in screen; it finishes once the
 * sign-in event is posted. The sign-out page gets a SignEntityWrapper and a refresh interval set
 * by reflection. It shows the sign info and a QR code of the property guid, signs out through the
 * title button, and polls, so sign-ins made with signInElsewhere show up. The patrol report lists
 * departments that unfold into posts on click.
 */
package com.obdavex.app.communitymanager.otherhome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dtr.zxing.activity.CaptureActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obdavex.app.communitymanager.Fragment.word.CommunityMePatrolTaskFragment;
import com.obdavex.app.communitymanager.Fragment.word.CommunityMeSignFragment;
import com.obdavex.app.communitymanager.Fragment.word.CommunityMeSignOutFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.CommunityMeFirstActivity;
import com.obdavex.app.communitymanager.client.CommunityMeThirdLevelActivity;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.model.entity.square.SignEntityWrapper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The word/ sign-in and sign-out pages (no host in the code: shown in the empty
 * CommunityMeFirstActivity, as the otherme tests do) and the patrol report of CommunityMeThirdLevelActivity type 21.
 */
public class SignPatrolTest extends OtherHomeTestBase {
    /**
     * A second property guid, for cases where a scan or sign-in must point at a property other
     * than PROJECT.
     */
    private static final String OTHER_PROJECT = "p2d8eaf2b012";

    /** The sign-out page of a property, handed the sign state as the home's sign button hands it. */
    private CommunityMeFirstActivity signOutPage(String ptyGuid, int refreshMillis) {
        SignEntityWrapper sign = new SignEntityWrapper();
        sign.setPtyGuid(ptyGuid);
        Bundle args = new Bundle();
        args.putSerializable("SignEntityWrapper", sign);
        CommunityMeSignOutFragment page = new CommunityMeSignOutFragment();
        page.setArguments(args);
        ReflectionHelpers.setField(page, "refreshIntervalMillis", refreshMillis);
        return host(page);
    }

    /**
     * Clicks a row of whichever menu dialog is currently shown; row 0 is the first.
     */
    private static void pick(int position) {
        ((ListView) dialog().findViewById(R.id.meun_listview)).performItemClick(null, position, 0);
    }

    @Test
    public void theSignPagePicksACityThenAProjectRemembersThemAndScansToSignIn() {
        saveLogin(MOBILE);
        CommunityMeSignFragment page = new CommunityMeSignFragment();
        CommunityMeFirstActivity host = host(page);
        // The page fills in a project by itself once its lists load.
        waitUntil("cities and projects", () -> "翠湖花园".equals(text(host, R.id.community_sign_in_project_state)));
        assertEquals("签到", text(host, R.id.title_bar_title_txt));
        host.findViewById(R.id.community_sign_in_city_state).performClick();
        assertEquals(1, ((ListView) dialog().findViewById(R.id.meun_listview)).getCount()); // the own company only
        pick(0);
        assertEquals("绿城物业服务公司", text(host, R.id.community_sign_in_city_state));
        // The project list for the picked company comes from another request. Waiting on the
        // private loading flag opens the project menu only after that load ends.
        waitUntil("its projects", () -> !(Boolean) ReflectionHelpers.getField(page, "loading"));
        host.findViewById(R.id.community_sign_in_project_state).performClick();
        assertEquals(2, ((ListView) dialog().findViewById(R.id.meun_listview)).getCount());
        pick(1);
        assertEquals("云栖公寓", text(host, R.id.community_sign_in_project_state));

        host.findViewById(R.id.community_me_sign_btn).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scan returns OTHER_PROJECT. The sign-in screen opened for it carries that guid, not
        // the project picked in the menus.
        shadowOf(host).receiveResult(scan.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("result", OTHER_PROJECT));
        Intent signIn = shadowOf(host).getNextStartedActivity();          // the scanned property's sign-in screen
        assertEquals(CommunityMeFirstActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals(8, signIn.getShortExtra("type", (short) 0));
        assertEquals(OTHER_PROJECT, signIn.getStringExtra("id"));
        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_SIGN_IN_STATE"));   // as that screen posts once signed in
        // The page finishes on the sign-in event.
        assertTrue(host.isFinishing());

        // A new page shows the city and project picked earlier, so the picks outlive the finished
        // page.
        CommunityMeFirstActivity again = host(new CommunityMeSignFragment());
        waitUntil("the remembered project", () -> "云栖公寓".equals(text(again, R.id.community_sign_in_project_state)));
        assertEquals("绿城物业服务公司", text(again, R.id.community_sign_in_city_state));
    }

    @Test
    public void theSignOutPageShowsThePropertysSignAndQrCodeAndSignsOut() throws Exception {
        saveLogin(MOBILE);
        // The server records a sign-in on PROJECT before the page opens, so the first load already
        // shows it signed in.
        signInElsewhere(PROJECT);
        CommunityMeFirstActivity host = signOutPage(PROJECT, 120000);
        waitUntil("sign info", () -> "水电工".equals(text(host, R.id.community_me_sign_post_state)));
        assertEquals("翠湖花园", text(host, R.id.community_me_sign_project_state));
        assertEquals("工程部", text(host, R.id.community_me_sign_department_state));
        assertFalse(text(host, R.id.community_me_sign_time_state).isEmpty());
        Bitmap qr = ((BitmapDrawable) ((ImageView) host.findViewById(R.id.community_me_qr_img)).getDrawable()).getBitmap();
        // getPixels gives one ARGB int per pixel, the form RGBLuminanceSource takes. Decoding with
        // zxing reads the QR text back.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(PROJECT, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        View turn = host.findViewById(R.id.title_bar_right_txt);
        assertEquals(View.VISIBLE, turn.getVisibility());
        turn.performClick();
        // After signing out, the button is gone and the employee's server sign log ends with an
        // "out" entry for PROJECT. The title button is also hidden and the post switch layout is
        // gone.
        waitUntil("signed out", () -> host.findViewById(R.id.community_me_sign_btn).getVisibility() == View.GONE);
        List<String> log = server.signLog(EMP);
        assertTrue(log.get(log.size() - 1).startsWith("out " + PROJECT));
        assertEquals(View.INVISIBLE, turn.getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.community_me_sign_post_convert_layout).getVisibility());
    }

    @Test
    public void theTimerShowsASignInOnThePropertyAndOneElsewhereAsNone() throws Exception {
        saveLogin(MOBILE);
        // With 300 ms the page asks the server again and again while the test runs.
        CommunityMeFirstActivity host = signOutPage(PROJECT, 300);
        View signOut = host.findViewById(R.id.community_me_sign_btn);
        waitUntil("not signed in", () -> "翠湖花园".equals(text(host, R.id.community_me_sign_project_state)));
        assertEquals(View.GONE, signOut.getVisibility());
        assertEquals(View.INVISIBLE, host.findViewById(R.id.title_bar_right_txt).getVisibility());

        // The sign-in is made outside the page; the next poll shows the sign-out button and the
        // post.
        signInElsewhere(PROJECT);
        waitUntil("refreshed: signed in", () -> signOut.getVisibility() == View.VISIBLE);
        assertEquals("水电工", text(host, R.id.community_me_sign_post_state));
        // A sign-in on another property counts as none here: the button hides and the post text
        // empties.
        signInElsewhere(OTHER_PROJECT);
        waitUntil("refreshed: signed in on another project", () -> signOut.getVisibility() == View.GONE);
        assertEquals("", text(host, R.id.community_me_sign_post_state));
    }

    @Test
    public void thePatrolReportOfTheChosenProjectFoldsEachDepartment() {
        saveLogin(MOBILE);
        CommunityMeFirstActivity sign = host(new CommunityMeSignFragment());
        waitUntil("projects", () -> "翠湖花园".equals(text(sign, R.id.community_sign_in_project_state)));
        // The patrol link opens CommunityMeThirdLevelActivity, which hosts the patrol fragment.
        sign.findViewById(R.id.community_me_sign_in_patrol_txt).performClick();
        CommunityMeThirdLevelActivity patrol = follow(sign, CommunityMeThirdLevelActivity.class);
        assertTrue(hosted(patrol) instanceof CommunityMePatrolTaskFragment);
        ListView list = patrol.findViewById(R.id.community_company_listview);
        waitUntil("report", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals(Arrays.asList("客服部", "工程部", "秩序部"), rows(list, R.id.item_patrol_name));

        // Clicking row 1 unfolds it: a header row and three posts are inserted after it, so the
        // list grows from 3 to 7. The header's text column holds the column label, and each post
        // shows two counts.
        list.getAdapter().getView(1, null, list).findViewById(R.id.item_patrol_layout).performClick();
        // quality and repair tasks of the same post are merged: Zhang Wei's 2 + 2 open ones
        assertEquals(Arrays.asList("客服部", "工程部", "岗位", "维修主管", "水电工", "空调工", "秩序部"), rows(list, R.id.item_patrol_name));
        assertEquals(Arrays.asList("", "", "今日到期/全部", "0/0", "4/4", "0/0", ""), rows(list, R.id.item_patrol_txt));
        // A second click on the same row folds it back to three rows.
        list.getAdapter().getView(1, null, list).findViewById(R.id.item_patrol_layout).performClick();
        assertEquals(3, list.getAdapter().getCount());

        Fragment page = hosted(patrol);
        patrol.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        patrol.getSupportFragmentManager().beginTransaction().attach(page).commitNow();   // its view rebuilt: the report loads again
        ListView again = patrol.findViewById(R.id.community_company_listview);
        // calls("getPatrolReport") reaching 2 shows the rebuilt view requested the report again
        // instead of keeping the old list.
        waitUntil("the report again", () -> calls("getPatrolReport") == 2 && again.getAdapter() != null && again.getAdapter().getCount() == 3);
        // The list is looked up again because the old ListView belonged to the destroyed view.
        again.getAdapter().getView(1, null, again).findViewById(R.id.item_patrol_layout).performClick();
        assertEquals("4/4", rows(again, R.id.item_patrol_txt).get(4));
    }

    /**
     * Builds each row from the adapter with no convert view and reads one TextView by id. It reads
     * what the adapter would show for every row, not only the rows on screen.
     */
    private static List<String> rows(ListView list, int id) {
        ListAdapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
