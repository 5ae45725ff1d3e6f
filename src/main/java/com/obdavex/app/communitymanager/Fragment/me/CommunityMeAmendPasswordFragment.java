/*
 * Lets the user change their password using three fields: current, new and confirmation. Each
 * field has an eye icon that toggles masking and a clear icon that empties it, and a title-bar
 * confirm button submits the change. Tapping confirm reads the three trimmed values and validates
 * them in onReset. Only after that does it send the current and new passwords, each passed through
 * Util.MD5, through the shared request provider. One TextWatcher on all three fields keeps the
 * clear icons in step with whether each field has text, and initView runs from onActivityCreated,
 * once the view exists.
 */
package com.obdavex.app.communitymanager.Fragment.me;

import android.app.Activity;
import android.os.Bundle;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdavex.app.communitymanager.Fragment.BaseFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;
import com.obdavex.app.communitymanager.utils.UIHelper;
import com.obdavex.app.communitymanager.utils.Util;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;
import com.obdavex.app.communitymanager.widget.dialog.AnimtionDialog;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;

import de.greenrobot.event.EventBus;

public class CommunityMeAmendPasswordFragment extends BaseFragment {
	private ImageView community_login_password_check;
	private ImageView community_login_reset_password_check;
	private ImageView community_login_reset_confirm_password_check;
	private EditText community_login_input_password;
	private EditText community_login_reset_input_password;
	private EditText community_login_reset_confirm_password;
	private ImageView community_login_password_closed;
	private ImageView community_login_reset_password_closed;
	private ImageView community_login_reset_confirm_password_closed;
	private long mWaitS = 61;
	private boolean isFormMeInfoView = true;
	/**
	 * Read from the "source" argument as a short; a value of 2 clears isFormMeInfoView.
	 */
	private short source;
	private String phone;
	private TitleCommonLayout title_layout;
	private TextView title_bar_left_txt;
	private TextView title_bar_title_txt;
	private TextView title_bar_right_txt;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		return inflater.inflate(R.layout.card_community_login_amend_password_layout, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		EventBus.getDefault().register(this);
		// Both arguments are read without a null check, so the fragment must be created with an
		// arguments Bundle; a missing "source" key reads as 0.
		source=getArguments().getShort("source");
		phone=getArguments().getString("phone");
		if(source==2){
			isFormMeInfoView=false;
		}
		initView();
	}
	
