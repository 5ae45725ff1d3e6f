/*
 * Runs a two-step account registration screen. At startup it fetches the company and department
 * lists. Picking a company or department then fetches the dependent project or post list. Every
 * text change re-runs isCanRegister, which shows or hides the clear icons and turns the submit
 * button white once every field is filled. Submitting runs onRegister: isAllowRegister checks the
 * input, then the selected guids and an MD5 of the password go to the request provider, and on
 * success the form layout is swapped for the finished layout. Sending a verification code starts a
 * background Timer that ticks timerHandler once a second to count down before the button can be
 * used again.
 */
package com.obdavex.app.communitymanager.client;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.model.entity.basis.CompanyEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.DepartmentEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.PostEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.ProjectEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.VerifyEntityWrapper;
import com.obdavex.app.communitymanager.utils.UIHelper;
import com.obdavex.app.communitymanager.utils.Util;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;
import com.obdavex.app.communitymanager.widget.dialog.AnimtionDialog;
import com.obdavex.app.communitymanager.widget.dialog.ListDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The view fields are bound once in the initRegisterView methods, and the listeners in this class
 * assume they are non-null from then on. The string lists feed the pick dialogs. Each bean list
 * shares its indices with one string list, so a dialog index picks both the shown name and the
 * guid sent to the server.
 */
public class RegisterActivity extends BaseActivity {

    private ProgressDialog mProgressDialog;
    private ViewGroup logo_layout;
    private ViewGroup community_register_layout2, community_register_layout3;
    private EditText community_register_username;
    private EditText community_register_phone, community_register_verify;
    private ScrollView basis_community_register_scrollView;
    private EditText community_register_password, community_register_confirm_password;
    private ImageView community_register_confirm_password_closed, community_register_confirm_password_check;
    private ImageView community_register_username_closed, community_register_phone_closed;
    private TextView community_register_verify_send, community_register_btn_send;
    private ImageView community_register_password_closed, community_register_password_check;
    private TextView community_register_city_select, community_register_department_select, community_register_position_select, community_register_agreement_tips, community_register_project_select;
    private CheckBox community_register_agreement_checkbox;
    private TextView community_register_back, community_register_back_login;

    /**
     * Holds the seconds left before another code can be requested. It starts one above the shown
     * countdown because timerHandler decrements before displaying, so the first tick reads 600.
     */
    private long mWaitS = 601;
    private TimerTask mTimerTask;
    private int state = -1;
    /**
     * Each name list is filled in the same loop as its bean list from the same response, so index
     * i in both lists always refers to the same entry.
     */
    private ArrayList<String> city_list = new ArrayList<>();
    private ArrayList<String> department_list = new ArrayList<>();
    private ArrayList<String> project_list = new ArrayList<>();
    private ArrayList<String> post_list = new ArrayList<>();
    private ArrayList<CompanyEntityWrapper.CompanysBean> companysBean_list = new ArrayList<>();
    private ArrayList<ProjectEntityWrapper.ProjectsBean> projectsBean_list = new ArrayList<>();
    private ArrayList<DepartmentEntityWrapper.DepartmentsBean> departmentBean_list = new ArrayList<>();
    private ArrayList<PostEntityWrapper.LevelsBean> pmPostsBean_list = new ArrayList<>();
    /**
     * Holds the guids picked in showListDialog for company, project, department and post. They are
     * what onRegister sends, while the TextView labels are only used to spot the "未选择"
     * placeholder.
     */
    private String mPtyGuid, mProGuid, mDepGuid, mPosGuid;

    /**
     * initView runs first because it both binds the views and fires the company and department
     * requests. The progress dialog is made non-cancelable so a back press cannot dismiss it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basis_community_register);
        initView();

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);

        // Builds a Google API client with the App Indexing API only; nothing else in this class
        // reads the field.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * The three initRegisterView calls must run before any request is fired, because the response
     * handlers and text watchers touch the views they bind.
     */
    private void initView() {
        setTitle(R.string.community_login_register);
        basis_community_register_scrollView = (ScrollView) findViewById(R.id.basis_community_register_scrollView);
        logo_layout = (ViewGroup) findViewById(R.id.logo_layout);
        initRegisterView1();
        initRegisterView2();
        initRegisterView3();

        // Companies and departments need no parent, so they load right away. Projects and posts
        // wait until a company or department is picked, because their requests need that guid.
        initCity();
        initDepartment();
    }

