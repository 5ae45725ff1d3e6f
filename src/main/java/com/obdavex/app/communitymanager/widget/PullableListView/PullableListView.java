/*
 * Lets the refresh layout ask whether the list sits at either end, judged from the child views
 * currently laid out and the list's padding.
 */
package com.obdavex.app.communitymanager.widget.PullableListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that tells PullToRefreshLayout when it may be pulled: down at its top, up at its end.
 */
public class PullableListView extends ListView {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * An empty list, or the first item shown whole at the top.
     */
    public boolean canPullDown() {
        if (getCount() == 0) {
            return true;
        }
        // Fully shown means the first child's top is not above the top padding, so a list scrolled
        // even one pixel down gives false.
        return getFirstVisiblePosition() == 0 && getChildCount() > 0
                && getChildAt(0).getTop() >= getPaddingTop();
    }

    /**
     * The last item shown whole at the bottom; an empty list has nothing more to load.
     */
    public boolean canPullUp() {
        int last = getChildCount() - 1;
        if (getCount() == 0 || last < 0) {
            return false;
        }
        // The last adapter item must be laid out with its bottom within the bottom padding. A
        // short list that fits the screen passes both tests.
        return getLastVisiblePosition() == getCount() - 1
                && getChildAt(last).getBottom() <= getHeight() - getPaddingBottom();
    }
}
