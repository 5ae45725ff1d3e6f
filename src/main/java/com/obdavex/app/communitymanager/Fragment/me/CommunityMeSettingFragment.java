/*
 * Shows general settings: the image-download and push-message modes read from
 * SharedPreferencesUtil, the cache size and the app version. initView binds the views, gives the
 * rows and the back text one click listener, then fills the labels. Tapping a mode row opens
 * CommunityMeSecondLevelActivity. An EventBusObject keyed EVENT_STATE_LOAD_IMAGE or
 * EVENT_STATE_PUSH_MESSAGE makes onEventMainThread reread the matching preference and relabel that
 * row. Clearing the cache runs on the ModelManager thread pool and posts the label change back
 * through the main handler.
 */
package com.obdavex.app.communitymanager.Fragment.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdavex.app.communitymanager.Fragment.BaseFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.CommunityMeSecondLevelActivity;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;
import com.obdavex.app.communitymanager.utils.AppUtil;
import com.obdavex.app.communitymanager.utils.logic.DataCleanUtil;
import com.obdavex.app.communitymanager.utils.logic.UpgradeUtil;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;

import de.greenrobot.event.EventBus;

/**
 * 通用设置界面
 */

public class CommunityMeSettingFragment extends BaseFragment {
    private TitleCommonLayout title_layout;
    private TextView title_bar_left_txt;
    private TextView title_bar_title_txt;

