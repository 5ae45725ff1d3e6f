/*
 * Binds each PermissionSettingModel to a row and wires two taps. The rule label turns the item's
 * bean into JSON and starts the settings activity in detail mode. The state label starts a
 * permission request. The request's result is written back into the item's granted flag, and the
 * whole list is redrawn so the row shows the new state.
 */
package com.obdavex.app.communitymanager.module.me.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.d.lib.common.util.GsonUtils;
import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.d.lib.pulllayout.rv.adapter.CommonHolder;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.common.sharedata.PermissionGroups;
import com.obdavex.app.communitymanager.common.utils.BackgroundWhitelistChecker;
import com.obdavex.app.communitymanager.module.me.activity.PermissionSettingActivity;
import com.obdavex.app.communitymanager.module.me.model.PermissionSettingModel;

import java.util.List;

/**
 * One row per permission group: its title and state. Tapping a group that is not granted asks for
 * it; "规则" opens the group's text.
 */
public class PermissionSettingAdapter extends CommonAdapter<PermissionSettingModel> {

    public PermissionSettingAdapter(Context context, List<PermissionSettingModel> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void convert(int position, CommonHolder holder, final PermissionSettingModel item) {
        holder.setText(R.id.tv_title, item.title);
        // The label depends only on granted, so it changes only after granted is updated and the
        // row is bound again.
        holder.setText(R.id.tv_state, item.granted ? "已开启" : "去设置");
        holder.setOnClickListener(R.id.tv_rule, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionSettingActivity.start(mContext, PermissionSettingActivity.TYPE_DETAIL,
                        GsonUtils.getInstance().toJson(item.getBean()));
            }
        });
        holder.setOnClickListener(R.id.tv_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row that is already granted ignores the tap, so no request is repeated.
                if (item.granted) {
                    return;
                }
                // The test uses ==, so only the BACKGROUND array itself matches, not an equal
                // copy. This route returns without a callback, so granted is not updated here for
                // that group.
                if (PermissionGroups.BACKGROUND == item.permissions) {
                    // The cast needs mContext to be an Activity. An adapter built with any other
                    // Context throws ClassCastException here.
                    BackgroundWhitelistChecker.request((Activity) mContext);
                    return;
                }
                PermissionGroups.request((Activity) mContext, item.permissions, new PermissionGroups.Callback() {
                    @Override
                    public void onResult(boolean granted) {
                        // Changing the shared model first is what makes the rebind show "已开启".
                        // notifyDataSetChanged rebinds every row, not just this one.
                        item.granted = granted;
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
