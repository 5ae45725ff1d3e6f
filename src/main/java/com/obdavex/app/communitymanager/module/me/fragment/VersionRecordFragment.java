/*
 * Lists version records with VersionRecordAdapter, which opens a detail screen for each row. The
 * list has no pulling and no paging: the loader's callbacks call onLoad, which is empty, and the
 * records are requested from the presenter in onViewCreated.
 */
package com.obdavex.app.communitymanager.module.me.fragment;

import android.os.Bundle;
import android.view.View;

import com.d.lib.common.component.loader.v4.BaseLoaderFragment;
import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.widget.TitleLayout;
import com.d.lib.pulllayout.loader.CommonLoader;
import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.mvp.me.presenter.VersionRecordPresenter;
import com.obdavex.app.communitymanager.module.me.adapter.VersionRecordAdapter;
import com.obdavex.app.communitymanager.module.me.model.VersionRecordRespModel;

import java.util.ArrayList;

public class VersionRecordFragment extends BaseLoaderFragment<VersionRecordRespModel.VersionListBean, VersionRecordPresenter> {
    private TitleLayout titleLayout;

    public VersionRecordFragment() {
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
    protected CommonAdapter<VersionRecordRespModel.VersionListBean> getAdapter() {
        // Each row uses adapter_version_record, whose head and tail views the adapter shows or
        // hides by position.
        return new VersionRecordAdapter(mContext, new ArrayList<VersionRecordRespModel.VersionListBean>(), R.layout.adapter_version_record);
    }

    @Override
    protected void init() {
        super.init();
        titleLayout.setText(R.id.tv_title_title, "版本记录");
    }

    /**
     * Builds the adapter and loader itself rather than calling super. The adapter is attached to
     * the list before the loader wraps both.
     */
    @Override
    protected void initList() {
        // Pulling is disabled in both directions, so gestures do not start the loader's refresh or
        // load-more paths.
        pull_list.setCanPullDown(false);
        pull_list.setCanPullUp(false);

        mAdapter = getAdapter();
        pull_list.setAdapter(mAdapter);

        mCommonLoader = new CommonLoader<>(pull_list, mAdapter);
        mCommonLoader.setPageCount(20);
        mCommonLoader.setOnLoaderListener(new VersionLoaderListener(this));
    }

    /**
     * Empty, so the loader's callbacks load nothing; the records come from onViewCreated.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests the records once per view creation, after super.onViewCreated. The permission
        // list, by contrast, reloads on every resume.
        mPresenter.loadVersionRecords();
    }

    @Override
    public VersionRecordPresenter getPresenter() {
        return new VersionRecordPresenter(getActivity().getApplicationContext());
    }

    /**
     * A static class that holds the fragment; both callbacks pass the loader's current page to
     * onLoad.
     */
    static class VersionLoaderListener implements CommonLoader.OnLoaderListener {
        private final VersionRecordFragment fragment;

        VersionLoaderListener(VersionRecordFragment fragment) {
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
