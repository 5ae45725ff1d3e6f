/*
 * Shows the user's current sign-in and sends the sign-out request for it. The sign-in record
 * arrives as a serializable SignEntityWrapper in the fragment arguments. initData copies its
 * property name, sign time, department and post names into the labels, and keeps the property,
 * department and post GUIDs for the request. Pressing the sign button sends those GUIDs. On
 * success the fragment posts a sign-out event over EventBus and closes the activity; on error it
 * shows the error text.
 */
package com.obdavex.app.communitymanager.Fragment.square;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdavex.app.communitymanager.Fragment.BaseFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;
import com.obdavex.app.communitymanager.model.entity.square.SignEntityWrapper;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;
import com.obdavex.app.communitymanager.widget.dialog.AnimtionDialog;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommunityMeSignOutFragment extends BaseFragment {
    private TextView community_me_sign_project_state;
    private TextView community_me_sign_department_state;
    private TextView community_me_sign_post_state;
    private TextView community_me_sign_time_state;
    private TextView community_me_sign_tip;
    /**
     * Stays null when the argument is missing or is not a SignEntityWrapper; then no labels are
     * filled and every GUID stays empty, so the sign button does nothing.
     */
    private SignEntityWrapper mSignEntityWrapper = null;

    private TextView community_me_sign_btn;
    private TitleCommonLayout title_layout;
    private TextView title_bar_left_txt;
    private TextView title_bar_title_txt;
    private String ptyGuid = "";
    private String depGuid = "";
    private String postGuids = "";
    /**
     * Post GUIDs in the same order as the comma-joined names shown; this is the list sent in the
     * sign-out request.
     */
    ArrayList<String> postGuidsList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.card_community_me_sign_out_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        Serializable serializable = getArguments().getSerializable("SignEntityWrapper");
        // instanceof is false for null, so a missing argument is handled the same way as one of
        // the wrong type.
        if(serializable instanceof SignEntityWrapper){
            mSignEntityWrapper = (SignEntityWrapper) serializable;
        }
        initView();
    }

    private void initView() {
        title_layout = (TitleCommonLayout) getView().findViewById(R.id.title_layout);
        title_bar_left_txt = title_layout.getTitle_bar_left_txt();
        title_bar_title_txt = title_layout.getTitle_bar_title_txt();
        title_bar_title_txt.setText("");
        title_bar_left_txt.setOnClickListener(mOnClickListener);

        community_me_sign_tip = (TextView) getView().findViewById(R.id.community_me_sign_tip);
        community_me_sign_project_state = (TextView) getView().findViewById(R.id.community_me_sign_project_state);
        community_me_sign_department_state = (TextView) getView().findViewById(R.id.community_me_sign_department_state);
        community_me_sign_post_state = (TextView) getView().findViewById(R.id.community_me_sign_post_state);
        community_me_sign_time_state = (TextView) getView().findViewById(R.id.community_me_sign_time_state);
        community_me_sign_btn = (TextView) getView().findViewById(R.id.community_me_sign_btn);

        community_me_sign_btn.setOnClickListener(mOnClickListener);
        initData();
    }
    private void initData(){
        if(mSignEntityWrapper !=null){
            title_bar_title_txt.setText(mSignEntityWrapper.getPtyName());
            community_me_sign_time_state.setText(mSignEntityWrapper.getSignTime());

            // The property name is used both as the title and as the project label.
            community_me_sign_project_state.setText(mSignEntityWrapper.getPtyName());
            ptyGuid = mSignEntityWrapper.getPtyGuid();
            List<SignEntityWrapper.SignPostsBean> mSignPostsBean = mSignEntityWrapper.getSignPosts();
            if(mSignPostsBean != null && mSignPostsBean.size() > 0){
                // The department name and GUID come from the first post entry only.
                community_me_sign_department_state.setText(mSignPostsBean.get(0).getDepName());
                depGuid = mSignPostsBean.get(0).getDepGuid();
                postGuidsList.clear();
                StringBuffer postName = new StringBuffer();
                int i = 0;
                // Names are joined with commas and no leading comma, using i only as a first-item
                // flag: posts A, B and C give "A,B,C". Each post's GUID is added in the same pass,
                // so both follow the list order.
                for (SignEntityWrapper.SignPostsBean item:mSignPostsBean){
                    if(i == 0){
                        postName.append(item.getPostName());
                        i++;
                    }else {
                        postName.append(",").append(item.getPostName());
                    }
                    postGuidsList.add(item.getPostGuid());
                }
                // The post label keeps its layout text when every post name was empty.
                if(!TextUtils.isEmpty(postName)) {
                    community_me_sign_post_state.setText(postName.toString());
                }
            }
        }
    }

    private void onSignInOrOut() {
        // An empty ptyGuid returns silently. depGuid is non-empty only when initData found at
        // least one post, and then postGuidsList holds one GUID per post, so an empty post list
        // cannot get past these checks.
        if (TextUtils.isEmpty(this.ptyGuid)) {
            Log.i(TAG, "ptyGuid:" + this.ptyGuid);
            return;
        } else if (TextUtils.isEmpty(this.depGuid)) {
            Log.i(TAG, "depGuid:" + this.depGuid);
            ToastUtil.show("请选择部门");
            return;
        } else if(postGuidsList == null){
            Log.i(TAG, "postGuidsList:" + postGuidsList);
            return;
        }
        // The shared loading dialog is shown before the request and dismissed in both callbacks.
        if (getSelfActivity() != null) {
            AnimtionDialog.getInstanceShare(getSelfActivity()).show();
        }
        // Sends "1" as the first argument, where sign-in passes "0", together with the GUIDs
        // loaded by initData.
        ModelManager.getInstance().getRequestProvider().getSignOutInfo("1", this.ptyGuid, depGuid, postGuidsList, new OnResponseListener<EntityWrapper>(){
            @Override
            public void onResponse(EntityWrapper response) {
                Activity activity = getSelfActivity();
                if (activity != null) {
                    AnimtionDialog.getInstanceShare(activity).onDismiss();
                }
                // Unlike sign-in, success touches no local table and shows no toast; it only posts
                // the event and closes the activity.
                EventBus.getDefault().post(new EventBusObject("EVENT_STATE_SIGN_OUT_STATE"));
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onErrorResponse(String content, String errorStr) {
                if (getSelfActivity() != null) {
                    AnimtionDialog.getInstanceShare(getSelfActivity()).onDismiss();
                }
                ToastUtil.show(errorStr);
            }
        }, this);
    }
    /**
     * Dispatches on view id between the sign button and the title's back text.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.community_me_sign_btn:
                    onSignInOrOut();
                    break;
                case R.id.title_bar_left_txt: {
                    getSelfActivity().finish();
                }
                default:
                    break;
            }

        }
    };
    /**
     * EventBus registration needs at least one onEvent method on the subscriber; this handler
     * meets that and ignores every event.
     */
    public void onEventMainThread(EventBusObject object) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
