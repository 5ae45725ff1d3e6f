/*
 * Sets up every app test under Robolectric. Before each test it clears the static singletons left
 * by the previous one, starts a StubServer, points Config.BASE_URL at it and grants the
 * permissions the screens check. Activities brought up through launch or controller are recorded,
 * so teardown can destroy them before it stops the server and clears the statics again. The
 * helpers pump the main looper until a condition holds, follow started intents to the next screen,
 * pick out the latest dialog, and log in either through the login screen or by writing the stored
 * login directly.
 */
package com.obdavex.app.communitymanager;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.obdavex.app.communitymanager.client.BaseActivity;
import com.obdavex.app.communitymanager.client.CommunityManagerActivity;
import com.obdavex.app.communitymanager.client.CommunityMeFirstActivity;
import com.obdavex.app.communitymanager.client.LoginActivity;
import com.obdavex.app.communitymanager.common.DataManager;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.dao.BaseCMDao;
import com.obdavex.app.communitymanager.dao.CMDBHelper;
import com.obdavex.app.communitymanager.http.Config;
import com.obdavex.app.communitymanager.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;
import com.obdavex.app.communitymanager.utils.Util;
import com.obdavex.app.communitymanager.utils.logic.UpgradeUtil;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;
import com.obdavex.app.communitymanager.widget.dialog.AnimtionDialog;
import com.obdavex.app.communitymanager.widget.dialog.TipsDialog;
import com.obdavex.app.communitymanager.widget.dialog.UpgradeDialog;
import com.obdavex.app.dao.Dao;
import com.obdavex.app.model.RFDownloadManager;
import com.obdavex.stubserver.StubServer;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Boots the app under Robolectric against a fresh stand-in server for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The seed's first employee, 张伟: his mobile, password, guid and project (翠湖花园). */
    protected static final String MOBILE = "13800000001", PASSWORD = "zhang12345", EMP = "a11b2eb4e1ae6ca9", PROJECT = "p1c7d9e1a011";
    protected StubServer server;
    protected Application app;
    /**
     * Holds the controllers from controller(). JUnit makes a new instance for each test, so the
     * list starts empty and stopServer destroys only this test's screens.
     */
    private final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Statics are cleared before the server starts or any screen is built, so nothing from an
        // earlier test is reused.
        freshApp();
        server = new StubServer().start(0);
        Config.BASE_URL = server.url();
        app = RuntimeEnvironment.getApplication();
        // Granted up front on the shadow application, so screens that check these permissions find
        // them held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Destroys what the test launched (so its screens leave EventBus and stop their timers), then the server. */
    @After
    public void stopServer() throws Exception {
        for (ActivityController<? extends Activity> c : launched) {
            try {
                // Failures are swallowed so that one screen throwing on teardown does not stop the
                // rest from being destroyed or the server from stopping.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        server.stop();
        // Cleared again afterwards, so singletons built during this test do not outlive it.
        freshApp();
    }

    /**
     * Each test is a fresh start of the app: Robolectric keeps static fields between tests, so drop the
     * singletons an earlier test's app left (its preferences with a saved login, its user and user database,
     * an open loading dialog, the event bus with the old screens on it, the upgrade check, the download
     * manager and its database, a toast of the old app, the time of the last tap, the list of open screens,
     * the FileProvider's roots in the old app's folders).
     */
    private static void freshApp() throws Exception {
        for (Class<?> c : new Class<?>[]{SharedPreferencesUtil.class, DataManager.class, CMDBHelper.class, BaseCMDao.class, AnimtionDialog.class,
                EventBus.class, UpgradeUtil.class, RFDownloadManager.class, Dao.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Only static fields whose type is the class itself, the singleton slots, are
                // nulled. The other statics of these classes stay as they are.
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        ReflectionHelpers.setStaticField(ToastUtil.class, "toast", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        aSecondLater();
        BaseActivity.activities.clear();
    }

    /** Runs the main looper (and lets background threads answer) until the condition holds. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        // The deadline uses wall-clock time of 15 seconds, because server replies arrive on
        // background threads in real time, not on Robolectric's clock.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            // Runs whatever the main looper has queued, including callbacks posted by background
            // threads since the last pass.
            ShadowLooper.idleMainLooper();
            try {
                // The short sleep gives those threads real time to reply before the condition is
                // checked again.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last pass, so that tasks posted together with the awaited change have also run when
        // this returns.
        ShadowLooper.idleMainLooper();
    }

    protected void idle(long millis) {
        // Moves the paused main looper's clock forward by millis and runs the tasks that fall due.
        // idle(0) runs only what is due now.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The activity brought up; it is destroyed when the test ends. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // Goes through controller, so the activity is registered for teardown.
        return controller(type, intent).get();
    }

    /** The activity brought up, with its controller to drive its lifecycle; it is destroyed when the test ends. */
    protected <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, and makes it visible.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        launched.add(c);
        return c;
    }

    /** The activity the app started last, which must be of the given type, brought up. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        // A start made from the activity is recorded on its shadow, while one made through the
        // application context is recorded only on the application's shadow, so both are checked.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started, expected " + type.getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The activity is launched with the started intent itself, so its extras reach the new
        // screen.
        return launch(type, next);
    }

    /** As if a second had passed since the last tap: the app's fast-click guard (Util.isFastClick, app-wide) drops taps closer than that. */
    protected static void aSecondLater() {
        ReflectionHelpers.setStaticField(Util.class, "fastClickHelper", null);
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The latest dialog shown, leaving out the update offer that the start's version check brings up
     * (the seed has a newer version) whenever its answer comes.
     */
    protected static Dialog dialog() {
        // Dialogs are listed in the order they were shown, so the search runs from the end.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!(shown.get(i) instanceof UpgradeDialog)) return shown.get(i);
        }
        // Returns null when nothing was shown or only the update offer was.
        return null;
    }

    /** The text of the tip dialog showing now, or null. */
    protected static String tip() {
        Dialog d = dialog();
        // Returns null for a tip dialog that was already dismissed, and for any other kind of
        // dialog on top.
        return d instanceof TipsDialog && d.isShowing() ? ((TextView) d.findViewById(R.id.tip_dialog_content)).getText().toString() : null;
    }

    /** Types phone and password into the login screen and taps its login button. */
    protected static void submitLogin(LoginActivity login, String phone, String password) {
        type(login, R.id.community_login_phone, phone);
        type(login, R.id.community_login_password, password);
        login.findViewById(R.id.login_btn_layout).performClick();
    }

    /** Logs in on this login screen; true when it went on to the home screen, false when it shows an error. */
    protected boolean logsIn(LoginActivity login, String phone, String password) {
        // Looked up before submitting, so the wait below can watch its visibility.
        TextView error = login.findViewById(R.id.community_login_error_txt);
        submitLogin(login, phone, password);
        // Login ends in one of two ways: the screen finishes on success, or the error text becomes
        // visible.
        waitUntil("login to end", () -> login.isFinishing() || error.getVisibility() == View.VISIBLE);
        return login.isFinishing();
    }

    /** Logs in on the login screen a page's screen started for a result; its result goes back to that screen, no home screen opens. */
    protected void loginFor(Activity page, ShadowActivity.IntentForResult asked) {
        // The login screen is built with the intent the page asked a result for, so it carries the
        // page's extras.
        LoginActivity login = launch(LoginActivity.class, asked.intent);
        // Set as a start for result would set it, so the login screen sees who called it.
        shadowOf(login).setCallingActivity(page.getComponentName());
        // Drops the page's recorded start of the login screen, so a later look at what the page
        // started does not find it.
        shadowOf(page).clearNextStartedActivities();
        assertTrue(logsIn(login, MOBILE, PASSWORD));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(2000, shadowOf(login).getResultCode());
        // Hands the login's result intent back to the page, as the framework does after a start
        // for result.
        shadowOf(page).receiveResult(asked.intent, 2000, shadowOf(login).getResultIntent());
    }

    /** Logs in through a new login screen, as the user does, and brings up the home screen it opens. */
    protected CommunityManagerActivity logIn(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        assertTrue("login of " + phone, logsIn(login, phone, password));
        return follow(login, CommunityManagerActivity.class);
    }

    /** Logs in the seed employee with this mobile without the login screen: his login reply, stored as LoginActivity stores it. */
    protected JSONObject saveLogin(String mobile) {
        // Cloned so that the removal and the added code below do not change the server's own
        // record.
        JSONObject emp = server.employee(mobile).clone();
        emp.remove("empPwd");
        // This is the same code signInElsewhere looks for in a successful answer.
        emp.put("code", "000000");
        SharedPreferencesUtil.getInstance().put("KEY_LOGIN_INFO", emp.toJSONString());
        // Both the stored preference and the in-memory wrapper are set, so screens that read
        // either one see a logged-in user.
        MainApplication.getInstance().setLoginEntityWrapper(emp.toJavaObject(LoginEntityWrapper.class));
        return emp;
    }

    /** The home screen's tab at this index, tapped. */
    protected void tab(CommunityManagerActivity home, int index) {
        TabHost host = home.findViewById(android.R.id.tabhost);
        // Tab taps pass through the fast-click guard, so each tap is made to look a second after
        // the last.
        aSecondLater();
        host.getTabWidget().getChildTabViewAt(index).findViewById(R.id.tab_item_layout).performClick();
        idle(0);
    }

    /** CommunityMeFirstActivity (no type: an empty container) showing the fragment. */
    protected CommunityMeFirstActivity host(Fragment fragment) {
        // The type extra is put as a short, which is how the me screens' intents carry it, as
        // NativeHelperModuleTest reads it with getShortExtra.
        CommunityMeFirstActivity host = launch(CommunityMeFirstActivity.class, new Intent(app, CommunityMeFirstActivity.class).putExtra("type", (short) 0));
        // commitNow adds the fragment synchronously, so it is in place when host returns.
        host.getSupportFragmentManager().beginTransaction().add(R.id.enpty_frame_layout, fragment).commitNow();
        idle(0);
        return host;
    }

    /** The fragment in the container of the me screens (CommunityMeFirstActivity and its second and third levels). */
    protected static Fragment hosted(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.enpty_frame_layout);
    }

    /** How often the app has called this endpoint of the stand-in server. */
    protected int calls(String endpoint) {
        int n = 0;
        // Counts exact matches among the server's recorded requests. The count is zero when the
        // endpoint was never called.
        for (String r : server.requests()) if (r.equals(endpoint)) n++;
        return n;
    }

    /** A sign-in of the seed employee (engineering, electrician) on this property from another device, straight to the server. */
    protected void signInElsewhere(String ptyGuid) throws Exception {
        // Uses the seed's department and post guids, the same ones the sign-in in
        // NativeHelperModuleTest sends.
        JSONObject body = new JSONObject().fluentPut("empGuid", EMP).fluentPut("onJobType", "0").fluentPut("ptyGuid", ptyGuid)
                .fluentPut("depGuid", "d2f3a4b5c102").fluentPut("postGuids", Arrays.asList("s223a4b5c102"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/empSignIn.shtml").openConnection();
        // With output enabled, HttpURLConnection sends the body as a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        // Reading the answer completes the request. The test fails unless the answer contains the
        // success code.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("000000"));
    }
}
