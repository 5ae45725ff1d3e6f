/*
 * Tests NativeHelperModule as the JS side calls it. Before each test it stores a login, opens the
 * service screen, and builds the module on a ReactApplicationContext resumed with that screen. The
 * js helper passes a JsCallback, waits until it is invoked and returns its arguments, error first
 * and result second. The update and query helpers run SQL on the user's database through the
 * module, and column joins one column of the rows. The tests check task syncs, offline uploads to
 * the test server, contacts, brightness, UUIDs, the sign-in guid and the error answers.
 */
package com.obdavex.app.communitymanager.bridge;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.obdavex.app.communitymanager.client.CommunityManagerActivity;
import com.obdavex.app.communitymanager.client.CommunityMeFirstActivity;
import com.obdavex.app.communitymanager.client.UserServiceActivity;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.http.Config;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;
import com.obdavex.app.communitymanager.model.entity.square.SignEntityWrapper;
import com.obdavex.app.communitymanager.nativehelper.NativeHelperModule;
import com.obdavex.app.communitymanager.nativehelper.NativeHelperPackage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.function.Consumer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** NativeHelperModule's methods, called as the JS side calls them, on the user's database and the server. */
public class NativeHelperModuleTest extends BridgeTestBase {
    private ActivityController<UserServiceActivity> service;
    private NativeHelperModule module;

