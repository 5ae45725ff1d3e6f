/*
 * Lets a user enter a new phone number, a verification code and a password, request the code and
 * confirm the change. A tap on the code button runs startVerify, which checks the number, disables
 * the button and asks the request provider for a code. On success, a Timer is started whose ticks
 * go through timerHandler to count mWaitS down on the button until the button is enabled again.
 * The title's right text runs startUpdate, which reads the three fields and passes them to onReset
 * for checks in a fixed order. onActivityCreated must run before any of this because it binds
 * every view, and onDestroy stops the timer and unregisters from EventBus.
 */
package com.obdavex.app.communitymanager.Fragment.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdavex.app.communitymanager.Fragment.BaseFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.common.DataManager;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.model.entity.basis.VerifyEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.contacts.UserInfo;
import com.obdavex.app.communitymanager.utils.UIHelper;
import com.obdavex.app.communitymanager.utils.Util;
import com.obdavex.app.communitymanager.widget.dialog.AnimtionDialog;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 重置手机号
 */

public class CommunityMeResetPhoneFragment extends BaseFragment {

    private EditText community_login_reset_phone;   //电话号码
    private EditText community_login_reset_input_password;   //输入密码
    private EditText community_login_reset_input_verify_code;   //输入验证码
    private Button community_login_reset_get_verify_code;       //获取验证码
    private ImageView community_login_reset_password_check; //明文显示密码
    private ImageView community_login_reset_password_closed; //清空密码
    private ImageView community_login_reset_phone_closed; //清空电话

    /**
     * The current countdown task. startWaitVerify cancels it before scheduling a new one so two
     * tasks never decrement mWaitS together, which would make the countdown run twice as fast.
     */
    private TimerTask mTimerTask;
    /** One countdown thread for the screen, ended in onDestroy. */
    private Timer mTimer;
    /**
     * Countdown value shown on the code button. Each tick subtracts one before display, so
     * starting from 601 the button shows 600 down to 1. It is enabled on the 601st tick, about 601
     * seconds after the code request succeeds.
     */
    private long mWaitS = 601L;
    /**
     * Set in onActivityCreated from the logged-in user. It is a blank UserInfo with empty nickname
     * and phone when that lookup returns null.
     */
    private UserInfo userInfoModel;

    private TitleCommonLayout title_layout;
    private TextView title_bar_left_txt;
    private TextView title_bar_title_txt;
    private TextView title_bar_right_txt;

