/*
 * Base for the login, register and reset-password tests, on top of AppTestBase. pick drives the
 * list pickers whose entries arrive from the server, and loadingClosed reads Robolectric's record
 * of every dialog shown to judge the loading dialog's whole life, not just its current state.
 */
package com.obdavex.app.communitymanager.login;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.obdavex.app.communitymanager.AppTestBase;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.widget.dialog.AnimtionDialog;
import com.obdavex.app.communitymanager.widget.dialog.ListDialog;

import org.robolectric.shadows.ShadowDialog;


/** What the login, register and reset tests share: picking from lists, the loading dialog. */
public abstract class LoginScreens extends AppTestBase {

    /** Opens a picker (once its list has come from the server) and taps its row. */
    protected void pick(Activity screen, int selectId, int row) {
        // The click sits inside the waited condition. A tap made before the list has arrived opens
        // no ListDialog, so it is simply repeated on the next check.
        waitUntil("list of " + selectId, () -> {
            screen.findViewById(selectId).performClick();
            return dialog() instanceof ListDialog && dialog().isShowing();
        });
        // The row is a zero-based position, so pick(screen, id, 1) chooses the second entry.
        ListView list = dialog().findViewById(R.id.meun_listview);
        // Only the position is supplied: there is no view, and the id is 0.
        list.performItemClick(null, row, 0);
    }

    /** The loading dialog was shown and is closed again. */
    static boolean loadingClosed() {
        // Stays false unless an AnimtionDialog was ever shown. A run that never showed the loading
        // dialog therefore fails, just as one that left it open does.
        boolean shown = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AnimtionDialog) {
                // A loading dialog that is still showing fails the check at once.
                if (d.isShowing()) return false;
                shown = true;
            }
        }
        return shown;
    }
}
