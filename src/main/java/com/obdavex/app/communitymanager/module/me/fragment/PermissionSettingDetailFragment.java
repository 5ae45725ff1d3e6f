/*
 * Shows one permission rule: a title and a description parsed from a JSON "ARG_JSON" argument,
 * falling back to an empty bean when the argument is missing or empty. In the description, the
 * first occurrence of the bracketed privacy policy title becomes a tappable link that opens the
 * policy page in WebActivity.
 */
package com.obdavex.app.communitymanager.module.me.fragment;

import android.text.style.ClickableSpan;

import com.obdavex.app.communitymanager.client.WebActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.component.mvp.app.v4.BaseFragment;
import com.d.lib.common.util.GsonUtils;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.widget.TitleLayout;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.mvp.me.presenter.PermissionSettingPresenter;
import com.obdavex.app.communitymanager.module.me.model.PermissionSettingModel;

public class PermissionSettingDetailFragment extends BaseFragment<PermissionSettingPresenter>
        implements View.OnClickListener {
    private TitleLayout titleLayout;
    private TextView titleView;
    private TextView descView;

    /**
     * Filled once in init from the arguments; only its title and desc are read.
     */
    private PermissionSettingModel.Bean settingBean;

    public PermissionSettingDetailFragment() {
    }

    @Override
    protected int getLayoutRes() {
        // Reuses the version-detail layout, which provides the title bar and the two text views
        // bound in bindView.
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
        titleLayout.setText(R.id.tv_title_title, "规则");

        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("ARG_JSON"))) {
            settingBean = GsonUtils.getInstance().fromJson(
                    getArguments().getString("ARG_JSON"), PermissionSettingModel.Bean.class);
        } else {
            // An empty title and description keep the views blank instead of failing when no
            // argument was passed.
            settingBean = new PermissionSettingModel.Bean("", "");
        }
        titleView.setText(settingBean.title);
        setDescription(settingBean.desc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                getActivity().finish();
                break;
        }
    }

    private void setDescription(String desc) {
        // An empty description leaves the view's text, text size and movement method as the layout
        // set them.
        if (TextUtils.isEmpty(desc)) {
            return;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(desc);
        // Makes the privacy policy title (10 characters) clickable
        int linkIndex = desc.indexOf("《自在管家隐私政策》");
        // indexOf returns -1 when the title is absent, and the text is then shown plain. Only the
        // first occurrence is linked. For example, a title starting at index 5 gets a span from 5
        // to 15, end exclusive.
        if (linkIndex >= 0) {
            style.setSpan(new PrivacyLinkSpan(this), linkIndex, linkIndex+10,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The single-argument setTextSize takes scaled pixels, so this sets 14sp.
        descView.setTextSize(14);
        descView.setText(style);
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpan.
        descView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public PermissionSettingPresenter getPresenter() {
        return new PermissionSettingPresenter(getActivity().getApplicationContext());
    }

    /**
     * Opens the privacy policy page.
     */
    static class PrivacyLinkSpan extends ClickableSpan {
        /**
         * Holds the fragment so a click can start WebActivity from its activity.
         */
        private final PermissionSettingDetailFragment fragment;

        PrivacyLinkSpan(PermissionSettingDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View widget) {
            WebActivity.entryActivity(fragment.getActivity(), "http://agreement.example:8022/ExplainPage/UserMobileAgreement");
        }
    }
}
