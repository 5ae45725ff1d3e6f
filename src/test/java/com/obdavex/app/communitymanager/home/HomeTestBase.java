package com.obdavex.app.communitymanager.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import com.alibaba.fastjson.JSON;
import com.obdavex.app.communitymanager.AppTestBase;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.BaseActivity;
import com.obdavex.app.communitymanager.client.CommunityManagerActivity;
import com.obdavex.app.communitymanager.client.LoginActivity;
import com.obdavex.app.communitymanager.common.DataManager;
import com.obdavex.app.communitymanager.dao.BaseCMDao;
import com.obdavex.app.communitymanager.dao.CMDBHelper;
import com.obdavex.app.communitymanager.utils.Util;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Reaches the home screen as the app does: the first seed user logs in through LoginActivity. */
public abstract class HomeTestBase extends AppTestBase {
    static final String EMP = "a1b2c3d4e5f60001", PROJECT = "p1c7d9e1a011", ENGINEERING = "d2f3a4b5c102", ELECTRICIAN = "s223a4b5c102";
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /** A fresh process: no per-user database or login cached from an earlier test. */
    @Before
    public void freshProcess() {
        CMDBHelper.clear();
        ReflectionHelpers.setStaticField(BaseCMDao.class, "dao", null);
        DataManager.getInstance().setLoginEntity(null);
        DataManager.getInstance().setGuid(null);
    }

    /** Destroys what the test started, so its fragments leave EventBus before the next test. */
    @After
    public void destroyActivities() {
        for (ActivityController<? extends Activity> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        BaseActivity.activities.clear();
    }

    @Override
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    protected CommunityManagerActivity loginHome() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.community_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.community_login_password)).setText("zhang12345");
        login.findViewById(R.id.login_btn_layout).performClick();
        waitUntil("login", login::isFinishing);
        CommunityManagerActivity home = follow(login, CommunityManagerActivity.class);
        waitUntil("sign info", () -> server.requests().contains("getSignInfo"));
        return home;
    }

    protected void tab(CommunityManagerActivity home, int index) {
        TabHost host = home.findViewById(android.R.id.tabhost);
        tap(host.getTabWidget().getChildTabViewAt(index).findViewById(R.id.tab_item_layout));
        idle(0);
    }

    /** A tap a second after the last one (the app drops taps closer than that). */
    protected void tap(View view) {
        ReflectionHelpers.setStaticField(Util.class, "fastClickHelper", null);
        view.performClick();
    }

    /** The activity host started for a result, run with what the user hands it there; its result goes back to host. */
    protected <T extends Activity> T answer(Activity host, Class<T> type, Intent given) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        T screen = launch(type, new Intent(started.intent).putExtras(given));
        shadowOf(host).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle(0);
        return screen;
    }

    /** How often the app has called this endpoint of the stand-in server. */
    protected int calls(String endpoint) {
        int n = 0;
        for (String r : server.requests()) if (r.equals(endpoint)) n++;
        return n;
    }

    /** Rows of the logged-in user's SQLite database. */
    protected List<Map<String, Object>> sql(String query, String... args) {
        return (List) JSON.parseArray(BaseCMDao.getInstance(app).getSelectInfo(query, args), Map.class);
    }
}
