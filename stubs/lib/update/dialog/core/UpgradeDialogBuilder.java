package update.dialog.core;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the upgrade dialog library's UpgradeDialogBuilder: what UpgradeDialog shows: an
 * icon, a title and a content text with their colours (colour resource ids), whether it can be
 * cancelled (back key, touch outside), and its buttons, one UpgradeButtonBuilder each. The note
 * line's colour is kept; the app gives the note no text, so no note line is shown.
 */
public class UpgradeDialogBuilder {

    String title;
    int titleColor;
    String content;
    int contentColor;
    int noteColor;
    int icon;
    boolean cancelable = true;
    boolean canceledOnTouchOutside = true;
    final List<UpgradeButtonBuilder> buttons = new ArrayList<>();

    public UpgradeDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public UpgradeDialogBuilder setTitleColor(int colorRes) {
        this.titleColor = colorRes;
        return this;
    }

    public UpgradeDialogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public UpgradeDialogBuilder setContentColor(int colorRes) {
        this.contentColor = colorRes;
        return this;
    }

    public UpgradeDialogBuilder setNoteColor(int colorRes) {
        this.noteColor = colorRes;
        return this;
    }

    public UpgradeDialogBuilder setIcon(int drawableRes) {
        this.icon = drawableRes;
        return this;
    }

    public UpgradeDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public UpgradeDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public UpgradeDialogBuilder addButton(UpgradeButtonBuilder button) {
        buttons.add(button);
        return this;
    }

    /**
     * One button: its text, text colour (colour resource id), background (drawable resource id)
     * and click listener. A click does not close the dialog by itself: the listener does.
     */
    public static class UpgradeButtonBuilder {

        String text;
        int textColor;
        int backgroundRes;
        View.OnClickListener clickListener;

        public UpgradeButtonBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public UpgradeButtonBuilder setTextColor(int colorRes) {
            this.textColor = colorRes;
            return this;
        }

        public UpgradeButtonBuilder setBackgroundRes(int drawableRes) {
            this.backgroundRes = drawableRes;
            return this;
        }

        public UpgradeButtonBuilder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }
    }
}
