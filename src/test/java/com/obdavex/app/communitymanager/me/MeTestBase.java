package com.obdavex.app.communitymanager.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obdavex.app.communitymanager.AppTestBase;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.BaseActivity;
import com.obdavex.app.communitymanager.client.CommunityManagerActivity;
import com.obdavex.app.communitymanager.client.LoginActivity;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;

/** Reaches the home screen's "me" tab the way the app does: a login through LoginActivity. */
public abstract class MeTestBase extends AppTestBase {
    protected static final String MOBILE = "13800000001", PASSWORD = "zhang12345";

    /** The app's singletons outlive a test under Robolectric: each test starts and leaves them afresh. */
    @Before
    @After
    public void resetSingletons() throws Exception {
        String[][] statics = {{"sharedpreferences.SharedPreferencesUtil", "mThis"}, {"common.DataManager", "dataManager"},
                {"utils.logic.UpgradeUtil", "mUpdateUtil"}, {"utils.ui.ToastUtil", "toast"}, {"dao.CMDBHelper", "instance"},
                {"dao.BaseCMDao", "dao"}, {"widget.dialog.AnimtionDialog", "normalDialog"}, {"utils.Util", "fastClickHelper"}};
        for (String[] s : statics) {
            clear(Class.forName("com.obdavex.app.communitymanager." + s[0]), s[1]);
        }
        clear(com.obdavex.app.model.RFDownloadManager.class, "mDownloadManager");
        clear(com.obdavex.app.dao.Dao.class, "dao");
        BaseActivity.activities.clear();
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Logs in through the login screen and brings up the home screen it opens. */
    protected CommunityManagerActivity login(String mobile, String password) {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.community_login_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.community_login_password)).setText(password);
        login.findViewById(R.id.login_btn_layout).performClick();
        waitUntil("the home screen", login::isFinishing);
        return follow(login, CommunityManagerActivity.class);
    }

    /** The home screen's fourth tab, "me", tapped. */
    protected View meTab(CommunityManagerActivity home) {
        ((TabHost) home.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3)
                .findViewById(R.id.tab_item_layout).performClick();
        idle(0);
        return home.getSupportFragmentManager().findFragmentByTag("我的").getView();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static Fragment hosted(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.enpty_frame_layout);
    }

    /** Lets a request's answer reach the main thread once the server has seen it n times. */
    protected void answered(String request, int n) {
        waitUntil(request, () -> server.requests().stream().filter(request::equals).count() >= n);
        runFor(300);
    }

    /** Runs the main looper for this long in real time (the app's fast-click guard reads the real clock). */
    protected void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(millis + " ms", () -> System.currentTimeMillis() > end);
    }
}