    /**
     * Shared by the phone and password fields. After every edit it re-evaluates which clear icons
     * are visible.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            isCanShowClosed();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.card_community_login_reset_phone_layout, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        // initView needs getView(), which is available here because onCreateView has already
        // returned the inflated layout.
        initView();

        //登录用户信息
        userInfoModel = MainApplication.getInstance().getLoginUserInfo();
        // The fallback keeps userInfoModel non-null, with empty nickname and phone, when no user
        // is stored.
        if (userInfoModel == null) {
            userInfoModel = new UserInfo();
            userInfoModel.setNickname("");
            userInfoModel.setPhone("");
        }
    }

    private void initView() {
        community_login_reset_phone = (EditText) getView().findViewById(R.id.community_login_reset_phone);
        community_login_reset_input_verify_code = (EditText) getView().findViewById(R.id.community_login_reset_input_verify_code);
        community_login_reset_input_password = (EditText) getView().findViewById(R.id.community_login_reset_input_password);
        community_login_reset_password_check = (ImageView) getView().findViewById(R.id.community_login_reset_password_check);
        community_login_reset_password_closed = (ImageView) getView().findViewById(R.id.community_login_reset_password_closed);
        community_login_reset_phone_closed = (ImageView) getView().findViewById(R.id.community_login_reset_phone_closed);
        community_login_reset_get_verify_code = (Button) getView().findViewById(R.id.community_login_reset_get_verify_code);

        community_login_reset_password_check.setOnClickListener(mOnClickListener);
        community_login_reset_password_closed.setOnClickListener(mOnClickListener);
        community_login_reset_get_verify_code.setOnClickListener(mOnClickListener);
        community_login_reset_phone_closed.setOnClickListener(mOnClickListener);

        title_layout = (TitleCommonLayout) getView().findViewById(R.id.title_layout);
        title_bar_left_txt = title_layout.getTitle_bar_left_txt();
        title_bar_title_txt = title_layout.getTitle_bar_title_txt();
        title_bar_right_txt = title_layout.getTitle_bar_right_txt();
        title_bar_title_txt.setText(R.string.community_login_edit_mobile);

        title_bar_left_txt.setOnClickListener(mOnClickListener);
        title_bar_right_txt.setOnClickListener(mOnClickListener);
        title_bar_right_txt.setText(R.string.community_login_reset_confirm);
        title_bar_right_txt.setCompoundDrawables(null, null, null, null);
        title_bar_right_txt.setVisibility(View.VISIBLE);

        // When DataManager reports a logged-in user, the phone field is made non-focusable so it
        // cannot take typed input. The clear icon can still empty it through setText.
        if (DataManager.getInstance().isLogin() && community_login_reset_phone != null) {
            community_login_reset_phone.setFocusable(false);
        }

        // Watchers are attached last, after every view that isCanShowClosed touches has been
        // bound.
        community_login_reset_phone.addTextChangedListener(textWatcher);
        community_login_reset_input_password.addTextChangedListener(textWatcher);
    }

    public void startVerify() {
        // Empty input is checked first, then Util.isMobileNO. Either failure shows a tip dialog
        // and sends no request.
        String mobile = toTrim(community_login_reset_phone);
        if ("".equals(mobile)) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_register_tip_phone_lack_warn));
            return;
        } else if (!Util.isMobileNO(mobile)) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_not_phone_tip_msg_warn));
            return;
        }

        // Disabling the button before the request stops repeated taps from sending more requests
        // while one is pending. Only the error callback or the end of the countdown enables it
        // again.
        community_login_reset_get_verify_code.setText(R.string.community_login_verify_ing);
        community_login_reset_get_verify_code.setEnabled(false);

        ModelManager.getInstance().getRequestProvider().getVerify(mobile, "", "2", new OnResponseListener<VerifyEntityWrapper>() {
            @Override
            public void onResponse(VerifyEntityWrapper response) {
                // The button stays disabled, and from here on the countdown drives its text.
                startWaitVerify();
            }

            @Override
            public void onErrorResponse(String content, String errorStr) {
                // On failure the button is usable at once with the retry text, and the error
                // string from the response listener is shown as a toast.
                community_login_reset_get_verify_code.setEnabled(true);
                community_login_reset_get_verify_code.setText(R.string.community_login_get_verify_code_again);
                Toast.makeText(getSelfActivity(), errorStr, Toast.LENGTH_LONG).show();
            }
        }, getSelfActivity());
    }

    /**
     * 手机重置
     */
    private void startUpdate() {
        String mobile = toTrim(community_login_reset_phone);
        String verifyCode = toTrim(community_login_reset_input_verify_code);
        String pwd = toTrim(community_login_reset_input_password);

        onReset(mobile, verifyCode, pwd);
    }

