package com.obdavex.app.communitymanager.login;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdavex.app.communitymanager.AppTestBase;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.LoginActivity;
import com.obdavex.app.communitymanager.widget.dialog.AnimtionDialog;

import org.robolectric.shadows.ShadowDialog;

/** What the login, register and reset tests share: typing into fields and logging in through the login screen. */
public abstract class LoginScreens extends AppTestBase {

    static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.community_login_phone, phone);
        type(login, R.id.community_login_password, password);
        login.findViewById(R.id.login_btn_layout).performClick();
    }

    /** Logs in on a fresh login screen; true when it went on to the home screen, false when it shows an error. */
    protected boolean logsIn(String phone, String password) {
        return logsIn(launch(LoginActivity.class, new Intent()), phone, password);
    }

    protected boolean logsIn(LoginActivity login, String phone, String password) {
        TextView error = login.findViewById(R.id.community_login_error_txt);
        logIn(login, phone, password);
        waitUntil("login to end", () -> login.isFinishing() || error.getVisibility() == View.VISIBLE);
        return login.isFinishing();
    }

    /** The loading dialog was shown and is closed again. */
    static boolean loadingClosed() {
        boolean shown = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AnimtionDialog) {
                if (d.isShowing()) return false;
                shown = true;
            }
        }
        return shown;
    }
}
