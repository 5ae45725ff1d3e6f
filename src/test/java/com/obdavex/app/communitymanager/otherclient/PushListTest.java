/*
 * Checks how the push list screen passes push intents to JavaScript. The first start only sets the
 * launch option "type". Each later intent delivered to the running screen becomes one emit call
 * named NOTIFICATION_PUSH_PAGE, with the intent's params as a JSON string. The JS side is faked by
 * a ReactApplicationContext stored in the static NativeHelperModule.mContext, and its module proxy
 * records every call.
 */
package com.obdavex.app.communitymanager.otherclient;

import android.content.Intent;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.obdavex.app.communitymanager.bridge.BridgeTestBase;
import com.obdavex.app.communitymanager.client.PushListActivity;
import com.obdavex.app.communitymanager.nativehelper.NativeHelperModule;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The push list is the service screen; each new push intent goes to JS as an event. */
public class PushListTest extends BridgeTestBase {

    @After
    public void noJsContext() {
        // mContext is static, so without this reset the recording context of one test would still
        // receive events in the next.
        NativeHelperModule.mContext = null;
    }

    @Test
    public void aNewPushIntentIsEmittedToJsAsThePushPageEvent() throws Exception {
        saveLogin(MOBILE);
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgGuid", "m1");
        PushListActivity.start(app, "NOTIFICATION_LIST", param);
        // setup() runs the screen through create, start and resume, so it is live before any
        // newIntent is delivered.
        ActivityController<PushListActivity> screen = Robolectric.buildActivity(PushListActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals("NOTIFICATION_LIST", launchOptions(screen.get()).getString("type"));

        // The JS side: a React context whose event emitter records what the app hands it.
        List<Object[]> emitted = new ArrayList<>();
        // Returning true from hasActiveCatalystInstance lets the emitting code treat the bridge as
        // ready. getJSModule answers any module interface with a dynamic proxy.
        NativeHelperModule.mContext = new ReactApplicationContext(app) {
            @Override
            public boolean hasActiveCatalystInstance() {
                return true;
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends JavaScriptModule> T getJSModule(Class<T> module) {
                return (T) Proxy.newProxyInstance(module.getClassLoader(), new Class<?>[]{module}, (proxy, method, args) -> {
                    // Each proxied call is stored as its method name plus the first two arguments,
                    // which are the event name and the payload.
                    emitted.add(new Object[]{method.getName(), args[0], args[1]});
                    return null;
                });
            }
        };
        // The same map, now with a new msgGuid, goes through start again, producing the intent
        // delivered below.
        param.put("msgGuid", "m2");
        PushListActivity.start(app, "NOTIFICATION_LIST", param);
        Intent push = shadowOf(app).getNextStartedActivity();
        screen.newIntent(push);
        // The first launch happened before the fake context existed and emitted nothing, so
        // exactly one call is expected here.
        assertEquals(1, emitted.size());
        assertArrayEquals(new Object[]{"emit", "NOTIFICATION_PUSH_PAGE", "{\"msgGuid\":\"m2\"}"}, emitted.get(0));
        screen.newIntent(new Intent());          // no bundle: an empty string is sent
        assertArrayEquals(new Object[]{"emit", "NOTIFICATION_PUSH_PAGE", ""}, emitted.get(1));
        // Ends the screen's lifecycle inside the test.
        screen.pause().stop().destroy();
    }
}
