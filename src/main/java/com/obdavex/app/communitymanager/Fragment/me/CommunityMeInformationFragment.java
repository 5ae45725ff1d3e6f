/*
 * Shows the signed-in user's information screen. When the activity is created, the fragment
 * registers with EventBus, binds the title bar and profile views, and fills the name, nickname and
 * phone from the login wrapper held by MainApplication. One click listener routes taps by view id:
 * the second-level activity (with a fixed argument pair per row), logout, or closing the host
 * activity. Logout clears stored login data, closes every BaseActivity when the host is one, and
 * opens LoginActivity. EventBus registration here is paired with unregistration in onDestroy.
 */
package com.obdavex.app.communitymanager.Fragment.me;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdavex.app.communitymanager.Fragment.BaseFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.BaseActivity;
import com.obdavex.app.communitymanager.client.CommunityMeSecondLevelActivity;
import com.obdavex.app.communitymanager.client.LoginActivity;
import com.obdavex.app.communitymanager.common.DataManager;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;

import de.greenrobot.event.EventBus;

/**
 *
 * 我的-信息
 *
 */
public class CommunityMeInformationFragment extends BaseFragment {

    /**
     * The three title bar text views come from TitleCommonLayout getters, not from findViewById.
     */
    private TitleCommonLayout title_layout;
    private TextView title_bar_left_txt;
    private TextView title_bar_title_txt;
    private TextView title_bar_right_txt;

    private ImageView community_me_information_head_portrait;
    private TextView community_me_information_head_portrait_text;
    private TextView community_me_information_name;
    private TextView community_me_information_phone;
    private TextView community_me_information_nickname ;
    private TextView community_me_label_information_setting;
    private TextView community_me_information_exit;

    private ViewGroup community_me_reset_password_layout;
    private ViewGroup community_me_reset_phone_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null root, the layout_* attributes on the layout's root element are not applied
        // by the inflater.
        return inflater.inflate(R.layout.card_community_me_information_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus delivers events to onEvent below from here until the matching unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        // initView relies on getView(), which by now returns the layout inflated in onCreateView.
        initView();
    }

    private void initView(){
        title_layout = (TitleCommonLayout) getView().findViewById(R.id.title_layout);
        title_bar_left_txt = title_layout.getTitle_bar_left_txt();
        title_bar_title_txt = title_layout.getTitle_bar_title_txt();
        title_bar_right_txt = title_layout.getTitle_bar_right_txt();

        title_bar_title_txt.setText(R.string.community_me_information_title);

        title_bar_left_txt.setOnClickListener(mOnClickListener);
        // The right title text shares the listener, but the switch has no case for its id, so its
        // taps match nothing.
        title_bar_right_txt.setOnClickListener(mOnClickListener);

        community_me_information_head_portrait = (ImageView) getView().findViewById(R.id.community_me_information_head_portrait);
        community_me_information_head_portrait_text = (TextView) getView().findViewById(R.id.community_me_information_head_portrait_text);
        community_me_information_name = (TextView) getView().findViewById(R.id.community_me_information_name);
        community_me_information_phone = (TextView) getView().findViewById(R.id.community_me_information_phone);
        community_me_information_nickname = (TextView) getView().findViewById(R.id.community_me_information_nickname);
        community_me_label_information_setting = (TextView)getView().findViewById(R.id.community_me_label_information_setting);
        community_me_information_exit = (TextView) getView().findViewById(R.id.community_me_information_exit);

        community_me_reset_password_layout = (ViewGroup) getView().findViewById(R.id.community_me_reset_password_layout);
        community_me_reset_phone_layout = (ViewGroup) getView().findViewById(R.id.community_me_reset_phone_layout);

        community_me_label_information_setting.setOnClickListener(mOnClickListener);
        community_me_reset_phone_layout.setOnClickListener(mOnClickListener);
        community_me_reset_password_layout.setOnClickListener(mOnClickListener);
        community_me_information_exit.setOnClickListener(mOnClickListener);

        // The settings label and reset-phone row are hidden, so reset password, exit and the title
        // back text are the reachable actions, though all listeners stay attached.
        community_me_label_information_setting.setVisibility(View.GONE);
        community_me_reset_phone_layout.setVisibility(View.GONE);

        initData();
    }

    private void initData(){
        // The wrapper is read once, when the view is built; onResume does not read it again.
        LoginEntityWrapper mLoginEntityWrapper = MainApplication.getInstance().getLoginEntityWrapper();
        // With no stored login wrapper, the name, nickname and phone fields keep whatever the layout
        // defines.
        if(null != mLoginEntityWrapper){
            community_me_information_name.setText(mLoginEntityWrapper.getEmpName());
            // The nickname field shows the same employee name as the name field.
            community_me_information_nickname.setText(mLoginEntityWrapper.getEmpName());
            community_me_information_phone.setText(mLoginEntityWrapper.getEmpMobile());
        }
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            // Each row passes its own argument pair to entryActivity: settings (1, 2), reset phone
            // (3, 1), reset password (5, 1).
            switch (v.getId()){
                case R.id.community_me_label_information_setting: { //信息设置
                    CommunityMeSecondLevelActivity.entryActivity(getContext(), 1, (short) 2);
                }break;
                case R.id.community_me_reset_phone_layout: { //重置手机号码
                    CommunityMeSecondLevelActivity.entryActivity(getContext(), ((short) 3), (short) 1);
                }break;
                case R.id.community_me_reset_password_layout: { //重置密码
                    CommunityMeSecondLevelActivity.entryActivity(getContext(), ((short) 5), (short) 1);
                }break;
                case R.id.community_me_information_exit: { //退出登录
                   onExit();
                }break;
                case R.id.title_bar_left_txt: {
                    // The title back text finishes the whole host activity rather than popping
                    // this fragment.
                    getSelfActivity().finish();
                }break;
            }
        }
    };

    /**
     * 退出登陆
     */
    private void onExit(){
        // Login data is cleared first, even if no activity is attached afterwards.
        DataManager.getInstance().cleanLoginData();

        Activity activity = getSelfActivity();
        // If the fragment is detached, only the stored data is cleared and no screen changes.
        if (activity != null) {
            if (activity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                // finishAllActivitys is static; the instanceof check only decides whether it runs.
                BaseActivity.finishAllActivitys();
            }
            // The login screen opens even when the host is not a BaseActivity, in which case the
            // host is left open.
            LoginActivity.entryActivity(getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 通知事件
    public void onEvent(EventBusObject event) {
        // Events are matched only by their key string.
        if ("EVENT_STATE_USER_INFO_CHANGE".equals(event.getKey())) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
