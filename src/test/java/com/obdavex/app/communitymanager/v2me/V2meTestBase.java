package com.obdavex.app.communitymanager.v2me;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.obdavex.app.communitymanager.AppTestBase;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.CommunityMeFirstActivity;
import com.obdavex.app.communitymanager.common.DataManager;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/** Issue 9 screens: a logged-in seed user, fragments shown in the existing me host's container. */
public abstract class V2meTestBase extends AppTestBase {

    @Before
    public void forgetLogin() {
        DataManager.getInstance().setLoginEntity(null);
    }

    /** Logs in as the seed employee with this mobile (the login reply as LoginActivity stores it). */
    protected JSONObject login(String mobile) {
        JSONObject emp = (JSONObject) server.employee(mobile).clone();
        emp.remove("empPwd");
        emp.put("code", "000000");
        SharedPreferencesUtil.getInstance().put("KEY_LOGIN_INFO", emp.toJSONString());
        MainApplication.getInstance().setLoginEntityWrapper(emp.toJavaObject(LoginEntityWrapper.class));
        return emp;
    }

    /** CommunityMeFirstActivity (no type: an empty container) showing the fragment. */
    protected CommunityMeFirstActivity host(Fragment fragment) {
        CommunityMeFirstActivity host = launch(CommunityMeFirstActivity.class, new Intent(app, CommunityMeFirstActivity.class).putExtra("type", (short) 0));
        host.getSupportFragmentManager().beginTransaction().add(R.id.enpty_frame_layout, fragment).commitNow();
        idle(0);
        return host;
    }

    protected Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The first view under root showing exactly this text. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
