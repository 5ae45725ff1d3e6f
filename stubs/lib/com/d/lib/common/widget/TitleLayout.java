package com.d.lib.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for com.d.lib common's TitleLayout: a title bar with a left button, a centred title
 * and a right button, built in code as TextViews with the app's ids tv_title_left,
 * tv_title_title and tv_title_right (so screens wire them by id). Their texts come from the
 * layout's attributes tlLeftText (default "返回"), tlTitle and tlRightText (the right button is
 * hidden without one), which the app declares (declare-styleable TitleLayout, format string), and
 * android:textColor (default white); the bar's background and height are the layout's.
 * setText(id, text) sets and shows one of them.
 */
public class TitleLayout extends RelativeLayout {

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = Color.WHITE;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
            color = a.getColor(0, Color.WHITE);
            a.recycle();
        }
        String left = attrString(context, attrs, "tlLeftText");
        String right = attrString(context, attrs, "tlRightText");
        addText("tv_title_left", left != null ? left : "返回", color, 16, RelativeLayout.ALIGN_PARENT_LEFT);
        addText("tv_title_title", attrString(context, attrs, "tlTitle"), color, 18, RelativeLayout.CENTER_IN_PARENT);
        addText("tv_title_right", right, color, 16, RelativeLayout.ALIGN_PARENT_RIGHT)
                .setVisibility(right != null ? VISIBLE : GONE);
    }

    public void setText(int id, CharSequence text) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            view.setVisibility(VISIBLE);
        }
    }

    private TextView addText(String idName, String text, int color, int sp, int rule) {
        TextView view = new TextView(getContext());
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        view.setId(id != 0 ? id : View.NO_ID);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        int padding = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
        view.setPadding(padding, 0, padding, 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        addView(view, params);
        return view;
    }

    private static String attrString(Context context, AttributeSet attrs, String name) {
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrs == null || attr == 0) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        String value = a.getString(0);
        a.recycle();
        return value;
    }
}
