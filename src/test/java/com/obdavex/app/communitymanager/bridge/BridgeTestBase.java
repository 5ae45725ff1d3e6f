/*
 * Base for tests of the React Native host screen. It gives SoLoader a native library folder,
 * builds UserServiceActivity from an intent, reads the launch options off the React root view, and
 * records what JS callbacks are invoked with.
 */
package com.obdavex.app.communitymanager.bridge;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.obdavex.app.communitymanager.AppTestBase;
import com.obdavex.app.communitymanager.client.UserServiceActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Opens the React Native host (UserServiceActivity and its subclasses) and plays the JS side of the bridge. */
public abstract class BridgeTestBase extends AppTestBase {

    /** SoLoader needs it to build the ReactActivity; the bridge thread then dies on native code. */
    @Before
    public void soLoaderLibraryDir() throws Exception {
        app.getApplicationInfo().nativeLibraryDir = Files.createTempDirectory("lib").toString();
    }

    protected ActivityController<UserServiceActivity> open(Intent intent) {
        // This controller is not recorded for AppTestBase's teardown, so the caller must close it.
        return Robolectric.buildActivity(UserServiceActivity.class, intent).setup();
    }

    /** The launch options ReactActivityDelegate handed to the React root view. */
    protected static Bundle launchOptions(UserServiceActivity service) {
        return root(service).getAppProperties();
    }

    protected static ReactRootView root(UserServiceActivity service) {
        // The React root view is the first child of the content frame.
        return (ReactRootView) ((ViewGroup) service.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A JS callback: keeps the arguments of each invocation. */
    protected static class JsCallback implements Callback {
        /**
         * The list is synchronized because native methods may invoke the callback from a
         * background thread while the test thread reads it.
         */
        final List<Object[]> calls = Collections.synchronizedList(new ArrayList<Object[]>());

        @Override
        public void invoke(Object... args) {
            calls.add(args);
        }

        Object[] last() {
            // Returns null until the callback is first invoked.
            return calls.isEmpty() ? null : calls.get(calls.size() - 1);
        }
    }
}
