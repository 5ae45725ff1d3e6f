/*
 * Follows signing in and out of work. A tap on the home screen's QR button runs the scanner for a
 * result. The scanned code opens CommunityMeFirstActivity with type 8, where a department and post
 * are chosen from the local database before the sign-in is sent. The server's sign log for the
 * employee is the main record checked, along with the toast, the home button's label and the
 * property rows later written to SQLite. A sign-in made outside the app turns the button into
 * sign-out, which opens the same screen with type 9.
 */
package com.obdavex.app.communitymanager.home;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dtr.zxing.activity.CaptureActivity;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.CommunityManagerActivity;
import com.obdavex.app.communitymanager.client.CommunityMeFirstActivity;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.dao.BaseCMDao;
import com.obdavex.app.communitymanager.widget.Flow.FlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SignInOutTest extends HomeTestBase {

    /**
     * Taps the QR button, answers the scanner with the given code and returns the screen that was
     * started next, after checking that it came with type 8.
     */
    private CommunityMeFirstActivity scan(CommunityManagerActivity home, String qr) {
        tap(home.findViewById(R.id.community_manager_qr_code));
        answer(home, CaptureActivity.class, new Intent().putExtra("result", qr));
        CommunityMeFirstActivity screen = follow(home, CommunityMeFirstActivity.class);
        assertEquals(8, screen.getIntent().getShortExtra("type", (short) 0));
        return screen;
    }

    @Test
    public void scanningAPropertyQrSignsInForWork() {
        CommunityManagerActivity home = loginHome();
        TextView button = home.findViewById(R.id.community_manager_qr_code);
        // Waits for the home screen to show its signed-out label before scanning.
        waitUntil("signed-out label", () -> "扫描签到".equals(button.getText().toString()));
        CommunityMeFirstActivity screen = scan(home, PROJECT);
        // The title comes from the local PM_Property table, so this needs the rows written at
        // login.
        assertEquals("翠湖花园", text(screen, R.id.title_bar_title_txt));   // from the local PM_Property
        TextView department = screen.findViewById(R.id.community_sign_in_department_state);
        assertEquals("客服部", department.getText().toString());

        department.performClick();
        ListView departments = dialog().findViewById(R.id.meun_listview);
        // The project has three departments. Choosing index 1 switches the label and refills the
        // post flow with that department's three posts.
        assertEquals(3, departments.getAdapter().getCount());
        departments.performItemClick(null, 1, 0);
        assertEquals("工程部", department.getText().toString());
        FlowLayout posts = screen.findViewById(R.id.community_me_sign_in_post_flowLayout);
        assertEquals(3, posts.getChildCount());
        screen.findViewById(R.id.community_me_sign_btn).performClick();      // no post ticked: nothing is sent
        assertEquals("请选择岗位", ShadowToast.getTextOfLatestToast());
        CheckBox electrician = (CheckBox) posts.getChildAt(1);
        assertEquals("水电工", electrician.getText().toString());
        // A touch-down event, not performClick, is what ticks the box here.
        electrician.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(electrician.isChecked());

        CountDownLatch busy = new CountDownLatch(1);     // the app's database thread busy until the screen is gone
        // The latch task occupies the app's single-thread executor, so database work queued there
        // by the sign-in waits until the latch is released.
        MainApplication.getInstance().getSingleThreadExecutor().execute(() -> await(busy));
        screen.findViewById(R.id.community_me_sign_btn).performClick();
        waitUntil("signed in", screen::isFinishing);
        // Removes the hosted fragment while the executor is still blocked and only then releases
        // it. The queued work therefore runs after the screen is gone, and the writes below are
        // still expected.
        screen.getSupportFragmentManager().beginTransaction().remove(hosted(screen)).commitNow();
        busy.countDown();
        // There is exactly one sign entry, and it starts with "in " followed by the project code.
        assertEquals(1, server.signLog(EMP).size());
        assertTrue(server.signLog(EMP).get(0).startsWith("in " + PROJECT));
        assertEquals("签到成功,14小时后系统自动签退。", ShadowToast.getTextOfLatestToast());
        waitUntil("home button signs out", () -> "签退".equals(button.getText().toString()));
        // After the sign-in, six project levels with ptyType 5 or above and six property-type
        // links appear in SQLite.
        waitUntil("project levels written", () -> sql("select ptyGuid from PM_Property where ptyType >= 5").size() == 6);
        waitUntil("their types written", () -> sql("select ptyPtPtyGuid from PM_Property_PropertyType").size() == 6);
        assertEquals("1层", sql("select ptyName from PM_Property where ptyGuid = ?", "p1c7d9e1a0b1u1f1").get(0).get("ptyName"));
        assertEquals("t1a2b3c4d001", sql("select ptyPtPtyTGuid from PM_Property_PropertyType where ptyPtPtyGuid = ?",
                "p1c7d9e1a0b1u1f1").get(0).get("ptyPtPtyTGuid"));
        // The seven rows below level 5 from login remain, so the sign-in adds rows without
        // clearing the earlier ones.
        assertEquals(7, sql("select ptyGuid from PM_Property where ptyType < 5").size());   // the login's rows stay
    }

    @Test
    public void aDepartmentWithNoPostsLeavesNoPostTicked() {
        CommunityManagerActivity home = loginHome();
        // Deleting these posts makes choosing that department empty the post flow. The tick on
        // post 0 made just before must not carry over into the send.
        BaseCMDao.getInstance(app).delete("PM_Post", "PDepGuid = ?", new String[]{"d3a4b5c6d103"});   // 秩序部 has no post here
        CommunityMeFirstActivity screen = scan(home, PROJECT);
        FlowLayout posts = screen.findViewById(R.id.community_me_sign_in_post_flowLayout);
        posts.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        screen.findViewById(R.id.community_sign_in_department_state).performClick();
        ((ListView) dialog().findViewById(R.id.meun_listview)).performItemClick(null, 2, 0);
        assertEquals("秩序部", text(screen, R.id.community_sign_in_department_state));
        assertEquals(0, posts.getChildCount());
        screen.findViewById(R.id.community_me_sign_btn).performClick();
        assertEquals("请选择岗位", ShadowToast.getTextOfLatestToast());
        assertTrue(server.signLog(EMP).isEmpty());
    }

    /**
     * Turns an interrupt into an AssertionError instead of letting the executor task carry on as
     * if the latch had opened.
     */
    private static void await(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anUnknownQrShowsItsToastAndCloses() {
        CommunityManagerActivity home = loginHome();
        CommunityMeFirstActivity screen = scan(home, "no-such-property");
        // Gives the screen 600 ms of looper time to close after showing its toast.
        idle(600);
        assertTrue(screen.isFinishing());
        assertEquals("二维码有误，无法找到对应项目", ShadowToast.getTextOfLatestToast());
        assertTrue(server.signLog(EMP).isEmpty());
    }

    @Test
    public void withASignInOnRecordTheButtonSignsOut() throws Exception {
        loginHome();                // logging in signs out; the sign-in comes from elsewhere, then the app is opened again
        signInElsewhere(PROJECT);
        CommunityManagerActivity home = launch(CommunityManagerActivity.class, new Intent());
        TextView button = home.findViewById(R.id.community_manager_qr_code);
        waitUntil("signed-in label", () -> "签退".equals(button.getText().toString()));
        tap(button);
        CommunityMeFirstActivity screen = follow(home, CommunityMeFirstActivity.class);
        // When a sign-in is on record, the same screen opens as type 9 and shows the recorded
        // project, department, post and time.
        assertEquals(9, screen.getIntent().getShortExtra("type", (short) 0));
        assertEquals("翠湖花园", text(screen, R.id.community_me_sign_project_state));
        assertEquals("工程部", text(screen, R.id.community_me_sign_department_state));
        assertEquals("水电工", text(screen, R.id.community_me_sign_post_state));
        assertFalse(text(screen, R.id.community_me_sign_time_state).isEmpty());

        screen.findViewById(R.id.community_me_sign_btn).performClick();
        waitUntil("signed out", screen::isFinishing);
        List<String> log = server.signLog(EMP);
        // Checks the last entry rather than the only one, because the log already holds entries
        // from login and from the outside sign-in.
        assertTrue(log.get(log.size() - 1).startsWith("out " + PROJECT));
        waitUntil("home button signs in again", () -> "扫描签到".equals(button.getText().toString()));
    }
}
