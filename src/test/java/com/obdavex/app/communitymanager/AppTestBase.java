package com.obdavex.app.communitymanager;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obdavex.app.communitymanager.common.DataManager;
import com.obdavex.app.communitymanager.dao.BaseCMDao;
import com.obdavex.app.communitymanager.dao.CMDBHelper;
import com.obdavex.app.communitymanager.http.Config;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;
import com.obdavex.app.communitymanager.widget.dialog.AnimtionDialog;
import com.obdavex.stubserver.StubServer;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Boots the app under Robolectric against a fresh stand-in server (PLAN §4) for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        freshApp();
        server = new StubServer().start(0);
        Config.BASE_URL = server.url();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        freshApp();
    }

    /**
     * Each test is a fresh start of the app: Robolectric keeps static fields between tests, so drop the
     * singletons an earlier test's app left (its preferences with a saved login, its user and user database,
     * an open loading dialog, the event bus with the old screens on it).
     */
    private static void freshApp() throws Exception {
        for (Class<?> c : new Class<?>[]{SharedPreferencesUtil.class, DataManager.class, CMDBHelper.class, BaseCMDao.class, AnimtionDialog.class, EventBus.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Runs the main looper (and lets background threads answer) until the condition holds. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    protected void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the app started last, which must be of the given type, brought up. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started, expected " + type.getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return launch(type, next);
    }
}
