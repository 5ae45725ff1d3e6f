/*
 * Keeps the views of removed pages and passes the most recently removed one to getView when the
 * pager needs a new page, so a subclass can refill a view instead of inflating a new one.
 */
package com.obdavex.app.communitymanager.adpater;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * A PagerAdapter that works like a list adapter: pages come from getView, and the view of a
 * destroyed page is handed back as convertView for a later page.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * Used as a stack: destroyItem pushes and instantiateItem pops the last view. The list is
     * never trimmed, and a view may be reused for any position.
     */
    private final ArrayList<View> recycledViews = new ArrayList<>();

    /**
     * convertView is a page view no longer shown, to be refilled for position, or null.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = recycledViews.isEmpty() ? null : recycledViews.remove(recycledViews.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, so the test is identity.
        return view == object;
    }
}