    /**
     * Replaces the company beans and their names with a fresh server list. Any response that is
     * null or has a code other than "000000" is ignored, so the old lists are kept.
     */
    private void initCity() {
        ModelManager.getInstance().getRequestProvider().getCompanyListInfo(new OnResponseListener<CompanyEntityWrapper>() {
            @Override
            public void onResponse(CompanyEntityWrapper response) {
                if (response != null && "000000".equals(response.getCode())) {
                    companysBean_list.clear();
                    companysBean_list.addAll(response.getCompanys());
                    city_list.clear();
                    // Names are taken in response order so city_list stays index-aligned with
                    // companysBean_list.
                    for (CompanyEntityWrapper.CompanysBean item : response.getCompanys()) {
                        city_list.add(item.getPtyName());
                    }
                }
            }

            @Override
            public void onErrorResponse(String content, String errorStr) {
                ToastUtil.show(errorStr);
            }
        }, RegisterActivity.this.context);
    }

    /**
     * Works the same way as initCity but fills the department lists. Each entry's depName becomes
     * the label and its depGuid is read later in showListDialog.
     */
    private void initDepartment() {
        ModelManager.getInstance().getRequestProvider().getDepartmentListInfo(new OnResponseListener<DepartmentEntityWrapper>() {
            @Override
            public void onResponse(DepartmentEntityWrapper response) {
                if (response != null && "000000".equals(response.getCode())) {
                    departmentBean_list.clear();
                    departmentBean_list.addAll(response.getDepartments());
                    department_list.clear();
                    for (DepartmentEntityWrapper.DepartmentsBean item : response.getDepartments()) {
                        department_list.add(item.getDepName());
                    }
                }
            }

            @Override
            public void onErrorResponse(String content, String errorStr) {
                ToastUtil.show(errorStr);
            }
        }, RegisterActivity.this.context);
    }

    /**
     * Loads the projects under the chosen company. A null guid sends no request at all, so the
     * project lists keep their old content.
     */
    private void initProject(String parentGuid) {
        if (parentGuid != null) {
            ModelManager.getInstance().getRequestProvider().getProjectListInfo(parentGuid, new OnResponseListener<ProjectEntityWrapper>() {
                @Override
                public void onResponse(ProjectEntityWrapper response) {
                    // On success both project lists are replaced together. Until this response
                    // arrives, projectsBean_list is empty and the project picker shows a toast
                    // instead of a dialog.
                    if (response != null && "000000".equals(response.getCode())) {
                        projectsBean_list.clear();
                        projectsBean_list.addAll(response.getProjects());
                        project_list.clear();
                        for (ProjectEntityWrapper.ProjectsBean item : response.getProjects()) {
                            project_list.add(item.getPtyName());
                        }
                    }
                }

                @Override
                public void onErrorResponse(String content, String errorStr) {
                    ToastUtil.show(content);
                }
            }, RegisterActivity.this.context);
        }
    }

    /**
     * Loads the posts for the chosen department, mirroring initProject. The post guid later comes
     * from each LevelsBean's LGuid.
     */
    private void initPost(String depGuid) {
        if (depGuid != null) {
            ModelManager.getInstance().getRequestProvider().getPostListInfo(depGuid, new OnResponseListener<PostEntityWrapper>() {
                @Override
                public void onResponse(PostEntityWrapper response) {
                    if (response != null && "000000".equals(response.getCode())) {
                        pmPostsBean_list.clear();
                        pmPostsBean_list.addAll(response.getLevels());
                        post_list.clear();
                        for (PostEntityWrapper.LevelsBean item : response.getLevels()) {
                            post_list.add(item.getLName());
                        }
                    }
                }

                @Override
                public void onErrorResponse(String content, String errorStr) {
                    ToastUtil.show(errorStr);
                }
            }, RegisterActivity.this.context);
        }
    }


