/*
 * Resets a password by phone verification code. It reads a source flag and a phone number from its
 * arguments, locks or unlocks the phone field to match, and fills that field from the argument or
 * from the logged-in user's mobile. Tapping the code button requests a code; on success a
 * once-per-second timer posts to a main-thread handler, which counts mWaitS down and re-enables
 * the button at zero. The title bar's right text checks the four fields and sends the reset,
 * showing a shared progress dialog until the reply, and on success it finishes the hosting
 * activity. Text watchers keep each clear icon visible only while its field has text.
 */
package com.obdavex.app.communitymanager.Fragment.me;

import android.app.Activity;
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
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.VerifyEntityWrapper;
import com.obdavex.app.communitymanager.utils.UIHelper;
import com.obdavex.app.communitymanager.utils.Util;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;
import com.obdavex.app.communitymanager.widget.dialog.AnimtionDialog;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class CommunityMeResetPasswordFragment extends BaseFragment {
    private EditText community_login_reset_phone;
    private EditText community_login_reset_input_verify_code;
    private Button community_login_reset_get_verify_code;
    private EditText community_login_reset_input_password;
    private EditText community_login_reset_confirm_password;
    private ImageView community_login_reset_password_check;
    private ImageView community_login_reset_password_closed;
    private ImageView community_login_reset_confirm_password_check;
    private ImageView community_login_reset_confirm_password_closed;
    private ImageView community_login_reset_phone_closed;
    private TimerTask mTimerTask;
    /**
     * Starts at 601 because the handler decrements before it displays, so the first tick shows
     * 600. The value is set back to 601 each time a code is sent.
     */
    private long mWaitS = 60 * 10 + 1;

    /**
     * Only the value 2 changes behaviour: it makes the phone field editable. Any other value,
     * including the 0 that Bundle.getShort returns for a missing key, keeps the phone field
     * locked.
     */
    private short source;
    private String phone;
    /**
     * When true, initView disables and grays the phone field and hides its clear icon, and
     * isCanShowClosed never touches that icon afterwards.
     */
    private boolean isFormMeInfoView = true;//判断是否是从个人信息页过来的

    private TitleCommonLayout title_layout;
    private TextView title_bar_left_txt;
    private TextView title_bar_title_txt;
    private TextView title_bar_right_txt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.card_community_login_reset_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);

        // getArguments() must not be null here, because both reads use it directly.
        source = getArguments().getShort("source");
        phone = getArguments().getString("phone");
        if (source == 2) {//source 为 2 时需要主动输入手机号
            isFormMeInfoView = false;
        }
        // The order matters. isFormMeInfoView must be settled before initView reads it, and
        // initView must look up the views before initData writes text into them.
        initView();
        initData();

    }

    private void initView() {
        community_login_reset_phone = (EditText) getView().findViewById(R.id.community_login_reset_phone);
        community_login_reset_input_verify_code = (EditText) getView().findViewById(R.id.community_login_reset_input_verify_code);
        community_login_reset_input_password = (EditText) getView().findViewById(R.id.community_login_reset_input_password);
        community_login_reset_confirm_password = (EditText) getView().findViewById(R.id.community_login_reset_confirm_password);
        community_login_reset_password_check = (ImageView) getView().findViewById(R.id.community_login_reset_password_check);
        community_login_reset_password_closed = (ImageView) getView().findViewById(R.id.community_login_reset_password_closed);
        community_login_reset_confirm_password_check = (ImageView) getView().findViewById(R.id.community_login_reset_confirm_password_check);
        community_login_reset_confirm_password_closed = (ImageView) getView().findViewById(R.id.community_login_reset_confirm_password_closed);
        community_login_reset_phone_closed = (ImageView) getView().findViewById(R.id.community_login_reset_phone_closed);

        community_login_reset_get_verify_code = (Button) getView().findViewById(R.id.community_login_reset_get_verify_code);

        community_login_reset_password_check.setOnClickListener(mOnClickListener);
        community_login_reset_password_closed.setOnClickListener(mOnClickListener);

        community_login_reset_confirm_password_check.setOnClickListener(mOnClickListener);
        community_login_reset_confirm_password_closed.setOnClickListener(mOnClickListener);
        community_login_reset_get_verify_code.setOnClickListener(mOnClickListener);
        community_login_reset_phone_closed.setOnClickListener(mOnClickListener);

        title_layout = (TitleCommonLayout) getView().findViewById(R.id.title_layout);
        title_bar_left_txt = title_layout.getTitle_bar_left_txt();
        title_bar_title_txt = title_layout.getTitle_bar_title_txt();
        title_bar_right_txt = title_layout.getTitle_bar_right_txt();
        title_bar_title_txt.setText(R.string.community_login_edit_pwd_reset);
        // Both title texts share mOnClickListener, which dispatches on view id, so they are
        // handled only because their ids match the title_bar_left_txt and title_bar_right_txt
        // cases.
        title_bar_left_txt.setOnClickListener(mOnClickListener);

        title_bar_right_txt.setOnClickListener(mOnClickListener);
        title_bar_right_txt.setText(R.string.community_login_reset_confirm);
        // Clears any compound drawables so the right title text shows only the confirm label.
        title_bar_right_txt.setCompoundDrawables(null, null, null, null);
        title_bar_right_txt.setVisibility(View.VISIBLE);

        if (isFormMeInfoView) {
            community_login_reset_phone.setFocusable(false);
            community_login_reset_phone.setEnabled(false);
            community_login_reset_phone.setTextColor(getContext().getResources().getColor(R.color.gray_99));
            community_login_reset_phone_closed.setVisibility(View.INVISIBLE);
        }

        // The watchers are attached after setup, so the text initData writes into the phone field
        // also fires afterTextChanged and updates the clear icons.
        community_login_reset_phone.addTextChangedListener(textWatcher);
        community_login_reset_input_password.addTextChangedListener(textWatcher);
        community_login_reset_confirm_password.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit to any watched field re-checks all three clear icons, not just the icon
            // of the field that changed.
            isCanShowClosed();
        }
    };


    private void initData() {
        // The argument phone is used only if Util.isMobileNO accepts it. Otherwise the logged-in
        // user's mobile is used, and if there is no login wrapper the field stays empty.
        if (!TextUtils.isEmpty(phone) && Util.isMobileNO(phone)) {
            community_login_reset_phone.setText(phone);
        } else {
            LoginEntityWrapper mLoginEntityWrapper = MainApplication.getInstance().getLoginEntityWrapper();
            if (mLoginEntityWrapper != null) {
                community_login_reset_phone.setText(mLoginEntityWrapper.getEmpMobile());
            }
        }
        // When the number is editable, the cursor is placed after the prefilled text; for example,
        // an 11-digit number puts the selection at index 11 so typing appends.
        if (!isFormMeInfoView) {
            CharSequence charSequence = community_login_reset_phone.getText();
            if (charSequence instanceof Spannable) {
                Spannable spanText = (Spannable) charSequence;
                Selection.setSelection(spanText, charSequence.length());
            }
        }
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.community_login_reset_get_verify_code://获取验证码
                    startVerify();
                    break;
                case R.id.community_login_reset_password_check:
                    // isInputHidden starts true. The first tap sets the black eye icon, reveals
                    // the text through showPassword(..., true), and then flips the flag to false
                    // so the next tap masks the text again.
                    if (isInputHidden)
                        community_login_reset_password_check.setImageResource(R.drawable.icon_password_eye_black);
                    else
                        community_login_reset_password_check.setImageResource(R.drawable.icon_password_eye_gray);
                    showPassword(community_login_reset_input_password, isInputHidden);
                    isInputHidden = !isInputHidden;
                    break;
                case R.id.community_login_reset_password_closed:
                    community_login_reset_input_password.setText("");
                    break;
                case R.id.community_login_reset_confirm_password_check:
                    // Same toggle as the first password field, but with its own flag, so the two
                    // fields reveal and mask independently.
                    if (isConfirmHidden)
                        community_login_reset_confirm_password_check.setImageResource(R.drawable.icon_password_eye_black);
                    else
                        community_login_reset_confirm_password_check.setImageResource(R.drawable.icon_password_eye_gray);
                    showPassword(community_login_reset_confirm_password, isConfirmHidden);
                    isConfirmHidden = !isConfirmHidden;
                    break;
                case R.id.community_login_reset_confirm_password_closed:
                    community_login_reset_confirm_password.setText("");
                    break;
                case R.id.community_login_reset_phone_closed:
                    community_login_reset_phone.setText("");
                    break;
                case R.id.title_bar_left_txt:
                    onFinish();
                    break;
                case R.id.title_bar_right_txt:
                    // Util.isFastClick filters out rapid repeat taps so one press does not send
                    // several reset requests.
                    if (!Util.isFastClick()) {//防止快速多次点击
                        startUpdate();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * These flags record whether each password field is masked. They start true, so the first eye
     * tap on each field reveals it.
     */
    private boolean isInputHidden = true;
    private boolean isConfirmHidden = true;

    /**
     * 获取验证码
     */
    public void startVerify() {
        String mobile = toTrim(community_login_reset_phone);
        // An empty trimmed phone shows a tip and sends no request. The phone format is not checked
        // here.
        if ("".equals(mobile)) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_register_tip_phone_lack_warn));
        } else {
            // The button is disabled before the request goes out, so a second code cannot be
            // requested while one is pending.
            community_login_reset_get_verify_code.setText(R.string.community_login_verify_ing);
            community_login_reset_get_verify_code.setEnabled(false);
            ModelManager.getInstance().getRequestProvider().getVerify(mobile, "", "4", new OnResponseListener<VerifyEntityWrapper>() {
                @Override
                public void onResponse(VerifyEntityWrapper response) {

                    community_login_reset_get_verify_code.setText("已发送");
                    community_login_reset_get_verify_code.setEnabled(false);
                    // Resets the counter so every newly sent code gets a full 600-second
                    // countdown, even if an earlier countdown had not finished.
                    mWaitS = 601;
                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            timerHandler.sendEmptyMessage(0);
                        }
                    };
                    // A new Timer is created on each success; it first fires after 1 s and then
                    // every 1 s. The TimerTask runs on the timer's thread, so it only posts
                    // message 0, and timerHandler changes the button on the main thread.
                    new Timer().schedule(mTimerTask, 1000, 1000);

                }

                @Override
                public void onErrorResponse(String content, String errorStr) {
                    // On failure the button is enabled again with the "get again" label, and no
                    // countdown starts.
                    community_login_reset_get_verify_code.setEnabled(true);
                    community_login_reset_get_verify_code.setText(R.string.community_login_get_verify_code_again);
                    Toast.makeText(getSelfActivity(), errorStr, Toast.LENGTH_LONG).show();
                }
            }, getSelfActivity());
        }
    }

    private void startUpdate() {
        // All four fields are trimmed before validation, so leading or trailing spaces never count
        // toward the password length or the match.
        String mobile = toTrim(community_login_reset_phone);
        String verify_code = toTrim(community_login_reset_input_verify_code);
        String pwd = toTrim(community_login_reset_input_password);
        String confirm_pwd = toTrim(community_login_reset_confirm_password);
        onReset(mobile, verify_code, pwd, confirm_pwd);
    }

    private void onReset(final String phone, final String verify_code, final String pwd, final String pwdAgain) {
        // The checks run in this order: both passwords present, phone, code, length, match. Only
        // the first failing check shows its tip, and nothing is sent.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdAgain)) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_pass_no_lack));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_register_tip_phone_lack_warn));
            return;
        }
        if (TextUtils.isEmpty(verify_code)) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_input_verify_code_again));
            return;
        }
        // Accepts lengths from 8 to 16 inclusive. An 8-character password passes; a 7- or
        // 17-character one stops here.
        if (pwd.length() < 8 || pwd.length() > 16) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_pwd_length_require));
            return;
        }
        if (!pwd.equals(pwdAgain)) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_pass_no_inconformity));
            return;
        }

        // The dialog is fetched through getInstanceShare for both show and dismiss, and each step
        // is skipped if the fragment has no activity.
        if (getSelfActivity() != null) {
            AnimtionDialog.getInstanceShare(getSelfActivity()).show();
        }

        // The password goes out as Util.MD5(pwd), not as the typed text, while the code and phone
        // are sent as entered.
        ModelManager.getInstance().getRequestProvider().onResetPassword(verify_code, Util.MD5(pwd), phone, new OnResponseListener<EntityWrapper>() {
            @Override
            public void onResponse(EntityWrapper response) {
                if (getSelfActivity() != null) {
                    AnimtionDialog.getInstanceShare(getSelfActivity()).dismiss();
                }

                // Success shows the server's content text and then finishes the whole hosting
                // activity, not just this fragment.
                ToastUtil.show(response.getContent());
                onFinish();
            }

            @Override
            public void onErrorResponse(String content, String errorStr) {
                if (getSelfActivity() != null) {
                    AnimtionDialog.getInstanceShare(getSelfActivity()).dismiss();
                }
                // On failure the dialog is dismissed and the error text is shown, but the screen
                // stays open so the user can correct the input and retry.
                ToastUtil.show(errorStr);
            }
        }, getContext());
    }

    /**
     * Used by both the back text and a successful reset. It does nothing if the fragment is no
     * longer attached.
     */
    private void onFinish() {
        Activity activity = getSelfActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * isHidden means "currently masked", so true switches to HideReturnsTransformationMethod to
     * show the text, and false masks it again.
     */
    private void showPassword(EditText editText, boolean isHidden) {
        if (isHidden)
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
        else
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
        editText.postInvalidate();
        //切换后将EditView光标置于末尾
        CharSequence charSequence = editText.getText();
        // Changing the transformation method can move the cursor, so the selection is placed back
        // at the end of the text.
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    /**
     * Counting from 601, the first tick leaves 600 and later ticks show 599, 598 and so on down to
     * 1. The 601st tick reaches 0, which restores the button and cancels the task.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mWaitS = mWaitS - 1;// 倒计时600秒
            if (mWaitS > 0) {
                // If the fragment has no activity, the tip stays empty and the button text is
                // blanked for that tick.
                String tip = "";
                if (getSelfActivity() != null) {
                    tip = getSelfActivity().getString(R.string.community_login_verify_timer, mWaitS);
                }
                community_login_reset_get_verify_code.setText(tip);
            } else {
                community_login_reset_get_verify_code.setEnabled(true);
                community_login_reset_get_verify_code.setText(R.string.community_login_get_verify_code);
                // Cancelling the task stops further ticks, so the handler never takes mWaitS below
                // 0 for this countdown.
                mTimerTask.cancel();
            }
        }
    };

    /**
     * 判断是否显示右边按钮
     */
    public void isCanShowClosed() {

        String phone = toTrim(community_login_reset_phone);
        String password = toTrim(community_login_reset_input_password);
        String passagain = toTrim(community_login_reset_confirm_password);
        // The phone clear icon is managed only when the phone field is editable. Otherwise it
        // stays invisible as initView set it.
        if (!isFormMeInfoView) {
            // The icon is set visible only when it is not visible already. Text present with a
            // visible icon changes nothing, and empty text always hides it.
            if (phone.length() > 0 && community_login_reset_phone_closed.getVisibility() != View.VISIBLE) {
                community_login_reset_phone_closed.setVisibility(View.VISIBLE);
            } else if (phone.length() <= 0) {
                community_login_reset_phone_closed.setVisibility(View.INVISIBLE);
            }
        }

        // Same rule for the new password's clear icon: shown while the trimmed text is non-empty,
        // hidden when it is empty. Text made only of spaces therefore hides the icon.
        if (password.length() > 0 && community_login_reset_password_closed.getVisibility() != View.VISIBLE) {
            community_login_reset_password_closed.setVisibility(View.VISIBLE);
        } else if (password.length() <= 0) {
            community_login_reset_password_closed.setVisibility(View.INVISIBLE);
        }

        // Same rule for the confirm field's clear icon.
        if (passagain.length() > 0 && community_login_reset_confirm_password_closed.getVisibility() != View.VISIBLE) {
            community_login_reset_confirm_password_closed.setVisibility(View.VISIBLE);
        } else if (passagain.length() <= 0) {
            community_login_reset_confirm_password_closed.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The handler body is empty, so events posted to this subscriber change nothing on this
     * screen.
     */
    public void onEvent(EventBusObject object) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onActivityCreated, so the fragment stops receiving
        // events once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