    //图片下载
    private ViewGroup community_me_setting_load_image_layout;
    private TextView community_me_setting_load_image_state;
    //消息通知
    private ViewGroup community_me_setting_push_message_layout;
    private TextView community_me_setting_push_message_state;
    //清除缓存
    private ViewGroup community_me_setting_clear_cache_layout;
    private TextView community_me_setting_clear_cache_txt;
    //检查更新
    private ViewGroup community_me_setting_check_update_layout;
    //版本号
    private TextView community_me_setting_version_number;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.card_community_me_setting_layout, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // This registration lets onEventMainThread receive setting changes. It is removed in
        // onDestroy, so a view rebuilt before then finds it already made.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView fills every label from the stored values, so events received later only need to
        // update single rows.
        initView();
    }

    private void initView() {
        title_layout = (TitleCommonLayout) getView().findViewById(R.id.title_layout);
        title_bar_left_txt = title_layout.getTitle_bar_left_txt();
        title_bar_title_txt = title_layout.getTitle_bar_title_txt();
        title_bar_title_txt.setText(R.string.community_me_setting_title);
        title_bar_left_txt.setOnClickListener(mOnClickListener);

        community_me_setting_load_image_layout = (ViewGroup) getView().findViewById(R.id.community_me_setting_load_image_layout);
        community_me_setting_load_image_state = (TextView) getView().findViewById(R.id.community_me_setting_load_image_state);
        community_me_setting_push_message_layout = (ViewGroup) getView().findViewById(R.id.community_me_setting_push_message_layout);
        community_me_setting_push_message_state = (TextView) getView().findViewById(R.id.community_me_setting_push_message_state);
        community_me_setting_clear_cache_layout = (ViewGroup) getView().findViewById(R.id.community_me_setting_clear_cache_layout);
        community_me_setting_clear_cache_txt = (TextView) getView().findViewById(R.id.community_me_setting_clear_cache_txt);
        community_me_setting_check_update_layout = (ViewGroup) getView().findViewById(R.id.community_me_setting_check_update_layout);
        community_me_setting_version_number = (TextView) getView().findViewById(R.id.community_me_setting_version_number);

        community_me_setting_load_image_layout.setOnClickListener(mOnClickListener);
        community_me_setting_push_message_layout.setOnClickListener(mOnClickListener);
        community_me_setting_clear_cache_layout.setOnClickListener(mOnClickListener);
        community_me_setting_check_update_layout.setOnClickListener(mOnClickListener);
        // The three fill calls are independent, and each sets only its own label.
        initData();
        initImageCacheInfo();
        initVersionInfo();
    }

    /**
     * 初始化基本设置页面信息
     */
    private void initData(){
        // 图片接收
        int state_network_img = (byte) SharedPreferencesUtil.getInstance().get("KEY_SETTING_LOAD_IMAGE_NETWORK_STATE", -1);
        // The stored value is narrowed to byte before matching, and 1, 2 and 3 keep their value.
        // The -1 default used when nothing is stored matches no case, so the label keeps its
        // layout text.
        initText(state_network_img, community_me_setting_load_image_state);
        int state_network_message = (byte) SharedPreferencesUtil.getInstance().get("KEY_SETTING_PUSH_MESSAGE_NETWORK_STATE", -1);
        initText(state_network_message, community_me_setting_push_message_state);
    }

    /**
     * Maps 1 to the wifi-and-3G text, 2 to wifi only and 3 to not loading. With no default branch,
     * any other value leaves the text as it was. updateText repeats the same mapping, so a change
     * belongs in both.
     */
    private void initText(int state_network, TextView textview) {
        switch (state_network) {
            case 1:
                textview.setText(R.string.community_login_load_image_use_wifi_3G);
                break;
            case 2:
                textview.setText(R.string.community_login_load_image_use_wifi);
                break;
            case 3:
                textview.setText(R.string.community_login_not_load_image);
                break;
        }
    }

    private void initVersionInfo() {
        String versionName = AppUtil.getAppVersionName();
        // An empty or null version name leaves the layout's own text in place.
        if (!TextUtils.isEmpty(versionName)) {
            community_me_setting_version_number.setText(versionName);
        }
    }

    private void initImageCacheInfo(){
        try{
            // An empty size string is shown as "已清空", the same text set after clearing. Any
            // exception is printed and the label is left unchanged.
            String cacheSize = DataCleanUtil.getTotalCacheSize(getSelfActivity());
            if (!TextUtils.isEmpty(cacheSize)) {
                community_me_setting_clear_cache_txt.setText(cacheSize);
            } else {
                community_me_setting_clear_cache_txt.setText("已清空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 点击按钮
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.community_me_setting_load_image_layout:
                    //图片下载
                    CommunityMeSecondLevelActivity.entryActivity(getContext(), (short) 6);
                    break;
                case R.id.community_me_setting_push_message_layout:
                    //消息接收
                    CommunityMeSecondLevelActivity.entryActivity(getContext(), (short) 7);
                    break;
                case R.id.community_me_setting_clear_cache_layout:
                    //清除缓存
                    ModelManager.getInstance().getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            DataCleanUtil.getInstance();
                            DataCleanUtil.clearAllCache(getSelfActivity());

                            ModelManager.getInstance().getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    community_me_setting_clear_cache_txt.setText("已清空");
                                }
                            });
                        }
                    });
                    break;
                case R.id.community_me_setting_check_update_layout:
                    //检测更新
                    UpgradeUtil.getInstance().checkUpgrade(getSelfActivity());
                    break;
                case R.id.title_bar_left_txt:
                    getSelfActivity().finish();
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * EventBus calls this on the main thread, so the labels are set directly. Other keys are
     * ignored, and each matched key rereads its preference with -1 as default and without the byte
     * narrowing used in initData.
     */
    public void onEventMainThread(EventBusObject eventbusobj) {
        if ("EVENT_STATE_LOAD_IMAGE".equals(eventbusobj.getKey())) {
            int state_network = SharedPreferencesUtil.getInstance().get("KEY_SETTING_LOAD_IMAGE_NETWORK_STATE", -1);
            updateText(state_network, community_me_setting_load_image_state);
        } else if ("EVENT_STATE_PUSH_MESSAGE".equals(eventbusobj.getKey())) {
            int state_network = SharedPreferencesUtil.getInstance().get("KEY_SETTING_PUSH_MESSAGE_NETWORK_STATE", -1);
            updateText(state_network, community_me_setting_push_message_state);
        }
    }

    private void updateText(int state_network, TextView textview) {
        // Skips the update when the label has not been bound.
        if (textview != null) {
            switch (state_network) {
                case 1:
                    textview.setText(R.string.community_login_load_image_use_wifi_3G);
                    break;
                case 2:
                    textview.setText(R.string.community_login_load_image_use_wifi);
                    break;
                case 3:
                    textview.setText(R.string.community_login_not_load_image);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so no events reach this fragment after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