    /**
     * Binds the name, phone and verification code fields. The clear icons and the send-code link
     * go to the shared click listener, and every field gets the shared touch listener and text
     * watcher.
     */
    private void initRegisterView1() {
        community_register_username = (EditText) findViewById(R.id.community_register_username);
        community_register_username_closed = (ImageView) findViewById(R.id.community_register_username_closed);
        community_register_phone = (EditText) findViewById(R.id.community_register_phone);
        community_register_phone_closed = (ImageView) findViewById(R.id.community_register_phone_closed);
        community_register_verify = (EditText) findViewById(R.id.community_register_verify);
        community_register_verify_send = (TextView) findViewById(R.id.community_register_verify_send);

        community_register_username_closed.setOnClickListener(mOnClickListener);
        community_register_phone_closed.setOnClickListener(mOnClickListener);
        community_register_verify_send.setOnClickListener(mOnClickListener);

        community_register_username.setOnTouchListener(mOnTouchListener);
        community_register_phone.setOnTouchListener(mOnTouchListener);
        community_register_verify.setOnTouchListener(mOnTouchListener);

        // Each edit goes through textWatcher to isCanRegister, which keeps the clear icons and the
        // submit colour in step with the input.
        community_register_username.addTextChangedListener(textWatcher);
        community_register_phone.addTextChangedListener(textWatcher);
        community_register_verify.addTextChangedListener(textWatcher);
    }

