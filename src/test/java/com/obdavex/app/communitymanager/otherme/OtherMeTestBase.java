/*
 * A shared base for the me-screen tests. Its withText helper walks the view tree to find views by
 * their displayed text, for buttons and messages in dialogs that have no id.
 */
package com.obdavex.app.communitymanager.otherme;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdavex.app.communitymanager.AppTestBase;

/** The other-version me screens: a logged-in seed user, fragments shown in the existing me host's container. */
public abstract class OtherMeTestBase extends AppTestBase {

    /** The first view under root showing exactly this text. */
    protected static View withText(View root, String text) {
        // The search is depth-first and checks the root before its children. The text must match
        // in full; when nothing matches the method returns null, and a caller that clicks the
        // result then fails.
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
