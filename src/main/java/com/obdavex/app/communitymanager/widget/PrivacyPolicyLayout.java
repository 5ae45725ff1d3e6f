/*
 * Horizontal row with a checkbox and a text made of two clickable links joined by a plain word,
 * inflated from a layout. Each constructor runs initView, which finds both children and builds the
 * text once. isAgreed reports the checkbox state.
 */
package com.obdavex.app.communitymanager.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.obdavex.app.communitymanager.R;

/**
 * 协议选择框
 */
public class PrivacyPolicyLayout extends LinearLayout {
    private CheckBox agreeBox;
    private SpannableTextView policyText;

    public PrivacyPolicyLayout(Context context) {
        super(context);
        initView(context);
    }

    public PrivacyPolicyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(11)
    public PrivacyPolicyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.layout_privacy_policy, this);
        agreeBox = findViewById(R.id.cb_check_privacy_policy);
        policyText = findViewById(R.id.stv_privacy_policy);
        buildPolicyText();
    }

    /**
     * 隐私政策文字部分,需要构建点击事件
     */
    private void buildPolicyText() {
        // The builder clears the text first, so the pieces read in append order. enableLinks must
        // come last: without a LinkMovementMethod the spans are shown but ignore taps.
        policyText.builder()
                .appendLink("《用户协议》", new UserAgreementSpan(this))
                .append("和")
                .appendLink("《隐私政策》", new PrivacyPolicySpan(this))
                .enableLinks();
    }


    /**
     * Reads the checkbox state at the moment of the call.
     */
    public boolean isAgreed() {
        return agreeBox.isChecked();
    }
}