    /**
     * Binds the password, selection and agreement views of the form. The submit button and back
     * link share mOnClickListener, which tells them apart by view id.
     */
    private void initRegisterView2() {
        community_register_layout2 = (ViewGroup) findViewById(R.id.community_register_layout2);
        community_register_password = (EditText) findViewById(R.id.community_register_password);
        community_register_password_closed = (ImageView) findViewById(R.id.community_register_password_closed);
        community_register_password_check = (ImageView) findViewById(R.id.community_register_password_check);
        community_register_confirm_password = (EditText) findViewById(R.id.community_register_confirm_password);
        community_register_confirm_password_closed = (ImageView) findViewById(R.id.community_register_confirm_password_closed);
        community_register_confirm_password_check = (ImageView) findViewById(R.id.community_register_confirm_password_check);
        community_register_city_select = (TextView) findViewById(R.id.community_register_city_select);
        community_register_project_select = (TextView) findViewById(R.id.community_register_project_select);
        community_register_department_select = (TextView) findViewById(R.id.community_register_department_select);
        community_register_position_select = (TextView) findViewById(R.id.community_register_position_select);
        community_register_agreement_checkbox = (CheckBox) findViewById(R.id.community_register_agreement_checkbox);
        community_register_agreement_tips = (TextView) findViewById(R.id.community_register_agreement_tips);
        community_register_btn_send = (TextView) findViewById(R.id.community_register_btn_send);
        community_register_back = (TextView) findViewById(R.id.community_register_back);

        // Wraps the agreement string in an underline tag so the tappable text looks like a link.
        community_register_agreement_tips.setText(Html.fromHtml("<u>" + getResources().getString(R.string.community_agreement) + "</u>"));

        community_register_password_closed.setOnClickListener(mOnClickListener);
        community_register_password_check.setOnClickListener(mOnClickListener);
        community_register_confirm_password_closed.setOnClickListener(mOnClickListener);
        community_register_confirm_password_check.setOnClickListener(mOnClickListener);

        community_register_city_select.setOnClickListener(mOnClickListener);
        community_register_project_select.setOnClickListener(mOnClickListener);
        community_register_department_select.setOnClickListener(mOnClickListener);
        community_register_position_select.setOnClickListener(mOnClickListener);
        community_register_agreement_tips.setOnClickListener(mOnClickListener);
        community_register_btn_send.setOnClickListener(mOnClickListener);
        community_register_back.setOnClickListener(mOnClickListener);

        community_register_password.addTextChangedListener(textWatcher);
        community_register_confirm_password.addTextChangedListener(textWatcher);

        // The selection TextViews get the text watcher too. Setting a label in showListDialog, or
        // resetting one to the placeholder, therefore re-runs isCanRegister.
        community_register_city_select.addTextChangedListener(textWatcher);
        community_register_project_select.addTextChangedListener(textWatcher);
        community_register_department_select.addTextChangedListener(textWatcher);
        community_register_position_select.addTextChangedListener(textWatcher);
        // The box starts checked. This call runs before the listener is attached, so it does not
        // trigger isCanRegister.
        community_register_agreement_checkbox.setChecked(true);
        community_register_agreement_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCanRegister();
            }
        });
    }

    /**
     * Binds the layout shown after a successful registration; its only control closes the
     * activity.
     */
    private void initRegisterView3() {
        community_register_layout3 = (ViewGroup) findViewById(R.id.community_register_layout3);
        community_register_back_login = (TextView) findViewById(R.id.community_register_back_login);

        community_register_back_login.setOnClickListener(mOnClickListener);
    }

    /**
     * Only ACTION_DOWN triggers scrollToDown. Returning false leaves the event unconsumed, so the
     * EditText still gets focus and opens the keyboard.
     */
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                scrollToDown();
            return false;
        }
    };

    /**
     * One listener serves every clickable view in the form and routes by view id. Both back
     * controls simply finish the activity.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.community_register_back:
                    finish();
                    break;
                case R.id.community_register_username_closed:
                    community_register_username.setText("");
                    break;
                case R.id.community_register_phone_closed:
                    community_register_phone.setText("");
                    break;
                case R.id.community_register_verify_send:
                    startVerify();
                    break;
                // isInputHidden is true while the text is masked. Tapping then shows the black eye
                // icon, reveals the text through showPassword, and flips the flag so the next tap
                // masks it again.
                case R.id.community_register_password_check:
                    if (isInputHidden)
                        community_register_password_check.setImageResource(R.drawable.icon_password_eye_black);
                    else
                        community_register_password_check.setImageResource(R.drawable.icon_password_eye_gray);
                    showPassword(community_register_password, isInputHidden);
                    isInputHidden = !isInputHidden;
                    break;
                case R.id.community_register_password_closed:
                    community_register_password.setText("");
                    break;
                case R.id.community_register_confirm_password_closed:
                    community_register_confirm_password.setText("");
                    break;
                case R.id.community_register_confirm_password_check:
                    if (isConfirmHidden)
                        community_register_confirm_password_check.setImageResource(R.drawable.icon_password_eye_black);
                    else
                        community_register_confirm_password_check.setImageResource(R.drawable.icon_password_eye_gray);
                    showPassword(community_register_confirm_password, isConfirmHidden);
                    isConfirmHidden = !isConfirmHidden;
                    break;
                // The dialog receives the current label as its checked item, so reopening it can
                // mark the earlier choice.
                case R.id.community_register_city_select:
                    showListDialog("选择城市", city_list, community_register_city_select, community_register_city_select.getText().toString());
                    break;
                // Projects depend on a chosen company, so until initProject has filled the bean
                // list the user gets a toast instead of an empty dialog.
                case R.id.community_register_project_select:
                    if (projectsBean_list != null && projectsBean_list.size() > 0)
                        showListDialog("选择项目", project_list, community_register_project_select, community_register_project_select.getText().toString());
                    else
                        ToastUtil.show("请先选择城市");
                    break;
                case R.id.community_register_department_select:
                    showListDialog("选择部门", department_list, community_register_department_select, community_register_department_select.getText().toString());
                    break;
                case R.id.community_register_position_select:
                    if (pmPostsBean_list != null && pmPostsBean_list.size() > 0)
                        showListDialog("选择职位", post_list, community_register_position_select, community_register_position_select.getText().toString());
                    else
                        ToastUtil.show("请先选择部门");
                    break;
                // Opens the agreement page in WebActivity, using this activity from
                // getSelfActivity as the starting context.
                case R.id.community_register_agreement_tips:
                    WebActivity.entryActivity(getSelfActivity(), "http://agreement.example:8022/ExplainPage/UserMobileAgreement");
                    break;
                // The button's listener is set in initRegisterView2 and set again in
                // isCanRegister, so a tap always reaches onRegister. onRegister then does the real
                // gating through isAllowRegister.
                case R.id.community_register_btn_send:
                    onRegister();
                    break;
                case R.id.community_register_back_login:
                    finish();
                    break;
            }
        }
    };

    /**
     * Calls scrollToDown each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

        scrollToDown();
    }

    /**
     * Posts a Runnable to the main handler from ModelManager, to run 500 ms later.
     */
    private void scrollToDown() {
        ModelManager.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 500);
    }

    private GoogleApiClient client;

    /**
     * Opens a ListDialog over mData. The picked index updates both the label tv_name and the
     * matching guid, and switching on tv_name's id decides which guid is set.
     */
    private void showListDialog(String title, ArrayList<String> mData, TextView tv_name, String checked) {
        // Returns without any message if the list is null or empty or context is null. Tapping the
        // company or department picker before its request has answered therefore does nothing.
        if (mData == null || context == null || mData.size() <= 0)
            return;
        ListDialog listDialog = ListDialog.getInstance(RegisterActivity.this, title, mData, checked, new ListDialog.IListItemBtnClickListener() {
            @Override
            public void onClick(int which) {
                switch (tv_name.getId()) {
                    case R.id.community_register_city_select:
                        // If Util.isFastClick reports a fast repeat, the method returns before the
                        // guid, the project request and the label are updated.
                        if (Util.isFastClick()) return;
                        // The size check keeps an index from a stale dialog from reading past the
                        // bean list. For example, which = 3 against two companies leaves mPtyGuid
                        // and the project list as they were.
                        if (companysBean_list != null && companysBean_list.size() > which) {
                            mPtyGuid = companysBean_list.get(which).getPtyGuid();
                            initProject(mPtyGuid);
                        }
                        // This compares against the label before it is updated further down. A
                        // different company resets the project label to "未选择". mProGuid keeps its
                        // old value, but the placeholder alone fails the project check in
                        // isAllowRegister.
                        if (!community_register_city_select.getText().toString().equals(companysBean_list.get(which).getPtyName())) {
                            community_register_project_select.setText("未选择");
                        }
                        break;
                    case R.id.community_register_project_select:
                        if (projectsBean_list != null && projectsBean_list.size() > which) {
                            mProGuid = projectsBean_list.get(which).getPtyGuid();
                        }
                        break;
                    case R.id.community_register_department_select:
                        // Department selection follows the same pattern as the company case: store
                        // the guid, load the posts, and reset the position label when the
                        // department name changes.
                        if (Util.isFastClick()) return;
                        if (departmentBean_list != null && departmentBean_list.size() > which) {
                            mDepGuid = departmentBean_list.get(which).getDepGuid();
                            initPost(mDepGuid);
                        }
                        if (!community_register_department_select.getText().toString().equals(departmentBean_list.get(which).getDepName())) {
                            community_register_position_select.setText("未选择");
                        }
                        break;
                    case R.id.community_register_position_select:
                        if (pmPostsBean_list != null && pmPostsBean_list.size() > which) {
                            mPosGuid = pmPostsBean_list.get(which).getLGuid();
                        }
                        break;
                }
                // The label is set last, after the comparisons above have read the old value.
                // Because these TextViews carry the text watcher, this also re-runs isCanRegister.
                tv_name.setText(mData.get(which));
            }
        });
        listDialog.show();
    }

    /**
     * Asks the server to send a verification code to the trimmed phone number. The name must be
     * filled and the phone must pass Util.isMobileNO first; otherwise a tip dialog shows and no
     * request is made.
     */
    public void startVerify() {
        String name = community_register_username.getText().toString().trim();
        String mobile = community_register_phone.getText().toString().trim();

        if ("".equals(name)) {
            UIHelper.showTipDialog(this, getString(R.string.community_login_name_tip_msg_warn));
        } else if ("".equals(mobile)) {
            UIHelper.showTipDialog(this, getString(R.string.community_login_phone_tip_msg_warn));
        } else if (!Util.isMobileNO(mobile)) {
            UIHelper.showTipDialog(this, getString(R.string.community_login_not_phone_tip_msg_warn));
        } else {
            // The link is disabled before the request so repeated taps cannot send several
            // requests while one is pending.
            community_register_verify_send.setEnabled(false);
            community_register_verify_send.setText(R.string.community_login_verify_ing);
            ModelManager.getInstance().getRequestProvider().getVerify(mobile, "", "2", new OnResponseListener<VerifyEntityWrapper>() {
                @Override
                public void onResponse(VerifyEntityWrapper response) {
                    community_register_verify_send.setText("已发送");
                    community_register_verify_send.setEnabled(false);
                    // Resets the countdown on every successful send, so a second send starts again
                    // from 600.
                    mWaitS = 601;
                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            timerHandler.sendEmptyMessage(0);
                        }
                    };
                    // A new Timer fires the task every 1000 ms after a 1000 ms delay. The task
                    // runs on the timer's own thread, so it only posts a message and timerHandler
                    // updates the view on the main thread.
                    new Timer().schedule(mTimerTask, 1000, 1000);
                }

                @Override
                public void onErrorResponse(String content, String errorStr) {
                    // On failure the link is enabled again right away and relabeled for another
                    // try, and the error text is shown as a long toast.
                    community_register_verify_send.setEnabled(true);
                    community_register_verify_send.setText(R.string.community_login_get_verify_code_again);
                    Toast.makeText(context, errorStr, Toast.LENGTH_LONG).show();
                }
            }, context);
        }
    }

    /**
     * Reads every field, lets isAllowRegister vet them, and submits only when it returns true. The
     * selection labels are passed for the placeholder check only; the request itself carries the
     * stored guids.
     */
    private void onRegister() {
        String empName = toTrim(community_register_username);
        String empMobile = toTrim(community_register_phone);
        String checkCode = toTrim(community_register_verify);
        String empPwd = toTrim(community_register_password);
        String empCPwd = toTrim(community_register_confirm_password);
        String empComGuid = community_register_city_select.getText().toString();
        String empProjectGuid = community_register_project_select.getText().toString();
        String empDepGuid = community_register_department_select.getText().toString();
        String empDepPostGuid = community_register_position_select.getText().toString();

        if (isAllowRegister(empName, empMobile, checkCode, empPwd, empCPwd, empComGuid, empProjectGuid,
                empDepGuid, empDepPostGuid)) {
            // The password is sent only as Util.MD5 of the trimmed input; the confirm field is
            // never sent. The listener's callbacks update this activity's views directly.
            ModelManager.getInstance().getRequestProvider().onRegister(empName, empMobile, checkCode, Util.MD5(empPwd), mPtyGuid,
                    mProGuid, mDepGuid, mPosGuid, new OnResponseListener<EntityWrapper>() {
                        @Override
                        public void onResponse(EntityWrapper response) {
                            // Both callbacks dismiss the shared AnimtionDialog before handling the
                            // result, provided getSelfActivity still returns an activity.
                            if (getSelfActivity() != null) {
                                AnimtionDialog.getInstanceShare(getSelfActivity()).dismiss();
                            }
                            if (response != null) {
                                // A response whose code is not "000000" leaves the form in place
                                // and shows the server's content text. A null response only
                                // dismisses the dialog.
                                if (!"000000".equals(response.getCode())) {
                                    ToastUtil.show(response.getContent());
                                } else {
                                    // On success the form layout is hidden and the finished layout
                                    // is shown in the same activity.
                                    community_register_layout2.setVisibility(View.GONE);
                                    community_register_layout3.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onErrorResponse(String content, String errorStr) {
                            if (getSelfActivity() != null) {
                                AnimtionDialog.getInstanceShare(getSelfActivity()).dismiss();
                            }
                            ToastUtil.show(errorStr);
                        }
                    }, this);
        }
    }

    /**
     * Both flags start true to match the masked fields. The click handler flips them after each
     * call to showPassword.
     */
    private boolean isInputHidden = true;
    private boolean isConfirmHidden = true;

    /**
     * When hided is true the field switches to HideReturnsTransformationMethod, which shows plain
     * text; otherwise it is masked again. The caret is then put back at the end of the text,
     * because changing the transformation moves it. The return value is the new hidden state.
     */
    private boolean showPassword(EditText editText, boolean hided) {
        if (hided) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        boolean result = !hided;
        editText.postInvalidate();
        CharSequence charSequence = editText.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
        return result;
    }

    /**
     * Shared by every field in the form. Only afterTextChanged does work: it calls isCanRegister,
     * so the UI is re-checked after each edit is applied.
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
            isCanRegister();
        }
    };

    /**
     * Refreshes the UI state after any change. Each clear icon is shown when its field has trimmed
     * text and set INVISIBLE when empty, so the row layout does not shift. The submit button turns
     * white only when every field is filled, every picker is past the placeholder and the
     * agreement is checked.
     */
    private boolean isCanRegister() {
        String password = toTrim(community_register_password);
        String confirm_password = toTrim(community_register_confirm_password);
        String city = community_register_city_select.getText().toString();
        String project = community_register_project_select.getText().toString();
        String department = community_register_department_select.getText().toString();
        String position = community_register_position_select.getText().toString();
        String name = toTrim(community_register_username);
        String phone = toTrim(community_register_phone);
        String verify = toTrim(community_register_verify);

        // The visibility check skips a redundant setVisibility when the icon is already shown. A
        // whitespace-only name counts as empty because it was trimmed.
        if (name.length() > 0 && community_register_username_closed.getVisibility() != View.VISIBLE)
            community_register_username_closed.setVisibility(View.VISIBLE);
        else if (name.length() <= 0)
            community_register_username_closed.setVisibility(View.INVISIBLE);
        if (phone.length() > 0 && community_register_phone_closed.getVisibility() != View.VISIBLE)
            community_register_phone_closed.setVisibility(View.VISIBLE);
        else if (phone.length() <= 0)
            community_register_phone_closed.setVisibility(View.INVISIBLE);
        if (password.length() > 0 && community_register_password_closed.getVisibility() != View.VISIBLE)
            community_register_password_closed.setVisibility(View.VISIBLE);
        else if (password.length() <= 0)
            community_register_password_closed.setVisibility(View.INVISIBLE);
        if (confirm_password.length() > 0 && community_register_confirm_password_closed.getVisibility() != View.VISIBLE)
            community_register_confirm_password_closed.setVisibility(View.VISIBLE);
        else if (confirm_password.length() <= 0)
            community_register_confirm_password_closed.setVisibility(View.INVISIBLE);

        // The semi-transparent colour is applied first on every call. The else branch below
        // overrides it, so a field that becomes empty again turns the button back to the dim
        // colour.
        community_register_btn_send.setTextColor(getResources().getColor(R.color.white_transparent_88));
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(verify)
                || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm_password)
                || TextUtils.isEmpty(city) || city.equals("未选择")
                || TextUtils.isEmpty(project) || project.equals("未选择")
                || TextUtils.isEmpty(department) || department.equals("未选择")
                || TextUtils.isEmpty(position) || position.equals("未选择")
                || !community_register_agreement_checkbox.isChecked()
                ) {
        } else {
            community_register_btn_send.setOnClickListener(mOnClickListener);
            community_register_btn_send.setTextColor(Color.WHITE);
        }
        return true;
    }

    /**
     * Runs the checks in a fixed order and shows the tip for the first one that fails: name,
     * phone, code, phone format, password, confirmation, then the four picks (guid set and label
     * not "未选择"), agreement, password length, and match. Only when every check passes does it
     * return true.
     */
    private boolean isAllowRegister(String empName, String empMobile, String checkCode, String empPwd,
                                    String empCPwd, String empComGuid, String empProjectGuid, String empDepGuid, String empDepPostGuid) {
        boolean result = false;

        if (TextUtils.isEmpty(empName)) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_name_tip_msg_warn));
        } else if (TextUtils.isEmpty(empMobile)) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_phone_tip_msg_warn));
        } else if (TextUtils.isEmpty(checkCode)) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_verify_tip_msg_warn));
        } else if (!Util.isMobileNO(empMobile)) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_not_phone_tip_msg_warn));
        } else if (TextUtils.isEmpty(empPwd)) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_password_tip_msg_warn));
        } else if (TextUtils.isEmpty(empCPwd)) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_password_inconformity_tip_msg_warn));
        } else if (TextUtils.isEmpty(mPtyGuid) || empComGuid.equals("未选择")) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_city_tip_msg_warn));
        } else if (TextUtils.isEmpty(mProGuid) || empProjectGuid.equals("未选择")) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_project_tip_msg_warn));
        } else if (TextUtils.isEmpty(mDepGuid) || empDepGuid.equals("未选择")) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_department_tip_msg_warn));
        } else if (TextUtils.isEmpty(mPosGuid) || empDepPostGuid.equals("未选择")) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_position_tip_msg_warn));
        } else if (!community_register_agreement_checkbox.isChecked()) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_g));
        } else if (empPwd.length() < 8 || empPwd.length() > 18) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_pwd_length_require));
        } else if (empPwd == null || !empPwd.equals(empCPwd)) {
            UIHelper.showTipDialog(getSelfActivity(), getString(R.string.community_login_password_inconformity_tip_msg_warn));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Returns the trimmed text, or "" for a null EditText, so callers can check length without a
     * null check.
     */
    private String toTrim(EditText edt) {
        return edt == null ? "" : edt.getText().toString().trim();
    }

    /**
     * Handles the ticks posted by the timer task. It is created as a field of the activity, so it
     * belongs to the main thread and can update the send link safely.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // The countdown decrements before it is shown. Starting from 601, the first tick
            // displays 600 and the 600th tick reaches 0.
            mWaitS--;
            if (mWaitS > 0) {
                // The remaining seconds are formatted into the community_login_verify_timer string
                // resource.
                String tip = getString(R.string.community_login_verify_timer, mWaitS);
                community_register_verify_send.setText(tip);
            } else {
                // At zero the link is enabled and relabeled, and the task is cancelled so no more
                // ticks arrive.
                community_register_verify_send.setEnabled(true);
                community_register_verify_send.setText(R.string.community_login_get_verify_code);
                mTimerTask.cancel();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
