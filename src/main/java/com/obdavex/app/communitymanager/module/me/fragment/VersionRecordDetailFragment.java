/*
 * Shows one version record's name and content, parsed with Gson from a JSON "ARG_JSON" argument.
 * When that argument is missing or empty, an empty bean is shown instead.
 */
package com.obdavex.app.communitymanager.module.me.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.component.mvp.app.v4.BaseFragment;
import com.d.lib.common.util.GsonUtils;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.widget.TitleLayout;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.mvp.me.presenter.VersionRecordPresenter;
import com.obdavex.app.communitymanager.module.me.model.VersionRecordRespModel;

public class VersionRecordDetailFragment extends BaseFragment<VersionRecordPresenter>
        implements View.OnClickListener {
    private TitleLayout titleLayout;
    private TextView titleView;
    private TextView descView;

    /**
     * Set once in init from the arguments, then passed to showVersion.
     */
    private VersionRecordRespModel.VersionListBean versionBean;

    public VersionRecordDetailFragment() {
    }

    @Override
    protected int getLayoutRes() {
        // Same layout as the permission rule detail. tv_title gets the version name and tv_desc
        // gets its content.
        return R.layout.fragment_version_record_detail;
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    protected void bindView(View parent) {
        super.bindView(parent);
        titleLayout = ViewHelper.findViewById(parent, R.id.tl_title);
        titleView = ViewHelper.findViewById(parent, R.id.tv_title);
        descView = ViewHelper.findViewById(parent, R.id.tv_desc);

        ViewHelper.setOnClickListener(parent, this, R.id.tv_title_left);
    }

    @Override
    protected void init() {
        // The title bar text is fixed; only the body depends on the argument.
        titleLayout.setText(R.id.tv_title_title, "更新详情");

        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("ARG_JSON"))) {
            versionBean = GsonUtils.getInstance().fromJson(
                    getArguments().getString("ARG_JSON"), VersionRecordRespModel.VersionListBean.class);
        } else {
            // A fresh bean leaves both text views showing whatever its fields default to.
            versionBean = new VersionRecordRespModel.VersionListBean();
        }
        showVersion(versionBean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                getActivity().finish();
                break;
        }
    }

    private void showVersion(VersionRecordRespModel.VersionListBean bean) {
        // Gson returns null for a JSON "null" argument, so this guard keeps init from failing on
        // it.
        if (bean == null) {
            return;
        }
        // Name and content are set as stored. Unlike the permission detail, no link spans are
        // added.
        titleView.setText(bean.vsName);
        descView.setText(bean.vsContent);
    }

    @Override
    public VersionRecordPresenter getPresenter() {
        return new VersionRecordPresenter(getActivity().getApplicationContext());
    }
}
