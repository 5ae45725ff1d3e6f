/*
 * Opens a permission setting screen that shows either a list fragment or a detail fragment. start
 * packs a type and an optional JSON string into an Intent. init later reads them back, picks the
 * fragment, and passes the string on to the detail fragment in its arguments.
 */
package com.obdavex.app.communitymanager.module.me.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.common.component.mvp.app.v4.BaseFragmentActivity;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.module.me.fragment.PermissionSettingDetailFragment;
import com.obdavex.app.communitymanager.module.me.fragment.PermissionSettingFragment;

public class PermissionSettingActivity extends BaseFragmentActivity<MvpBasePresenter> {

    public static final String EXTRA_TYPE = "ARG_TYPE";
    public static final String EXTRA_JSON = "ARG_JSON";
    public static final int TYPE_LIST = 0;
    public static final int TYPE_DETAIL = 1;

    /**
     * @param ctx  上下文
     * @param type 类型 {{@link #TYPE_LIST} {@link #TYPE_DETAIL}}
     * @param obj  大于1个参数时，取第一个参数，其它的不会传递下去。类型{{@link String json}}
     */
    public static void start(Context ctx, int type, String... obj) {
        // A null context returns silently and nothing is started.
        if (ctx == null) {
            return;
        }

        Intent intent = new Intent(ctx, PermissionSettingActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        // Only obj[0] is sent: start(ctx, TYPE_DETAIL, "a", "b") passes "a" and drops "b", and an
        // empty or null array adds no extra.
        if (obj != null && obj.length > 0) {
            intent.putExtra(EXTRA_JSON, obj[0]);
        }

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(ctx instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    protected void init() {
        Fragment fragment;
        // A missing extra falls back to TYPE_LIST, and any other value besides TYPE_DETAIL, for
        // example 5, also shows the list.
        long type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_LIST);
        String json = getIntent().getStringExtra(EXTRA_JSON);
        if (type == TYPE_DETAIL) {
            fragment = new PermissionSettingDetailFragment();
            Bundle bundle = new Bundle();
            // json is null when start was called without a string, so the detail fragment can
            // receive a null value under EXTRA_JSON.
            bundle.putString(EXTRA_JSON, json);
            fragment.setArguments(bundle);
        } else {
            fragment = new PermissionSettingFragment();
        }

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_content, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lib_pub_activity_loader_fragment;
    }
}
