/*
 * Presents a phone-and-password login form, sends the trimmed phone number and an MD5 of the
 * password to the request provider, and on the success code stores the response, the login time
 * and the phone number. It then fires a sign-out request and a base-data request. The base data is
 * written table by table on the application's executor, and the UI thread then dismisses the
 * shared progress dialog, returns to a calling activity or opens the main screen, posts a login
 * event and finishes. One text watcher and one click listener keep the clear icons, password
 * visibility and login button colour in step with the two fields. Touches and resume scroll the
 * logo out of view.
 */
package com.obdavex.app.communitymanager.client;

import com.obdavex.app.communitymanager.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.dao.BaseCMDao;
import com.obdavex.app.communitymanager.dao.DaoUtil;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.ManagerEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.contacts.UserInfo;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUserUtil;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;
import com.obdavex.app.communitymanager.utils.DimenUtil;
import com.obdavex.app.communitymanager.utils.JsonUtil;
import com.obdavex.app.communitymanager.utils.Util;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;
import com.obdavex.app.communitymanager.widget.dialog.AnimtionDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Desc: 认证模块-名字 登录界面
 */


public class LoginActivity extends BaseActivity {

    /**
     * Scrolled by scrollToDown so that most of login_logo_layout sits above the visible area.
     */
    private ScrollView scrollView;
    private EditText community_login_phone, community_login_password;
    private TextView community_login_register_txt, community_login_forgot_pwd_txt, community_login_error_txt;
    private ImageView community_login_password_check, community_login_password_closed, login_back;
    private ImageView community_login_phone_closed;
    private TextView login_btn_item;
    /**
     * login_btn_layout is the clickable area that starts a login, while login_btn_item is only
     * recoloured by isCanLogin.
     */
    private ViewGroup login_btn_layout, login_logo_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basis_community_login);
        // initView must run first because initData writes into the EditText fields that initView
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        scrollView = (ScrollView) findViewById(R.id.login_scrollView);
        community_login_phone = (EditText) findViewById(R.id.community_login_phone);
        community_login_password = (EditText) findViewById(R.id.community_login_password);
        community_login_register_txt = (TextView) findViewById(R.id.community_login_register_txt);
        community_login_forgot_pwd_txt = (TextView) findViewById(R.id.community_login_forgot_pwd_txt);
        community_login_error_txt = (TextView) findViewById(R.id.community_login_error_txt);

        community_login_password_check = (ImageView) findViewById(R.id.community_login_password_check);
        community_login_password_closed = (ImageView) findViewById(R.id.community_login_password_closed);
        login_back = (ImageView) findViewById(R.id.login_back);

        community_login_phone_closed = (ImageView) findViewById(R.id.community_login_phone_closed);

        login_btn_item = (TextView) findViewById(R.id.login_btn_item);
        login_btn_layout = (ViewGroup) findViewById(R.id.login_btn_layout);
        login_logo_layout = (ViewGroup) findViewById(R.id.login_logo_layout);

        // All clickable views share mOnClickListener, which dispatches on the view id, and both
        // fields share textWatcher so an edit to either refreshes the icons and the button colour.
        community_login_register_txt.setOnClickListener(mOnClickListener);
        community_login_forgot_pwd_txt.setOnClickListener(mOnClickListener);
        community_login_password_closed.setOnClickListener(mOnClickListener);
        community_login_password_check.setOnClickListener(mOnClickListener);
        community_login_phone_closed.setOnClickListener(mOnClickListener);
        login_btn_layout.setOnClickListener(mOnClickListener);
        login_back.setOnClickListener(mOnClickListener);
        community_login_phone.addTextChangedListener(textWatcher);
        community_login_password.addTextChangedListener(textWatcher);
        community_login_phone.setOnTouchListener(mOnTouchListener);
        community_login_password.setOnTouchListener(mOnTouchListener);
    }

    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the touch to the EditText, so focus and cursor handling still
            // happen, and the scroll is only scheduled on ACTION_DOWN.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                scrollToDown();
            return false;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        scrollToDown();
    }

    /**
     * 隐藏title逻辑
     */
    private void scrollToDown() {
        // The logo height is read when the delayed runnable runs, not when it is posted. For
        // example, a 300 px logo layout with 15 dp converting to 45 px scrolls to y = 255, which
        // leaves a 45 px strip of the logo visible.
        ModelManager.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, login_logo_layout.getHeight() - DimenUtil.dip2px(15));
            }
        }, 500);

    }

    private void initData() {
        // getLoginUserInfo never returns null, so the phone can be read without a check.
        UserInfo infoModel = getLoginUserInfo();
        String phone = infoModel.getPhone();
        community_login_phone.setText(phone);
        // Both cursors are moved to the end so that typing continues after any prefilled text.
        moveCursorToEnd(community_login_phone);
        moveCursorToEnd(community_login_password);


    }

    @Override
    public void moveCursorToEnd(EditText editText) {
        // The cursor goes after the last character, so for the text "138" the selection becomes 3.
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * 保存用户登录名
     */
    private void saveLoginUserInfo(String name, String password) {
        // Only the phone number is set on the UserInfo that is handed to MainApplication.
        UserInfo infoModel = new UserInfo();
        infoModel.setPhone(name);
        MainApplication.getInstance().saveLoginUserInfo(infoModel);
    }

    /**
     * 登录
     */
    public void startLogin() {
        Util.hideKeyboard(getSelfActivity());
        // Both values are trimmed, so a field that holds only spaces counts as empty and leads to
        // the warning toast below.
        final String name = community_login_phone.getText().toString().trim();
        final String password = community_login_password.getText().toString().trim();

        // The error text from an earlier failed attempt is hidden at the start of each try, and
        // INVISIBLE keeps its layout space.
        community_login_error_txt.setVisibility(View.INVISIBLE);
        if ("".equals(name)) {
            ToastUtil.show(R.string.community_login_name_tip_msg_warn);
        } else if ("".equals(password)) {
            ToastUtil.show(R.string.community_login_password_tip_msg_warn);
        } else {
            if (getSelfActivity() != null) {
                AnimtionDialog.getInstanceShare(getSelfActivity()).show();
            }

            // The provider receives the MD5 of the trimmed password rather than its text, and the
            // dialog shown above stays up until a callback dismisses it.
            ModelManager.getInstance().getRequestProvider().onLogin(name, Util.MD5(password), new OnResponseListener<LoginEntityWrapper>() {
                @Override
                public void onResponse(LoginEntityWrapper response) {
                    // A null response only dismisses the progress dialog, and no message is shown.
                    if (response == null) {
                        if (getSelfActivity() != null) {
                            AnimtionDialog.getInstanceShare(getSelfActivity()).dismiss();
                        }
                    } else {
                        // Any code other than this literal counts as a failed login, and the
                        // server's content text is toasted.
                        if (!"000000".equals(response.getCode())) {
                            ToastUtil.show(response.getContent());
                        } else {
                            //保存登录时间
                            saveLoginTime();

                            // The whole response is stored as JSON under KEY_LOGIN_INFO, which
                            // StartActivity checks to decide between the login screen and the main
                            // screen.
                            SharedPreferencesUtil.getInstance().put("KEY_LOGIN_INFO", JSON.toJSONString(response));
                            MainApplication.getInstance().setLoginEntityWrapper(response);
                            Log.i(TAG, "235 jj: login success");
                            //保存用户信息
                            saveLoginInfo();
                            // Both requests are asynchronous. The progress dialog stays up until
                            // onWriteSQL finishes writing or the base-data request fails.
                            SignOut();
                            initSQLData();
                        }
                    }
                }

                //  保存用户信息
                private void saveLoginInfo() {
                    // Stores the phone number as the last login and adds it to MainApplication's
                    // list of login names.
                    saveLoginUserInfo(name, password);
                    MainApplication.getInstance().saveLoginUserInfoList(name);
                }

                @Override
                public void onErrorResponse(String content, String errorStr) {
                    // A request error puts errorStr into the inline error text rather than a
                    // toast.
                    community_login_error_txt.setVisibility(View.VISIBLE);
                    community_login_error_txt.setText(errorStr);
                    if (getSelfActivity() != null) {
                        AnimtionDialog.getInstanceShare(getSelfActivity()).dismiss();
                    }
                }
            }, this);

        }
    }

    /**
     * 登录成功后调用一次登出接口
     */
    private void SignOut() {
        // The sign-out request passes "1" and three empty strings, and both of its callbacks only
        // log.
        ModelManager.getInstance().getRequestProvider().getSignOutInfo("1", "", "", "", new OnResponseListener<EntityWrapper>() {
            @Override
            public void onResponse(EntityWrapper response) {
                Log.i("tttt", "218 content:" + response.getContent());
            }

            @Override
            public void onErrorResponse(String content, String errorStr) {
                Log.i("tttt", "content:" + content);

            }
        }, this);
    }


    //保存登录时间
    private void saveLoginTime() {
        // When MainApplication holds a time string, it is parsed with Date(String) and stored as
        // epoch milliseconds. Otherwise the device clock is stored under the same key.
        String time = MainApplication.getInstance().getTime();
        if (!TextUtils.isEmpty(time)) {
            Date date = new Date(time);
            SharedPreferencesUtil.getInstance().put("KEY_SERVICE_TIME_INFO", date.getTime());
        } else {
            SharedPreferencesUtil.getInstance().put("KEY_SERVICE_TIME_INFO", System.currentTimeMillis());
        }
    }


    /**
     * EditText内容转字符串
     */
    private String toTrim(EditText edt) {
        // A null EditText yields "" instead of throwing.
        return edt == null ? "" : edt.getText().toString().trim();
    }

    /**
     * 判断输入框数据并刷新相应界面
     */
    private boolean isCanLogin(boolean isShowTip) {
        // Each clear icon is visible only while its field is non-empty. For example, phone "138"
        // with an empty password shows the phone clear icon and hides the password one.
        String name = toTrim(community_login_phone);
        String password = toTrim(community_login_password);
        // The icon is set VISIBLE only when it is not already visible, and it is hidden whenever
        // the trimmed text is empty.
        if (name.length() > 0 && community_login_phone_closed.getVisibility() != View.VISIBLE) {
            community_login_phone_closed.setVisibility(View.VISIBLE);
        } else if (name.length() <= 0) {
            community_login_phone_closed.setVisibility(View.INVISIBLE);
        }

        if (password.length() > 0 && community_login_password_closed.getVisibility() != View.VISIBLE) {
            community_login_password_closed.setVisibility(View.VISIBLE);
        } else if (password.length() <= 0) {
            community_login_password_closed.setVisibility(View.INVISIBLE);
        }

        // The colour is first reset to the translucent white and becomes solid white only when
        // both trimmed fields are non-empty.
        login_btn_item.setTextColor(getResources().getColor(R.color.white_transparent_88));
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password)) {
            login_btn_item.setTextColor(Color.WHITE);
        }
        return true;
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
            // Runs after every edit, including setText in initData and the clear icons, so
            // programmatic changes refresh the UI too.
            isCanLogin(true);
        }
    };

    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.community_login_register_txt://注册
                    Intent intent = new Intent(getSelfActivity(), RegisterActivity.class);
                    // Request code 2001 comes back to onActivityResult, which only logs it.
                    startActivityForResult(intent, 2001);
                    break;
                case R.id.community_login_forgot_pwd_txt://忘记密码
                    // The current phone text is passed to the forgot-password screen as typed,
                    // without trimming.
                    CommunityMeSecondLevelActivity.entryActivity(getSelfActivity(), (short) 4, (short) 2, community_login_phone.getText().toString());
                    break;
                case R.id.community_login_phone_closed:
                    community_login_phone.setText("");
                    break;
                case R.id.community_login_password_closed://清空账户密码
                    community_login_password.setText("");
                    break;
                case R.id.community_login_password_check://密码可见
                    // isInputHidden is true while the password is masked, so this tap reveals it
                    // with the black eye. The flag is flipped after showPassword has used its old
                    // value.
                    if (isInputHidden) {
                        community_login_password_check.setImageResource(R.drawable.icon_password_eye_black);
                    } else {
                        community_login_password_check.setImageResource(R.drawable.icon_password_eye_gray);
                    }
                    showPassword(community_login_password, isInputHidden);
                    isInputHidden = !isInputHidden;
                    break;
                case R.id.login_btn_layout:
                    startLogin();
                    break;
                case R.id.login_back:
                    finish();
                    break;
            }

        }
    };
    /**
     * Starts true, so the first tap on the eye icon switches the field to plain text.
     */
    private boolean isInputHidden = true;

    private boolean showPassword(EditText editText, boolean isHidden) {
        // True switches to plain-text display and false switches back to password dots.
        if (isHidden) {
            // 显示成明文
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            // 显示成密文
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // 更新编辑框中的文字
        editText.postInvalidate();
        // 输入框跳转到末尾
        CharSequence charSequence = editText.getText();
        // Changing the transformation can move the cursor, so the selection is put back after the
        // last character when the text is Spannable.
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
        // Returns the isHidden argument unchanged.
        return isHidden;
    }

    /**
     * 返回当前登录的用户
     */
    public UserInfo getLoginUserInfo() {
        // Reads the JSON stored under KEY_USER_NAME. An empty value, or a parse that gives null,
        // yields a fresh UserInfo instead.
        UserInfo infoModel = null;
        String value = SharedPreferencesUserUtil.getInstance().get("KEY_USER_NAME", "");
        if (!TextUtils.isEmpty(value)) {
            infoModel = JsonUtil.fromJson(value, UserInfo.class);
        }
        if (infoModel == null) {
            infoModel = new UserInfo();
        }
        return infoModel;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the codes, so nothing returned from RegisterActivity changes this screen.
        Log.i(TAG, "onActivityResult_resultCode:" + resultCode + " requestCode:" + requestCode);
    }


    /**
     * 启动登录页面
     */
    public static void entryActivity(Context context) {
        // A null context is ignored. With CLEAR_TOP and SINGLE_TOP, an existing LoginActivity in
        // the task is brought forward and the activities above it are cleared.
        if (context != null) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    private void initSQLData() {
        Log.i("CommunityManagerActivity", "initData:");

        // On error the dialog is dismissed and content is toasted, while the login data already
        // saved in preferences stays in place.
        ModelManager.getInstance().getRequestProvider().getAllBaseInfoInfo(new OnResponseListener<ManagerEntityWrapper>() {
            @Override
            public void onResponse(final ManagerEntityWrapper response) {
                onWriteSQL(response);
            }

            @Override
            public void onErrorResponse(String content, String errorStr) {
                if (getSelfActivity() != null) {
                    AnimtionDialog.getInstanceShare(getSelfActivity()).dismiss();
                }
                ToastUtil.show(content);
            }
        }, this);
    }

    private void onWriteSQL(final ManagerEntityWrapper response) {
        // The database writes run on MainApplication's executor, off the UI thread, and the UI
        // updates are posted back afterwards.
        MainApplication.getInstance().getSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {

                // For each table, the field names of the empty bean become the column keys used to
                // pull values from the matching response list.
                insertSql("PM_Department", new ManagerEntityWrapper.DepartmentsBean(), response.getDepartments());
                insertSql("PM_PropertyType", new ManagerEntityWrapper.PmPropertyTypesBean(), response.getPmPropertyTypes());
                insertSql("PM_Post", new ManagerEntityWrapper.PmPostsBean(), response.getPmPosts());
                insertSql("PM_Employee_Prof", new ManagerEntityWrapper.PmEmployeeProfsBean(), response.getPmEmployeeProfs());
                insertSql("PM_Property", new ManagerEntityWrapper.PmPropertysBean(), response.getPmPropertys());
                insertSql("R_Maintain_Cate", new ManagerEntityWrapper.RMaintainCatesBean(), response.getRMaintainCates());
                insertSql("R_State", new ManagerEntityWrapper.RStatesBean(), response.getRStates());
                insertSql("Q_ProEvent_PropertyType", new ManagerEntityWrapper.QProEventPropertyTypesBean(), response.getQProEventPropertyTypes());
                insertSql("Q_ProEventType", new ManagerEntityWrapper.QProEventTypesBean(), response.getQProEventTypes());
                insertSql("Q_ProEvent", new ManagerEntityWrapper.QProEventsBean(), response.getQProEvents());
                insertSql("Q_ProEventItem", new ManagerEntityWrapper.QProEventItemsBean(), response.getQProEventItems());


                // getSelfActivity is checked again inside the posted runnable because the activity
                // may be gone by the time it runs.
                if (getSelfActivity() != null) {
                    getSelfActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getSelfActivity() != null) {
                                AnimtionDialog.getInstanceShare(getSelfActivity()).dismiss();
                            }

                            // The main screen is opened and the login event posted only after
                            // every table has been written.
                            // Started for a result (a web page's login): back to the page.
                            if (getCallingActivity() != null) {
                                setResult(2000);
                            } else {
                                CommunityManagerActivity.entryActivity(LoginActivity.this, true);
                            }
                            EventBus.getDefault().post(new EventBusObject("EVENT_STATE_USER_LOGIN"));
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * The column list comes from the bean's field names, each data row from DaoUtil.getSqlData,
     * and the parameter SQL from the same keys. deleteAlldata runs before onInsertBatch, and only
     * SecurityException is caught here.
     */
    private void insertSql(String table, Object object, List<? extends Object> data) {
        try {
            String[] sql_key = DaoUtil.getFiledName(object);
            ArrayList<Object[]> sql_data = DaoUtil.getSqlData(data, sql_key);
            String sql = DaoUtil.getSqlParam(sql_key);
            BaseCMDao.getInstance(this).deleteAlldata(table);
            BaseCMDao.getInstance(this).onInsertBatch(table, sql, sql_data);
        } catch (SecurityException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
    }
}