    /**
     * Only the first failing check shows a tip, in this order: empty password, empty phone, bad
     * phone format, empty code, password length. The length must be 8 to 16 characters inclusive,
     * so a 7-character password gets the length tip, 16 passes and 17 fails. When every check
     * passes, the shared AnimtionDialog is shown, guarded against a null activity.
     */
    private void onReset(String phone, String verify_code, String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_pass_no_lack));
        } else if (TextUtils.isEmpty(phone)) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_register_tip_phone_lack_warn));
        } else if (!Util.isMobileNO(phone)) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_not_phone_tip_msg_warn));
        } else if (TextUtils.isEmpty(verify_code)) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_input_verify_code_again));
        } else if (pwd.length() < 8 || pwd.length() > 16) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_pwd_length_require));
        } else {
            if (getSelfActivity() != null) {
                AnimtionDialog.getInstanceShare(getSelfActivity()).show();
            }
        }
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.community_login_reset_password_check: //明文显示密码
                    // isInputHidden true means the password is masked. The tap turns the icon
                    // black, showPassword reveals the text and the flag flips, so the next tap
                    // masks it again with the gray icon.
                    if (isInputHidden) {
                        community_login_reset_password_check.setImageResource(R.drawable.icon_password_eye_black);
                    } else {
                        community_login_reset_password_check.setImageResource(R.drawable.icon_password_eye_gray);
                    }
                    showPassword(community_login_reset_input_password, isInputHidden);
                    isInputHidden = !isInputHidden;

                    break;
                case R.id.community_login_reset_password_closed: //清空密码
                    community_login_reset_input_password.setText("");
                    break;
                case R.id.community_login_reset_phone_closed: //清空账户
                    community_login_reset_phone.setText("");
                    break;
                case R.id.community_login_reset_get_verify_code: // 获取验证码
                    startVerify();
                    break;
                case R.id.title_bar_left_txt:
                    onFinish();
                    break;
                case R.id.title_bar_right_txt:
                    // The update runs only when Util.isFastClick returns false, so taps it reports
                    // as too quick are dropped.
                    if (!Util.isFastClick()) {
                        startUpdate();
                    }
                    break;
            }

        }
    };

    /**
     * Starts true because the password field begins masked. Only the eye icon handler reads and
     * flips it.
     */
    private boolean isInputHidden = true;
    private boolean isConfirmHidden = true;

    private void onFinish() {
        getSelfActivity().finish();
    }


    /**
     * isHidden true switches to plain text through HideReturnsTransformationMethod. False switches
     * back to dots through PasswordTransformationMethod.
     */
    private void showPassword(EditText editText, boolean isHidden) {
        if (isHidden) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        editText.postInvalidate();
        // Swapping the transformation method can move the cursor, so it is put back at the end of
        // the text when the content is a Spannable.
        CharSequence charSequence = editText.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    private void startWaitVerify() {
        mWaitS = 601L;

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if (mTimerTask == null) {
            // One Timer is created on first use and reused for every later countdown. Only its
            // task is replaced.
            if (mTimer == null) {
                mTimer = new Timer();
            }
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    timerHandler.sendEmptyMessage(0);
                }
            };
            // The first tick comes after one second, then one per second. run executes on the
            // Timer's own thread, so it only sends a message and leaves all view work to
            // timerHandler.
            mTimer.schedule(mTimerTask, 1000, 1000);
        }
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that created this fragment. Each message is one tick of the countdown.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            --mWaitS;

            // Example: mWaitS 2 becomes 1 and is shown. The next tick makes it 0, which re-enables
            // the button with its normal text and cancels the task, while mTimer is kept for the
            // next request.
            if (mWaitS > 0) {
                String tip = getString(R.string.community_login_verify_timer, mWaitS);
                community_login_reset_get_verify_code.setText(tip);
            } else {
                community_login_reset_get_verify_code.setEnabled(true);
                community_login_reset_get_verify_code.setText(R.string.community_login_get_verify_code);
                mTimerTask.cancel();
            }
        }
    };

    /**
     * 是否显示叉号按钮
     */
    public void isCanShowClosed() {
        String phone = toTrim(community_login_reset_phone);
        String password = toTrim(community_login_reset_input_password);

        // Each clear icon is shown when its field has text. It is hidden with INVISIBLE, which
        // keeps its layout space, when the field is empty. The visibility check avoids setting
        // VISIBLE again on every edit.
        if (phone.length() > 0 && community_login_reset_phone_closed.getVisibility() != View.VISIBLE) {
            community_login_reset_phone_closed.setVisibility(View.VISIBLE);
        } else if (phone.length() <= 0) {
            community_login_reset_phone_closed.setVisibility(View.INVISIBLE);
        }

        if (password.length() > 0 && community_login_reset_password_closed.getVisibility() != View.VISIBLE) {
            community_login_reset_password_closed.setVisibility(View.VISIBLE);
        } else if (password.length() <= 0) {
            community_login_reset_password_closed.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Empty handler that gives the EventBus registration in onActivityCreated a subscriber method
     * to find. Events of this type are ignored.
     */
    public void onEvent(EventBusObject event) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The countdown ends with the screen: no tick reaches a detached fragment.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Drops ticks that were already queued before the Timer was cancelled.
        timerHandler.removeCallbacksAndMessages(null);
    }
}
