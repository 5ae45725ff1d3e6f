package com.obdavex.app.communitymanager.login;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdavex.app.communitymanager.AppTestBase;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.LoginActivity;
import com.obdavex.app.communitymanager.widget.dialog.AnimtionDialog;
import com.obdavex.app.communitymanager.widget.dialog.ListDialog;
import com.obdavex.app.communitymanager.widget.dialog.TipsDialog;

import org.robolectric.shadows.ShadowDialog;


/** What the login, register and reset tests share: typing, picking from lists, reading tips, logging in. */
public abstract class LoginScreens extends AppTestBase {

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.community_login_phone, phone);
        type(login, R.id.community_login_password, password);
        login.findViewById(R.id.login_btn_layout).performClick();
    }

    /** Logs in; true when the login screen went on to the home screen, false when it shows an error. */
    protected boolean logsIn(LoginActivity login, String phone, String password) {
        TextView error = login.findViewById(R.id.community_login_error_txt);
        logIn(login, phone, password);
        waitUntil("login to end", () -> login.isFinishing() || error.getVisibility() == View.VISIBLE);
        return login.isFinishing();
    }

    /** The text of the tip dialog showing now, or null. */
    static String tip() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof TipsDialog && d.isShowing() ? ((TextView) d.findViewById(R.id.tip_dialog_content)).getText().toString() : null;
    }

    /** Opens a picker (once its list has come from the server) and taps its row. */
    protected void pick(Activity screen, int selectId, int row) {
        waitUntil("list of " + selectId, () -> {
            screen.findViewById(selectId).performClick();
            return ShadowDialog.getLatestDialog() instanceof ListDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.meun_listview);
        list.performItemClick(null, row, 0);
    }

    /** The company and department pickers ignore a pick within a second of the last one (Util.isFastClick, app-wide), as a double tap. */
    static void aSecondLater() {
        try {
            Thread.sleep(1001);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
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