    @Before
    public void openServiceScreen() {
        // Stored first, so the module finds a logged-in employee and opens the database named
        // after EMP.
        saveLogin(MOBILE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserServiceActivity.entryActivity(host, "TASK_MANAGER");
        // The service screen is built from the intent that entryActivity started on the plain host
        // activity.
        service = open(shadowOf(host).getNextStartedActivity());
        ReactApplicationContext js = new ReactApplicationContext(app);
        // Resuming the context with the service screen makes it the current activity for module
        // methods that start or finish screens.
        js.onHostResume(service.get());
        // The package's first module is NativeHelperModule, as the first test's getName check
        // confirms.
        module = (NativeHelperModule) new NativeHelperPackage().createNativeModules(js).get(0);
    }

    @After
    public void closeServiceScreen() {
        // open does not register the controller for the base class's teardown, so it is closed
        // here.
        service.close();
    }

    private Object[] js(Consumer<Callback> method) {
        JsCallback callback = new JsCallback();
        method.accept(callback);
        // The callback may come from a background thread, so the main looper is pumped until the
        // callback has been invoked.
        waitUntil("the JS callback", () -> callback.last() != null);
        return callback.last();
    }

    private Object[] update(String sql, Object... params) {
        return js(cb -> module.executeUpdateSQL(sql, JavaOnlyArray.of(params), cb));
    }

    private JSONArray query(String sql, Object... params) {
        // Rows come back as a JSON array string in the result position.
        return JSON.parseArray((String) js(cb -> module.executeQuerySQL(sql, JavaOnlyArray.of(params), cb))[1]);
    }

    private String column(JSONArray rows, String name) {
        StringBuilder s = new StringBuilder();
        // Joins one column over all rows with commas. An empty result gives an empty string.
        for (int i = 0; i < rows.size(); i++) s.append(i > 0 ? "," : "").append(rows.getJSONObject(i).getString(name));
        return s.toString();
    }

    @Test
    public void sqlRunsWithParametersOnTheUsersDatabase() {
        assertEquals("NativeHelper", module.getName());
        assertArrayEquals(new Object[]{null, "操作成功"},
                update("INSERT INTO OfflineQTask (content, tskGuid) VALUES (?, ?)", "{\"tskDesc\":\"漏水\"}", "k9"));
        update("INSERT INTO OfflineQTask (content, tskGuid) VALUES (?, ?)", "{}", "k10");
        // The autoId is passed as 1.0, the double a JS number arrives as, and it still matches the
        // integer key of the first row.
        JSONArray rows = query("SELECT autoId, content FROM OfflineQTask WHERE tskGuid = ? AND autoId = ?", "k9", 1.0);
        // Every column value, including the integer autoId, comes back as a string.
        assertEquals("[{\"autoId\":\"1\",\"content\":\"{\\\"tskDesc\\\":\\\"漏水\\\"}\"}]", rows.toJSONString());
        update("INSERT INTO OfflineQTask (content, tskGuid) VALUES (?, ?)", null, "k11");      // a null keeps its place
        assertEquals("k11", column(query("SELECT tskGuid FROM OfflineQTask WHERE content IS NULL"), "tskGuid"));
        // A fractional double stays fractional, a whole double comes back without a decimal point,
        // and a blob comes back Base64-encoded.
        JSONObject values = query("SELECT ? AS half, ? AS ms, 1700000000000 AS big, x'CAFE' AS raw", 1.5, 1700000000000.0).getJSONObject(0);
        assertEquals("1.5", values.getString("half"));
        assertEquals("1700000000000", values.getString("ms"));
        assertEquals("1700000000000", values.getString("big"));
        assertEquals("yv4=", values.getString("raw"));
        assertTrue(app.getDatabasePath("communitymanager" + EMP + ".db").exists());
    }

    @Test
    public void taskListsSyncIntoTheirTablesSkippingTasksWaitingOffline() {
        // This is a local row the server does not list, and the sync below must remove it.
        update("INSERT INTO R_Task (tskGuid) VALUES (?)", "stale");
        assertArrayEquals(new Object[]{null, "获取成功"}, js(cb -> module.syncTaskList(cb)));
        assertEquals("h1a2b3c4d801,h2b3c4d5e802", column(query("SELECT tskGuid FROM R_Task ORDER BY tskAutoId"), "tskGuid"));
        assertEquals("g1a2b3c4d801,g2b3c4d5e802", column(query("SELECT tskdGuid FROM R_TaskDetail ORDER BY tskdAutoId"), "tskdGuid"));
        assertEquals("水电维修", query("SELECT tskMcName FROM R_Task WHERE tskGuid = ?", "h1a2b3c4d801").getJSONObject(0).getString("tskMcName"));

        update("INSERT INTO OfflineQTask (content, tskGuid) VALUES (?, ?)", "{}", "k1a2b3c4d701");
        assertArrayEquals(new Object[]{null, "获取成功"}, js(cb -> module.propertyTodoList(cb)));
        // The queued task's guid is left out of Q_Task, but its detail rows are still stored, as
        // the next line checks.
        assertEquals("k2b3c4d5e702", column(query("SELECT tskGuid FROM Q_Task"), "tskGuid"));
        assertEquals("j1a2b3c4d701,j2b3c4d5e702", column(query("SELECT tskdGuid FROM Q_TaskDetail ORDER BY tskdAutoId"), "tskdGuid"));
    }

    @Test
    public void offlineTaskAndItsImagesAreUploadedThenDeleted() throws Exception {
        update("INSERT INTO OfflineQTask (content, tskGuid) VALUES (?, ?)", "{\"tskDesc\":\"漏水\"}", "k9");
        update("INSERT INTO OfflineImage (uuidKey, content) VALUES (?, ?)", "u1", Base64.encodeToString("jpeg-1".getBytes(), Base64.DEFAULT));
        update("INSERT INTO OfflineImage (uuidKey, content) VALUES (?, ?)", "u2", Base64.encodeToString("jpeg-2".getBytes(), Base64.DEFAULT));
        String autoId = query("SELECT autoId FROM OfflineQTask").getJSONObject(0).getString("autoId");

        // The autoId selects the task row whose content becomes the upload's parameters, and the
        // keys select the images.
        assertArrayEquals(new Object[]{null, "操作成功"},
                js(cb -> module.uploadImagesWithURL("/saveQTask.shtml", autoId, JavaOnlyArray.of("u1", "u2"), cb)));
        assertEquals(1, server.uploadCount());
        // The server keeps each upload in its own folder. parameters.txt holds the task content,
        // and each image is saved decoded under its key with a .jpg suffix.
        File upload = new File(server.uploadDir(), "upload-1");
        assertEquals("{\"tskDesc\":\"漏水\"}", new String(Files.readAllBytes(new File(upload, "parameters.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals("jpeg-2", new String(Files.readAllBytes(new File(upload, "u2.jpg").toPath())));
        // After a successful upload the task and its images are deleted.
        assertEquals(0, query("SELECT * FROM OfflineQTask").size());
        assertEquals(0, query("SELECT * FROM OfflineImage").size());
    }

    /** The device's contacts (the phone table); the last number is no mobile. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String[][] rows = {{"张伟", "138 0000 0001"}, {"Alice", "+86 139 0000 0002"}, {"王芳", "13700000003"},
                    {"张三", "15800000004"}, {"123", "18800000005"}, {"李雷", "010-1234567"}};
            // Each row fills four columns, in order an id, a name, a number and a 0, matching the
            // columns the module requests. MatrixCursor rejects a row of another length.
            for (int i = 0; i < rows.length; i++) cursor.addRow(new Object[]{i, rows[i][0], rows[i][1], 0});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void deviceContactsBrightnessUuidsAndConstants() {
        // Registered under the contacts authority, so the module's query reaches this provider.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Contacts());
        JSONArray groups = JSON.parseArray((String) js(cb -> module.importContacts(cb))[1]);
        // Groups are sorted by initial with # last. The digit-named contact lands in #, and the
        // number that is no mobile gets no group.
        assertEquals("A,W,Z,#", column(groups, "section"));
        assertEquals("张伟,张三", column(groups.getJSONObject(2).getJSONArray("data"), "name"));
        // Spaces are stripped from numbers, and each group keeps the provider's order.
        assertEquals("13800000001,15800000004", column(groups.getJSONObject(2).getJSONArray("data"), "number"));
        // The +86 prefix is dropped along with the spaces.
        assertEquals("13900000002", column(groups.getJSONObject(0).getJSONArray("data"), "number"));

        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 90);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        // Raises brightness to 255 in manual mode. recoverScreenBright then restores the level and
        // mode that were set before.
        module.highlightScreenBright();
        assertEquals(255, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        module.recoverScreenBright();
        assertEquals(90, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));

        JSONArray uuids = JSON.parseArray((String) js(cb -> module.numberOfUUIDS(3, cb))[1]);
        assertEquals(3, new HashSet<>(uuids).size());
        assertEquals(Config.BASE_URL, module.getConstants().get("URL_HOST"));
    }

    @Test
    public void signedInTheServiceScreenReadsTheGuidOpensSignOutAndExits() {
        // A one-element array lets the listener hand its answer out of the anonymous class.
        EntityWrapper[] signedIn = new EntityWrapper[1];
        // Signs the employee in on the server through the app's request provider, using the seed's
        // project, department and post guids.
        ModelManager.getInstance().getRequestProvider().getSignOutInfo("0", "p1c7d9e1a011", "d2f3a4b5c102", "s223a4b5c102",
                new OnResponseListener<EntityWrapper>() {
                    @Override
                    public void onResponse(EntityWrapper response) {
                        signedIn[0] = response;
                    }

                    @Override
                    public void onErrorResponse(String content, String errorMessage) {
                    }
                }, null);
        waitUntil("the sign-in", () -> signedIn[0] != null);
        // Bringing up the home screen briefly loads the sign-in state into MainApplication, and
        // the controller is closed when the block ends.
        try (ActivityController<CommunityManagerActivity> home = Robolectric.buildActivity(CommunityManagerActivity.class).setup()) {
            waitUntil("the home's sign-in state", () -> "1".equals(MainApplication.getInstance().getSignIn()));
        }
        assertArrayEquals(new Object[]{null, "p1c7d9e1a011"}, js(cb -> module.currentSignInGuid(cb)));

        // Starts CommunityMeFirstActivity with type 9 and the sign record of the current property.
        module.signInSignOutOnFinish(new JsCallback());
        Intent signOut = shadowOf(service.get()).getNextStartedActivity();
        assertEquals(CommunityMeFirstActivity.class.getName(), signOut.getComponent().getClassName());
        assertEquals(9, signOut.getShortExtra("type", (short) 0));
        assertEquals("p1c7d9e1a011", ((SignEntityWrapper) signOut.getSerializableExtra("object")).getPtyGuid());

        module.exitReactNativeView();
        assertTrue(service.get().isFinishing());
    }

    @Test
    public void wrongSqlAndAFailedUploadAnswerTheErrorCallback() {
        assertArrayEquals(new Object[]{"操作失败", null}, update("INSERT INTO NoSuchTable (a) VALUES (?)", "x"));
        // A map is no usable SQL parameter, so the query answers with a data error.
        assertArrayEquals(new Object[]{"数据异常", null},
                js(cb -> module.executeQuerySQL("SELECT * FROM OfflineQTask WHERE tskGuid = ?", JavaOnlyArray.of(new JavaOnlyMap()), cb)));
        // No sign-in was made in this test, so asking for the sign-in guid also fails.
        assertArrayEquals(new Object[]{"数据异常", null}, js(cb -> module.currentSignInGuid(cb)));

        update("INSERT INTO OfflineQTask (content, tskGuid) VALUES (?, ?)", "{}", "k9");
        update("INSERT INTO OfflineImage (uuidKey, content) VALUES (?, ?)", "u1", Base64.encodeToString("jpeg".getBytes(), Base64.DEFAULT));
        // This upload path fails on the server, so the error comes first and the result is null.
        Object[] failed = js(cb -> module.uploadImagesWithURL("/saveQTask", "1", JavaOnlyArray.of("u1"), cb));
        assertNotNull(failed[0]);
        assertNull(failed[1]);
        // On failure nothing is uploaded, and the queued task and image stay in their tables.
        assertEquals(0, server.uploadCount());
        assertEquals(1, query("SELECT * FROM OfflineQTask").size());
        assertEquals(1, query("SELECT * FROM OfflineImage").size());
    }
}
