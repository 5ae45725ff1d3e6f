/*
 * One instance is created on the first getInstance call and kept in a static field, so every
 * caller shares the same two flags and dialog reference; DismissEvent is a plain value object
 * carrying one flag.
 */
package com.obdavex.app.communitymanager.widget.dialog;

import android.app.Dialog;

/**
 * State shared by the live screens: the dialog shown over them, whether LiveActivity owes its
 * first slot a refresh (pending), and whether the full-screen player was closed by a DismissEvent.
 */
public class DialogManager {
    private static DialogManager instance;
    public boolean pending;
    public boolean dismissed;
    private Dialog dialog;

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** Posted on EventBus; dismissAll closes the full-screen player. */
    public static class DismissEvent {
        public boolean dismissAll;

        public DismissEvent(boolean dismissAll) {
            this.dismissAll = dismissAll;
        }
    }
}
