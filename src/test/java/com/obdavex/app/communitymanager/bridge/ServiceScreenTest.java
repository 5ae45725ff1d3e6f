/*
 * Checks UserServiceActivity, the screen that hosts React Native, from both ends. One end is how
 * entryActivity packs a type, the login data, the sign-in flag and an optional parameter map into
 * the launch options. The other is how NativeHelperModule's calls from JS start native screens
 * whose results return to the waiting module. The Arguments shadow lets Arguments.fromBundle build
 * the props that JS would receive without the native maps behind createMap and createArray. Each
 * test sets the login and the sign-in flag before it opens a screen, because the asserted options
 * and the scanner branch depend on them.
 */
package com.obdavex.app.communitymanager.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.CommunityManagerActivity;
import com.obdavex.app.communitymanager.client.CommunityMeFirstActivity;
import com.obdavex.app.communitymanager.client.UserServiceActivity;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.communitymanager.nativehelper.NativeHelperModule;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;
import com.dtr.zxing.activity.CaptureActivity;
import com.lidong.photopicker.PhotoPickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The React Native host, its launch options and the results that come back to it. */
@Config(instrumentedPackages = "com.facebook.react.bridge", shadows = ServiceScreenTest.JavaOnlyArguments.class)
public class ServiceScreenTest extends BridgeTestBase {

    /** Arguments.createMap/createArray are native; the rest of Arguments.fromBundle runs for real. */
    @Implements(Arguments.class)
    public static class JavaOnlyArguments {
        /**
         * Returns a JavaOnlyMap, a plain Java map from the same bridge package, so fromBundle can
         * fill it on the JVM.
         */
        @Implementation
        protected static WritableMap createMap() {
            return new JavaOnlyMap();
        }

        /**
         * Does the same for arrays, so any array value in a bundle also converts.
         */
        @Implementation
        protected static WritableArray createArray() {
            return new JavaOnlyArray();
        }
    }

    @Test
    public void serviceScreenStartsWithLaunchOptionsReactNativeAccepts() {
        // A plain Activity serves as the caller, and the intent it records is the one open runs.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserServiceActivity.entryActivity(host, "TASK_MANAGER");
        try (ActivityController<UserServiceActivity> c = open(shadowOf(host).getNextStartedActivity())) {
            assertEquals("CommunityManager", root(c.get()).getJSModuleName());
            // With no saved login, the data option is the JSON of an empty LoginEntityWrapper
            // rather than a missing key.
            assertEquals(JSON.toJSONString(new LoginEntityWrapper()), launchOptions(c.get()).getString("data"));
        }

        saveLogin(MOBILE);
        try (ActivityController<CommunityManagerActivity> home = Robolectric.buildActivity(CommunityManagerActivity.class).setup()) {
            // Waits until the server's answer sets the sign-in flag to "0", because the signIn
            // option asserted below must match it.
            waitUntil("the sign-in state", () -> "0".equals(MainApplication.getInstance().getSignIn()));
            // The view with id 10001 on the home screen is the one that starts PROPERTY_MANAGER,
            // as the assertions below show.
            home.get().findViewById(10001).performClick();
            try (ActivityController<UserServiceActivity> c = open(shadowOf(home.get()).getNextStartedActivity())) {
                Bundle options = launchOptions(c.get());
                assertEquals("PROPERTY_MANAGER", options.getString("type"));
                // The data option carries the saved login string unchanged.
                assertEquals(SharedPreferencesUtil.getInstance().get("KEY_LOGIN_INFO"), options.getString("data"));
                assertEquals("0", options.getString("signIn"));
            }
            HashMap<String, Object> row = new HashMap<>();
            row.put("stdGuid", "s1");
            row.put("stdOrder", 2);
            // A third argument adds a param map. Its String and Integer values survive the trip
            // through the bundle, as getString and getInt on the props show.
            UserServiceActivity.entryActivity(home.get(), "COMPANY_STANDARD", row);
            try (ActivityController<UserServiceActivity> c = open(shadowOf(home.get()).getNextStartedActivity())) {
                // What ReactRootView hands to JS as the initial props.
                ReadableMap props = Arguments.fromBundle(launchOptions(c.get()));
                assertEquals("COMPANY_STANDARD", props.getString("type"));
                assertEquals("s1", props.getMap("param").getString("stdGuid"));
                assertEquals(2, props.getMap("param").getInt("stdOrder"));
            }
        }
    }

    @Test
    public void scanPhotosAndSignEventsComeBackToTheServiceScreen() {
        saveLogin(MOBILE);
        // Setting "0" before the screen opens selects the scanner path for signInSignOutOnFinish
        // below.
        MainApplication.getInstance().setSignIn("0");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserServiceActivity.entryActivity(host, "TASK_MANAGER");
        try (ActivityController<UserServiceActivity> c = open(shadowOf(host).getNextStartedActivity())) {
            UserServiceActivity service = c.get();
            // A ReactApplicationContext resumed with the service screen gives the module a current
            // activity from which to start the scanner and the picker.
            ReactApplicationContext js = new ReactApplicationContext(app);
            js.onHostResume(service);
            NativeHelperModule module = new NativeHelperModule(js);
            // The callback records each call's arguments in calls, and last() returns the most
            // recent set.
            JsCallback callback = new JsCallback();

            // Not signed in: the scanner; its code (request 1101) opens the sign-in screen.
            module.signInSignOutOnFinish(callback);
            Intent scanner = shadowOf(service).getNextStartedActivityForResult().intent;
            assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
            // Handing the scanner's result to the service screen is what makes it start the
            // sign-in screen with the scanned code as id.
            shadowOf(service).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", "p1c7d9e1a011"));
            Intent signIn = shadowOf(service).getNextStartedActivity();
            assertEquals(CommunityMeFirstActivity.class.getName(), signIn.getComponent().getClassName());
            assertEquals("p1c7d9e1a011", signIn.getStringExtra("id"));
            // The home screen's own scan in SignInOutTest sends the same type 8, so both paths
            // open the same sign-in form.
            assertEquals(8, signIn.getShortExtra("type", (short) 0));

            // The sign-in and sign-out events answer the pending callback once.
            EventBus.getDefault().post(new EventBusObject("EVENT_STATE_SIGN_IN_STATE"));
            // The second event must not reach the callback, because a React Native callback may be
            // invoked only once. The single recorded call holds null and "1".
            EventBus.getDefault().post(new EventBusObject("EVENT_STATE_SIGN_OUT_STATE"));
            assertEquals(1, callback.calls.size());
            assertArrayEquals(new Object[]{null, "1"}, callback.last());

            // camera: the photo picker; picked photos show the save tip.
            module.camera();
            Intent picker = shadowOf(service).getNextStartedActivityForResult().intent;
            assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
            // select_result carries the picked paths as a string list, and one path is enough to
            // reach the save tip.
            shadowOf(service).receiveResult(picker, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList("/sdcard/a.jpg"))));
            // The expected text comes from the app's resources, so the check does not depend on a
            // hard-coded string.
            assertEquals(app.getString(R.string.community_save_image_tip), ShadowToast.getTextOfLatestToast());
        }
    }
}
