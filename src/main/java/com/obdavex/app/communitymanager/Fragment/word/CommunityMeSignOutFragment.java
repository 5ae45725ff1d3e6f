/*
 * Shows the user's current sign-in on a property and lets them sign out. onActivityCreated takes
 * the SignEntityWrapper argument, fills the page from it and takes its property guid, then
 * requests fresh sign info. SignInfoCallback redraws the page and, on the first answer, starts a
 * Timer whose SignRefreshTask asks again every two minutes through SignRefreshCallback. Signing
 * out goes through turnSign and SignStateCallback, which announces the change on EventBus and
 * reloads the sign info. onDestroy cancels the timer and unregisters from EventBus.
 */
package com.obdavex.app.communitymanager.Fragment.word;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dtr.zxing.activity.QrCodeEncoder;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CommunityMeSignOutFragment extends BaseFragment {

    private TitleCommonLayout titleLayout;
    private TextView leftText, titleText, rightText;
    private TextView projectStateText, departmentStateText, postStateText, timeStateText;
    private TextView signButton;
    ViewGroup postConvertLayout;
    ImageView qrImage;

    /**
     * Sign info passed in the arguments. It is null when the argument is missing or of another
     * type, and fillSignInfo then does nothing.
     */
    private SignEntityWrapper signEntity;

    /**
     * Sets ptyGuid, which loadSignInfo and refreshSignInfo send; without an entity it stays "".
     */
    private void fillSignInfo() {
        if (signEntity == null) {
            return;
        }
        titleText.setText(signEntity.getPtyName());
        timeStateText.setText(signEntity.getSignTime());
        projectStateText.setText(signEntity.getPtyName());
        ptyGuid = signEntity.getPtyGuid();
    }

    private void loadSignInfo() {
        ModelManager.getInstance().getRequestProvider().requestSignInfo(ptyGuid, new SignInfoCallback(this), this);
    }

    private void initViews() {
        titleLayout = (TitleCommonLayout) getView().findViewById(R.id.title_layout);
        leftText = titleLayout.getTitle_bar_left_txt();
        rightText = titleLayout.getTitle_bar_right_txt();
        titleText = titleLayout.getTitle_bar_title_txt();

        // One shared listener serves back, the title switch and the sign button.
        leftText.setOnClickListener(clickListener);
        titleText.setText("");

        rightText.setText(R.string.turn_sign);
        // The switch starts hidden; SignInfoCallback.show makes it visible only when the user is
        // signed in.
        rightText.setVisibility(View.INVISIBLE);
        rightText.setCompoundDrawables(null, null, null, null);
        rightText.setOnClickListener(clickListener);

        projectStateText = (TextView) getView().findViewById(R.id.community_me_sign_project_state);
        departmentStateText = (TextView) getView().findViewById(R.id.community_me_sign_department_state);
        postStateText = (TextView) getView().findViewById(R.id.community_me_sign_post_state);
        timeStateText = (TextView) getView().findViewById(R.id.community_me_sign_time_state);
        qrImage = (ImageView) getView().findViewById(R.id.community_me_qr_img);
        signButton = (TextView) getView().findViewById(R.id.community_me_sign_btn);
        postConvertLayout = (ViewGroup) getView().findViewById(R.id.community_me_sign_post_convert_layout);

        signButton.setOnClickListener(clickListener);
        // fillSignInfo runs first so that ptyGuid is set before loadSignInfo sends it.
        fillSignInfo();
        loadSignInfo();
    }

    View.OnClickListener clickListener = new SignOutClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = inflater.inflate(R.layout.card_community_me_sign_out_layout, null);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Unregistered in onDestroy.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        Serializable object = bundle.getSerializable("SignEntityWrapper");
        if (object instanceof SignEntityWrapper) {
            signEntity = (SignEntityWrapper) object;
        }
        initViews();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the periodic refresh, so no SignRefreshTask runs after destroy.
        cancelTimer();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty, but it gives the class an onEvent method, which the greenrobot EventBus register call
     * in onActivityCreated requires.
     */
    public void onEventMainThread(EventBusObject object) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 切换签到状态
     */
    final void turnSign() {
        // The loading dialog shown here is dismissed by SignStateCallback on success and on error.
        if (getActivity() != null) {
            AnimtionDialog.getInstanceShare(getActivity()).show();
        }
        ModelManager.getInstance().getRequestProvider().getSignOutInfo("1", "", "", "", new SignStateCallback(this), this);
    }

    /**
     * Set by SignInfoCallback before startTimer and cleared by cancelTimer; null means no refresh
     * is scheduled.
     */
    Timer timer = null;
    /**
     * The parameter shadows the field. SignInfoCallback stores the new Timer in the field before
     * calling, so cancelTimer stops the one scheduled here. The first run comes after one
     * interval, then one every interval.
     */
    private void startTimer(Timer timer) {
        if (timer == null) {
            timer = new Timer();
        }
        SignRefreshTask startTask = new SignRefreshTask(this);
        timer.schedule(startTask, refreshIntervalMillis, refreshIntervalMillis);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void refreshSignInfo() {
        ModelManager.getInstance().getRequestProvider().requestSignInfo(ptyGuid, new SignRefreshCallback(this), this);
    }

    private String ptyGuid = "";
    /**
     * 2 * 60 * 1000 = 120000 ms: two minutes before the first refresh and between refreshes.
     */
    private int refreshIntervalMillis = 2 * 60 * 1000;

    /** Back closes the page; the switch and the sign button sign out. */
    static class SignOutClickListener implements View.OnClickListener {
        private final CommunityMeSignOutFragment fragment;

        SignOutClickListener(CommunityMeSignOutFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            Activity activity = fragment.getSelfActivity();
            if (v == fragment.leftText && activity != null) {
                activity.finish();
            } else if (v == fragment.rightText || v == fragment.signButton) {
                fragment.turnSign();
            }
        }
    }

    /**
     * Shows the sign info and the property's QR code: signed in on it (signType 0) shows the posts, the
     * switch and the sign button; otherwise they are hidden. The first answer starts the refresh timer.
     */
    static class SignInfoCallback extends OnResponseListener<SignEntityWrapper> {
        private final CommunityMeSignOutFragment fragment;

        SignInfoCallback(CommunityMeSignOutFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(SignEntityWrapper response) {
            show(fragment, response);
            // The null check stops a second timer from starting when the sign info reloads after a
            // sign-out. No timer starts once the view is gone.
            if (fragment.timer == null && fragment.getView() != null) {
                fragment.timer = new Timer();
                fragment.startTimer(fragment.timer);
            }
        }

        @Override
        public void onErrorResponse(String content, String errorMessage) {
            ToastUtil.show(errorMessage);
        }

        static void show(CommunityMeSignOutFragment fragment, SignEntityWrapper response) {
            if (fragment.getView() == null) {
                return;
            }
            boolean signedIn = response.getSignType() == 0;
            StringBuilder posts = new StringBuilder();
            // Missing posts are treated as none, leaving the department and post texts blank.
            List<SignEntityWrapper.SignPostsBean> signPosts = response.getSignPosts() != null ? response.getSignPosts() : new ArrayList<SignEntityWrapper.SignPostsBean>();
            for (SignEntityWrapper.SignPostsBean post : signPosts) {
                // Joins the post names with commas; for example, posts "gate" and "lobby" give
                // "gate,lobby".
                posts.append(posts.length() > 0 ? "," : "").append(post.getPostName());
            }
            fragment.titleText.setText(response.getPtyName());
            fragment.projectStateText.setText(response.getPtyName());
            fragment.timeStateText.setText(response.getSignTime());
            // The department comes from the first post only.
            fragment.departmentStateText.setText(signPosts.isEmpty() ? "" : signPosts.get(0).getDepName());
            fragment.postStateText.setText(posts);
            // The QR image encodes the property guid from this answer.
            fragment.qrImage.setImageBitmap(QrCodeEncoder.encodeLarge(response.getPtyGuid()));
            fragment.rightText.setVisibility(signedIn ? View.VISIBLE : View.INVISIBLE);
            fragment.signButton.setVisibility(signedIn ? View.VISIBLE : View.GONE);
            fragment.postConvertLayout.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        }
    }

    /** A timer refresh: shown like the first answer; a failed refresh is only logged. */
    static class SignRefreshCallback extends OnResponseListener<SignEntityWrapper> {
        private final CommunityMeSignOutFragment fragment;

        SignRefreshCallback(CommunityMeSignOutFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(SignEntityWrapper response) {
            SignInfoCallback.show(fragment, response);
        }

        @Override
        public void onErrorResponse(String content, String errorMessage) {
            Log.i("CommunityMeSignOutFragment", "refresh: " + errorMessage);
        }
    }

    /** Signed out: tells the other screens and shows the new state. */
    static class SignStateCallback extends OnResponseListener<EntityWrapper> {
        private final CommunityMeSignOutFragment fragment;

        SignStateCallback(CommunityMeSignOutFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(EntityWrapper response) {
            if (fragment.getActivity() != null) {
                AnimtionDialog.getInstanceShare(fragment.getActivity()).onDismiss();
            }
            // Other screens learn of the sign-out through this event. The reload then redraws this
            // page, hiding the switch and the button when signType is no longer 0.
            EventBus.getDefault().post(new EventBusObject("EVENT_STATE_SIGN_OUT_STATE"));
            fragment.loadSignInfo();
        }

        @Override
        public void onErrorResponse(String content, String errorMessage) {
            if (fragment.getActivity() != null) {
                AnimtionDialog.getInstanceShare(fragment.getActivity()).onDismiss();
            }
            ToastUtil.show(errorMessage);
        }
    }

    /**
     * Runs on the Timer's own thread, not the main thread, and only sends the refresh request.
     */
    static class SignRefreshTask extends TimerTask {
        private final CommunityMeSignOutFragment fragment;

        SignRefreshTask(CommunityMeSignOutFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.refreshSignInfo();
        }
    }
}
