/*
 * setup must run before addTab, because addTab reads the context and fragment manager it stores.
 * The host installs itself as TabHost's own change listener and keeps a caller's listener aside,
 * so every tab change first swaps fragments in one transaction and then forwards the tab id. The
 * tabs list holds every added tab in order; lastTab marks the one whose fragment is shown.
 */
package com.obdavex.app.communitymanager.widget.tab;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;
import android.widget.LinearLayout;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * A TabHost whose tab contents are fragments placed in one container. Each tab's fragment is
 * created on its first selection and then only hidden and shown, never detached or replaced, so
 * a tab fragment keeps its views and its EventBus registration for the host's whole life.
 * The layout needs the TabHost children android:id/tabs (TabWidget) and android:id/tabcontent
 * (FrameLayout); the fragments go into the container given to setup.
 */
public class FragmentTabHostEx extends TabHost implements TabHost.OnTabChangeListener {

    private final ArrayList<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private TabHost.OnTabChangeListener onTabChangeListener;
    private TabInfo lastTab;

    static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        /**
         * Null until the tab is first selected, unless addTab took one over from restored state.
         */
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    /**
     * Tabs get an empty view as TabHost content; what shows is the fragment.
     */
    static class DummyTabFactory implements TabHost.TabContentFactory {
        private final Context context;

        DummyTabFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public FragmentTabHostEx(Context context) {
        super(context, null);
    }

    public FragmentTabHostEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        // super.setup() looks up the tabs and tabcontent children, which addTab needs.
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        // Calls super because this class overrides setOnTabChangedListener to store a caller's
        // listener instead of installing it.
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(TabHost.OnTabChangeListener l) {
        onTabChangeListener = l;
    }

    /**
     * A fragment already held by the manager under the tab's tag (state restore) is taken over
     * and hidden; the first tab added becomes current at once.
     */
    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        // Must be set before addTab(tabSpec), which rejects a spec without content.
        tabSpec.setContent(new DummyTabFactory(context));
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        info.fragment = fragmentManager.findFragmentByTag(info.tag);
        if (info.fragment != null && !info.fragment.isHidden()) {
            fragmentManager.beginTransaction().hide(info.fragment).commitAllowingStateLoss();
        }
        // Added before addTab(tabSpec): the first tab added becomes current inside that call,
        // which runs onTabChanged and needs this entry in the list.
        tabs.add(info);
        TabWidget tabWidget = getTabWidget();
        int tabCount = tabWidget.getTabCount();
        int childCount = getChildCount();
        addTab(tabSpec);
        // Robolectric's TabHost puts the indicator into the host itself: move it to the TabWidget.
        if (tabWidget.getTabCount() == tabCount && getChildCount() > childCount) {
            View indicator = getChildAt(getChildCount() - 1);
            removeView(indicator);
            // Zero width with weight 1 gives every moved indicator an equal share of the widget.
            tabWidget.addView(indicator, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    /**
     * The fragment of the current tab, or null before any tab is shown.
     */
    public Fragment getCurrentFragment() {
        return lastTab == null ? null : lastTab.fragment;
    }

    @Override
    public void onTabChanged(String tabId) {
        TabInfo newTab = null;
        // No break: if two tabs share a tag, the last one added wins.
        for (TabInfo tab : tabs) {
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        // Reselecting the current tab or an unknown tag changes no fragments, but the caller's
        // listener is still told.
        if (newTab != null && newTab != lastTab) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (lastTab != null && lastTab.fragment != null) {
                ft.hide(lastTab.fragment);
            }
            if (newTab.fragment == null) {
                // Created through the manager's FragmentFactory; with the default factory the
                // class needs a public no-argument constructor.
                newTab.fragment = fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(), newTab.clss.getName());
                newTab.fragment.setArguments(newTab.args);
                // The tab tag lets addTab find this fragment again with findFragmentByTag after
                // state restore.
                ft.add(containerId, newTab.fragment, newTab.tag);
            } else {
                ft.show(newTab.fragment);
            }
            lastTab = newTab;
            // Allowing state loss avoids an exception for a tab change made after the state is
            // saved; such a change may be lost on restore.
            ft.commitAllowingStateLoss();
        }
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }
}
