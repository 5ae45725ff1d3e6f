package com.obdavex.app.communitymanager.bridge;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.obdavex.app.communitymanager.AppTestBase;
import com.obdavex.app.communitymanager.client.UserServiceActivity;
import com.obdavex.app.communitymanager.common.DataManager;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.dao.BaseCMDao;
import com.obdavex.app.communitymanager.dao.CMDBHelper;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;
import com.obdavex.app.communitymanager.utils.Util;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.fail;

/** Logs in the way LoginActivity does, opens the React Native host and plays the JS side of the bridge. */
public abstract class BridgeTestBase extends AppTestBase {
    protected LoginEntityWrapper login;

    @Before
    public void freshUserDatabase() throws Exception {
        // The per-user database singletons outlive a test's application.
        CMDBHelper.clear();
        Field dao = BaseCMDao.class.getDeclaredField("dao");
        dao.setAccessible(true);
        dao.set(null, null);
        DataManager.getInstance().setLoginEntity(null);
        // SoLoader needs it to build the ReactActivity; the bridge thread then dies on native code (BUILD.md §6).
        app.getApplicationInfo().nativeLibraryDir = Files.createTempDirectory("lib").toString();
    }

    /** Logs the seed user in with the app's request and saves the reply as LoginActivity does. */
    protected void logIn() {
        ModelManager.getInstance().getRequestProvider().onLogin("13800000001", Util.MD5("zhang12345"), new OnResponseListener<LoginEntityWrapper>() {
            @Override
            public void onResponse(LoginEntityWrapper response) {
                SharedPreferencesUtil.getInstance().put("KEY_LOGIN_INFO", JSON.toJSONString(response));
                MainApplication.getInstance().setLoginEntityWrapper(response);
                login = response;
            }

            @Override
            public void onErrorResponse(String content, String errorMessage) {
                fail(errorMessage);
            }
        }, null);
        waitUntil("login", () -> login != null);
    }

    protected ActivityController<UserServiceActivity> open(Intent intent) {
        return Robolectric.buildActivity(UserServiceActivity.class, intent).setup();
    }

    /** The launch options ReactActivityDelegate handed to the React root view. */
    protected static Bundle launchOptions(UserServiceActivity service) {
        return root(service).getAppProperties();
    }

    protected static ReactRootView root(UserServiceActivity service) {
        return (ReactRootView) ((ViewGroup) service.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A JS callback: keeps the arguments of each invocation. */
    protected static class JsCallback implements Callback {
        final List<Object[]> calls = Collections.synchronizedList(new ArrayList<Object[]>());

        @Override
        public void invoke(Object... args) {
            calls.add(args);
        }

        Object[] last() {
            return calls.isEmpty() ? null : calls.get(calls.size() - 1);
        }
    }
}
