/*
 * Lists the system permission settings below a fixed header row. The list never pulls or pages:
 * the loader's refresh and load-more callbacks go to onLoad, which does nothing. Instead, each
 * onResume asks the presenter to load the settings.
 */
package com.obdavex.app.communitymanager.module.me.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.d.lib.common.component.loader.v4.BaseLoaderFragment;
import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.widget.TitleLayout;
import com.d.lib.pulllayout.loader.CommonLoader;
import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.mvp.me.presenter.PermissionSettingPresenter;
import com.obdavex.app.communitymanager.module.me.adapter.PermissionSettingAdapter;
import com.obdavex.app.communitymanager.module.me.model.PermissionSettingModel;

import java.util.ArrayList;

public class PermissionSettingFragment extends BaseLoaderFragment<PermissionSettingModel, PermissionSettingPresenter> {
    private TitleLayout titleLayout;

    public PermissionSettingFragment() {
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lib_pub_activity_loader;
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    protected void bindView(View parent) {
        super.bindView(parent);
        titleLayout = ViewHelper.findViewById(parent, R.id.tl_title);

        ViewHelper.setOnClickListener(parent, this, R.id.tv_title_left);
    }

    @Override
    protected CommonAdapter<PermissionSettingModel> getAdapter() {
        return new PermissionSettingAdapter(mContext, new ArrayList<PermissionSettingModel>(), R.layout.adapter_permission_setting);
    }

    @Override
    protected void init() {
        super.init();
        titleLayout.setText(R.id.tv_title_title, "系统权限设置");
    }

    /**
     * Builds the list setup here instead of calling super, creating the adapter, header view and
     * loader in this method.
     */
    @Override
    protected void initList() {
        pull_list.setCanPullDown(false);
        pull_list.setCanPullUp(false);

        mAdapter = getAdapter();
        pull_list.setAdapter(mAdapter);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with attachToRoot set to false, so the list's layout params apply while
        // addHeaderView does the attaching.
        View headerView = inflater.inflate(R.layout.item_permission_setting_header, pull_list, false);
        pull_list.addHeaderView(headerView);

        // The loader wraps the list and the adapter created just above, so the adapter must be
        // created first.
        mCommonLoader = new CommonLoader<>(pull_list, mAdapter);
        // Sets the loader's page size. With both pulls disabled, no paging gesture reaches it.
        mCommonLoader.setPageCount(20);
        mCommonLoader.setOnLoaderListener(new PermissionLoaderListener(this));
    }

    /**
     * Left empty, so the loader's callbacks load nothing; the data comes from onResume.
     */
    @Override
    protected void onLoad(int page) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onResume() {
        // Reloads on every resume, so the list is requested again each time the user returns to
        // this screen.
        super.onResume();
        mPresenter.loadPermissionSettings();
    }

    @Override
    public PermissionSettingPresenter getPresenter() {
        return new PermissionSettingPresenter(getActivity().getApplicationContext());
    }

    /**
     * A static class that holds the fragment; both callbacks forward the loader's current page to
     * onLoad.
     */
    static class PermissionLoaderListener implements CommonLoader.OnLoaderListener {
        private final PermissionSettingFragment fragment;

        PermissionLoaderListener(PermissionSettingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            fragment.onLoad(fragment.mCommonLoader.page);
        }

        @Override
        public void onLoadMore() {
            fragment.onLoad(fragment.mCommonLoader.page);
        }
    }
}
