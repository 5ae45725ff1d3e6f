/*
 * Horizontal two-tab title bar inflated from a layout. Tapping the left or right text bolds that
 * text, sets the other to normal weight, and reports the new tab to an optional listener. Both
 * texts get the same color resource, so font weight alone marks the selection. selectedTab holds
 * the current tab, and the listener hears only real changes: not repeated taps, and not the
 * initial selection made while the view is built.
 */
package com.obdavex.app.communitymanager.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.d.lib.common.util.ViewHelper;
import com.obdavex.app.communitymanager.R;

public class DataTitleLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Current view layout
     */
    protected final int layoutRes = R.layout.layout_data_title;

    private TextView leftText;
    private TextView rightText;

    /**
     * Kept for the color lookups in selectTab.
     */
    private Context context;

    /**
     * Tab position
     */
    public static final int TAB_LEFT = 0;
    public static final int TAB_RIGHT = 1;
    /**
     * Starts as TAB_LEFT, so the selectTab(TAB_LEFT) call in initView compares equal and fires no
     * callback.
     */
    private int selectedTab = TAB_LEFT;

    // Tab switch listener
    public interface OnTabChangeListener {
        void onTabChanged(int pos);
    }

    private OnTabChangeListener listener;

    public DataTitleLayout(Context context) {
        this(context, null);
    }

    public DataTitleLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataTitleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        // init data view
        View v = LayoutInflater.from(context).inflate(layoutRes, this);
        leftText = ViewHelper.findViewById(v, R.id.tv_data_title_left);
        rightText = ViewHelper.findViewById(v, R.id.tv_data_title_right);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        selectTab(TAB_LEFT);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_data_title_left) {
            selectTab(TAB_LEFT);
        } else if (id == R.id.tv_data_title_right) {
            selectTab(TAB_RIGHT);
        }
    }

    /**
     * Select Tab
     */
    private void selectTab(int pos) {
        switch (pos) {
            case TAB_LEFT: {
                leftText.setTextColor(ContextCompat.getColor(context, R.color.black));
                leftText.setTypeface(null, Typeface.BOLD);
                rightText.setTextColor(ContextCompat.getColor(context, R.color.black));
                rightText.setTypeface(null, Typeface.NORMAL);
            }
            break;
            case TAB_RIGHT: {
                leftText.setTextColor(ContextCompat.getColor(context, R.color.black));
                leftText.setTypeface(null, Typeface.NORMAL);
                rightText.setTextColor(ContextCompat.getColor(context, R.color.black));
                rightText.setTypeface(null, Typeface.BOLD);
            }
            break;
        }
        // The listener is notified before selectedTab is updated, because the comparison needs the
        // old value. For example, with tab 0 current, tapping right fires onTabChanged(1), and a
        // second tap on right fires nothing.
        if (listener != null && pos != selectedTab) listener.onTabChanged(pos);
        selectedTab = pos;
    }

    /**
     * Set tab change listener
     */
    public void setOnChangeListener(OnTabChangeListener listener) {
        // Replaces any earlier listener; passing null turns callbacks off.
        this.listener = listener;
    }
}
