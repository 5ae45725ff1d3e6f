/*
 * Lets the user pick one of three network modes (wifi or 3G, wifi only, no network) for either
 * image loading or push messages, chosen by the source argument. onActivityCreated reads source,
 * initView wires the title bar and radio group, and initNetWorkState checks the button for the
 * value stored in SharedPreferencesUtil, while the group listener keeps state_network in step with
 * the checked button. The right title button writes state_network under the key for source and
 * finishes the activity. onStop posts an EventBus event for that source whether or not anything
 * was saved.
 */
package com.obdavex.app.communitymanager.Fragment.me;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obdavex.app.communitymanager.Fragment.BaseFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;

import de.greenrobot.event.EventBus;

/**
 * @description:设置
 */
public class CommunityMeSettingNetworkFragment extends BaseFragment {
    //标题部分
    private TitleCommonLayout title_layout;
    private TextView title_bar_left_txt;
    private TextView title_bar_right_txt;
    private TextView title_bar_title_txt;

    /**
     * The group listener compares the checked id against these three buttons' ids and maps them to
     * the stored values 1, 2 and 3.
     */
    private RadioGroup community_me_setting_radioGroup;
    private RadioButton community_me_setting_wifi_3G;
    private RadioButton community_me_setting_wifi;
    private RadioButton community_me_setting_not_net;
    private TextView community_me_setting_title_txt;

    // 1: 加载图片设置, 2: 推送消息设置
    private int source = -1;
    // 1: wifi或3G, 2: 仅wifi, 3: 不使用网络
    private int state_network = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.card_community_me_setting_network_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        // The argument is read as a short and widened to int. Only 1 and 2 match a case in
        // initData, saveData and postEvent. Any other value, including the 0 returned when the key
        // is absent, leaves the screen without a tip or a stored selection, and saving and posting
        // then do nothing.
        source = getArguments().getShort("source");
        initView();
    }

    private void initView() {
        title_layout = (TitleCommonLayout) getView().findViewById(R.id.title_layout);
        title_bar_left_txt = title_layout.getTitle_bar_left_txt();
        title_bar_right_txt = title_layout.getTitle_bar_right_txt();
        title_bar_title_txt = title_layout.getTitle_bar_title_txt();

        // 初始化标题栏
        title_bar_title_txt.setText(R.string.community_me_setting_title);
        title_bar_right_txt.setVisibility(View.VISIBLE);
        title_bar_right_txt.setText("保存");
        title_bar_right_txt.setCompoundDrawables(null, null, null, null);

        title_bar_left_txt.setOnClickListener(mOnClickListener);
        title_bar_right_txt.setOnClickListener(mOnClickListener);

        community_me_setting_radioGroup = (RadioGroup) getView().findViewById(R.id.community_me_setting_radioGroup);
        community_me_setting_wifi_3G = (RadioButton) getView().findViewById(R.id.community_me_setting_wifi_3G);
        community_me_setting_wifi = (RadioButton) getView().findViewById(R.id.community_me_setting_wifi);
        community_me_setting_not_net = (RadioButton) getView().findViewById(R.id.community_me_setting_not_net);
        community_me_setting_title_txt = (TextView) getView().findViewById(R.id.community_me_setting_title_txt);

        // Registered before initData runs, so the setChecked calls there fire this listener and
        // copy the selection into state_network. For example, a first visit with source 1 checks
        // the wifi-only button and leaves state_network at 2. A checkedId that matches no button,
        // such as -1 when the group is cleared, keeps the previous value.
        community_me_setting_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.i("rrrr","checkedId:"+checkedId);
                if (community_me_setting_wifi_3G!= null && community_me_setting_wifi_3G.getId() == checkedId) {
                    state_network = 1;
                } else if (community_me_setting_wifi!= null && community_me_setting_wifi.getId() == checkedId) {
                    state_network = 2;
                } else if (community_me_setting_not_net!= null && community_me_setting_not_net.getId() == checkedId) {
                    state_network = 3;
                }
            }
        });

        initData();
    }

    private void initData() {
        switch (source) {
            case 1:
                initNetWorkState(R.string.community_load_image_tip, "KEY_SETTING_LOAD_IMAGE_NETWORK_STATE");
                break;
            case 2:
                initNetWorkState(R.string.community_login_push_message_tip, "KEY_SETTING_PUSH_MESSAGE_NETWORK_STATE");
                break;
        }
    }

    /**
     * Shows the tip for the title resource and selects the button for the value stored under key,
     * using -1 to detect that nothing has been saved yet.
     */
    private void initNetWorkState(int title, String key) {
        community_me_setting_title_txt.setText(title);
        state_network = SharedPreferencesUtil.getInstance().get(key, -1);
        // Nothing saved yet: image loading defaults to wifi only and push messages default to wifi
        // or 3G. The listener then replaces the -1 with 2 or 1.
        if (state_network == -1) {
            if (source == 1) {
                community_me_setting_wifi.setChecked(true);
            } else if (source == 2) {
                community_me_setting_wifi_3G.setChecked(true);
            }
        } else {
            // A stored value outside 1 to 3 checks no button and stays in state_network, so saving
            // without touching the group writes it back unchanged.
            switch (state_network) {
                case 1:
                    community_me_setting_wifi_3G.setChecked(true);
                    break;
                case 2:
                    community_me_setting_wifi.setChecked(true);
                    break;
                case 3:
                    community_me_setting_not_net.setChecked(true);
                    break;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, including a close through the left button without saving, so
        // receiving the event does not mean a new value was stored.
        postEvent();
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The left button closes without saving; the right button saves first and then closes.
            if (id == R.id.title_bar_left_txt) {
                getSelfActivity().finish();

            } else if (id == R.id.title_bar_right_txt) {
                saveData();
                getSelfActivity().finish();

            }
        }
    };

    /**
     * Writes under the same key initNetWorkState reads, so the next visit with the same source
     * shows this choice.
     */
    private void saveData() {
        Log.i(TAG, "172 state_network:"+state_network);
        switch (source) {
            case 1:
                SharedPreferencesUtil.getInstance().put("KEY_SETTING_LOAD_IMAGE_NETWORK_STATE", state_network);
                break;
            case 2:
                SharedPreferencesUtil.getInstance().put("KEY_SETTING_PUSH_MESSAGE_NETWORK_STATE", state_network);
                break;
        }
    }

    private void postEvent() {
        switch (source) {
            case 1:
                EventBus.getDefault().post(new EventBusObject("EVENT_STATE_LOAD_IMAGE"));
                break;
            case 2:
                EventBus.getDefault().post(new EventBusObject("EVENT_STATE_PUSH_MESSAGE"));
                break;
        }
    }


    /**
     * Acts on no event; the fragment's own use of the bus is posting from postEvent.
     */
    public void onEvent(EventBusObject object) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }
}