	private void initView(){
		community_login_input_password=(EditText) getView().findViewById(R.id.community_login_input_password);
		community_login_reset_input_password=(EditText) getView().findViewById(R.id.community_login_reset_input_password);
		community_login_reset_confirm_password=(EditText) getView().findViewById(R.id.community_login_reset_confirm_password);
		community_login_password_check=(ImageView) getView().findViewById(R.id.community_login_password_check);
		community_login_password_closed=(ImageView) getView().findViewById(R.id.community_login_password_closed);
		community_login_reset_password_check=(ImageView) getView().findViewById(R.id.community_login_reset_password_check);
		community_login_reset_password_closed=(ImageView) getView().findViewById(R.id.community_login_reset_password_closed);
		community_login_reset_confirm_password_check=(ImageView) getView().findViewById(R.id.community_login_reset_confirm_password_check);
		community_login_reset_confirm_password_closed=(ImageView) getView().findViewById(R.id.community_login_reset_confirm_password_closed);
		
		// Every icon and both title-bar texts share mOnClickListener, which dispatches on the view
		// id.
		community_login_password_check.setOnClickListener(mOnClickListener);
		community_login_password_closed.setOnClickListener(mOnClickListener);
		community_login_reset_password_check.setOnClickListener(mOnClickListener);
		community_login_reset_password_closed.setOnClickListener(mOnClickListener);
		community_login_reset_confirm_password_check.setOnClickListener(mOnClickListener);
		community_login_reset_confirm_password_closed.setOnClickListener(mOnClickListener);
		
		title_layout=(TitleCommonLayout) getView().findViewById(R.id.title_layout);
		title_bar_left_txt=title_layout.getTitle_bar_left_txt();
		title_bar_title_txt=title_layout.getTitle_bar_title_txt();
		title_bar_right_txt=title_layout.getTitle_bar_right_txt();
		
		title_bar_title_txt.setText(R.string.community_login_edit_pwd_reset);
		title_bar_left_txt.setOnClickListener(mOnClickListener);
		title_bar_right_txt.setOnClickListener(mOnClickListener);
		title_bar_right_txt.setText(R.string.community_login_reset_confirm);
		// Removing the compound drawables leaves the right title item as plain text.
		title_bar_right_txt.setCompoundDrawables(null, null, null, null);
		title_bar_right_txt.setVisibility(View.VISIBLE);
		
		// All three fields share one watcher, so any edit re-evaluates all three clear icons at
		// once.
		community_login_input_password.addTextChangedListener(textWatcher);
		community_login_reset_input_password.addTextChangedListener(textWatcher);
		community_login_reset_confirm_password.addTextChangedListener(textWatcher);
	}
	/**
	 * Collects the trimmed values in the order onReset expects: current, new, then confirmation.
	 */
	private void startUpdate(){
		String oldpwd=toTrim(community_login_input_password);
		String pwd=toTrim(community_login_reset_input_password);
		String confirm_pwd=toTrim(community_login_reset_confirm_password);
		onReset(oldpwd, pwd, confirm_pwd);
	}
	/**
	 * Checks run before any network call and stop at the first failing rule with a tip dialog. The
	 * rules, in order, are: any empty field, current password length outside 8–16, new password
	 * length outside 8–16, then new and confirmation differing. For example, current "abcd1234" (8
	 * chars) passes, but new "abc" (3 chars) stops at the second length check even if the
	 * confirmation matches. The confirmation length is never checked directly; it can only pass by
	 * equalling the new password.
	 */
	private void onReset(String oldpwd,String pwd,String pwdAgain){
		if(TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdAgain) || TextUtils.isEmpty(oldpwd))
		{
			UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_pass_no_lack));
			return;
		}
		if(oldpwd.length()<8 || oldpwd.length()>16)
		{
			UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_pwd_length_require));
			return;
		}
		if(pwd.length()<8 || pwd.length()>16)
		{
			UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_pwd_length_require));
			return;
		}
		if(!pwd.equals(pwdAgain))
		{
			UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_pass_no_inconformity));
			return;
		}
		
		// The loading dialog is shown only when an activity is attached, and both callbacks
		// dismiss it under the same check.
		if(getSelfActivity()!=null) AnimtionDialog.getInstanceShare(getSelfActivity()).show();
		// Only the current and new passwords are sent, each passed through Util.MD5 first; the
		// confirmation is used only for the local match check.
		ModelManager.getInstance().getRequestProvider().onAmendPassword(Util.MD5(oldpwd), Util.MD5(pwd), new OnResponseListener<EntityWrapper>() {
			@Override
			public void onResponse(EntityWrapper response) {
				if(getSelfActivity()!=null) AnimtionDialog.getInstanceShare(getSelfActivity()).dismiss();
				// On success the server message is toasted and the hosting activity is finished,
				// which closes the screen.
				ToastUtil.show(response.getContent());
				onFinish();
			}
			@Override
			public void onErrorResponse(String content, String errorStr) {
				if(getSelfActivity()!=null) 
					AnimtionDialog.getInstanceShare(getSelfActivity()).dismiss();
				// On failure only the error text is toasted and the screen stays open, so the user
				// can edit the fields and confirm again.
				ToastUtil.show(errorStr);			
			}
		}, this.getContext());
	}
	View.OnClickListener mOnClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_bar_left_txt:
				onFinish();
				break;
			case R.id.title_bar_right_txt:
				// startUpdate runs only when Util.isFastClick returns false.
				if(!Util.isFastClick()){
					startUpdate();
				}
				break;
			case R.id.community_login_password_check:{
				// Each eye toggle follows the same pattern. While its flag is true the icon turns
				// black and the text is revealed, then the flag flips so the next tap masks the
				// text again with the gray icon.
				if(isOldInputHidden){
					community_login_password_check.setImageResource(R.drawable.icon_password_eye_black);
				}else{
					community_login_password_check.setImageResource(R.drawable.icon_password_eye_gray);
				}
				showPassword(community_login_input_password, isOldInputHidden);
				isOldInputHidden=!isOldInputHidden;
			}
				break;
			case R.id.community_login_reset_password_check:{
				if(isInputHidden){
					community_login_reset_password_check.setImageResource(R.drawable.icon_password_eye_black);
				}else{
					community_login_reset_password_check.setImageResource(R.drawable.icon_password_eye_gray);
				}
				showPassword(community_login_reset_input_password, isInputHidden);
				isInputHidden=!isInputHidden;	
			}
				break;
			case R.id.community_login_reset_confirm_password_check:{
				if(isConfirmHidden){
					community_login_reset_confirm_password_check.setImageResource(R.drawable.icon_password_eye_black);
				}else{
					community_login_reset_confirm_password_check.setImageResource(R.drawable.icon_password_eye_gray);
				}
				showPassword(community_login_reset_confirm_password, isConfirmHidden);
				isConfirmHidden=!isConfirmHidden;
			}
			break;
			// Each clear icon empties its field; the shared watcher then sees an empty value and
			// hides the icon.
			case R.id.community_login_password_closed:
				community_login_input_password.setText("");
				break;
			case R.id.community_login_reset_password_closed:
				community_login_reset_input_password.setText("");
			break;
			case R.id.community_login_reset_confirm_password_closed:
			community_login_reset_confirm_password.setText("");
			break;
			default:
				break;
			}
		}
	};
	/**
	 * Finishing the activity closes the whole screen, not just this fragment; the null check
	 * covers a fragment already detached.
	 */
	private void onFinish()
	{
		Activity activity=getSelfActivity();
		if(activity!=null) activity.finish();
	}
	/**
	 * True means the matching field is treated as masked, so the next tap on its eye icon reveals
	 * the text; all three flags start true.
	 */
	private boolean isOldInputHidden=true;
	private boolean isInputHidden=true;
	private boolean isConfirmHidden=true;
	/**
	 * 显示隐藏事件
	 * @param et
	 * @param isHiddenPassword
	 */
	private void showPassword(EditText et,boolean isHiddenPassword){
		// A true argument switches to HideReturnsTransformationMethod, which shows the characters;
		// false restores the dot-masking PasswordTransformationMethod.
		if(isHiddenPassword)
			et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		else
			et.setTransformationMethod(PasswordTransformationMethod.getInstance());

		et.postInvalidate();
		// After the transformation changes, the selection is placed at the end of the text so the
		// cursor sits after the last character.
		CharSequence charSequence = et.getText();
		if (charSequence instanceof Spannable) {
			Spannable spanText = (Spannable) charSequence;
			Selection.setSelection(spanText, charSequence.length());
		}
	}
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) { }
		@Override
		public void afterTextChanged(Editable s) {
			isCanShowClosed();
		}
	};
	/**
	 * Each clear icon is made visible when its trimmed field has text and INVISIBLE, keeping its
	 * layout space, when the field is empty. The visibility check skips setting VISIBLE again on
	 * every keystroke.
	 */
	public void isCanShowClosed(){
		String old_password=toTrim(community_login_input_password);
		String password=toTrim(community_login_reset_input_password);
		String passagain=toTrim(community_login_reset_confirm_password);
		if(old_password.length()>0&&community_login_password_closed.getVisibility()!=View.VISIBLE){
			community_login_password_closed.setVisibility(View.VISIBLE);
		}else if(old_password.length()<=0){
			community_login_password_closed.setVisibility(View.INVISIBLE);
		}
		if(password.length()>0&&community_login_reset_password_closed.getVisibility()!=View.VISIBLE){
			community_login_reset_password_closed.setVisibility(View.VISIBLE);
		}else if(password.length()<=0){
			community_login_reset_password_closed.setVisibility(View.INVISIBLE);
		}
		if(passagain.length()>0&&community_login_reset_confirm_password_closed.getVisibility()!=View.VISIBLE){
			community_login_reset_confirm_password_closed.setVisibility(View.VISIBLE);
		}else if(passagain.length()<=0){
			community_login_reset_confirm_password_closed.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * greenrobot EventBus 2 refuses to register a subscriber with no public onEvent method, so
	 * this empty handler lets the register call succeed; no event is acted on.
	 */
	public void onEvent(EventBusObject eventObject) {}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register in onActivityCreated; without it the bus would keep a reference
		// to the destroyed fragment.
		EventBus.getDefault().unregister(this);
	}
}
