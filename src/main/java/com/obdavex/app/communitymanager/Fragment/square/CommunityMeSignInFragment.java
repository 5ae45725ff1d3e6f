/*
 * Lets the user sign in to a property. It reads the property GUID from the fragment arguments and
 * fills the title, the department list and the post checkboxes from local database tables. It then
 * sends a sign-in request with the chosen department and the checked posts. Choosing a department
 * goes through a list dialog that reloads that department's posts, and each post checkbox carries
 * its post GUID as its tag, which is what the request collects. On success it posts a sign-in
 * event over EventBus, queues a refresh of two local tables on a background executor, records the
 * property as the signed-in one and closes the activity. A delayed check after each resume closes
 * the screen when no property name was found.
 */
package com.obdavex.app.communitymanager.Fragment.square;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdavex.app.communitymanager.Fragment.BaseFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.dao.BaseCMDao;
import com.obdavex.app.communitymanager.dao.DaoUtil;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.model.entity.basis.ManagerEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.square.SignInEntityWrapper;
import com.obdavex.app.communitymanager.utils.JsonUtil;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;
import com.obdavex.app.communitymanager.widget.Flow.FlowLayout;
import com.obdavex.app.communitymanager.widget.dialog.AnimtionDialog;
import com.obdavex.app.communitymanager.widget.dialog.ListDialog;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommunityMeSignInFragment extends BaseFragment {
    private ViewGroup community_me_sign_in_department_layout;
    private FlowLayout community_me_sign_in_post_flowLayout;
    private ScrollView community_me_sign_in_scroll;

    private TextView community_sign_in_department_state;
    private TextView community_me_sign_btn;

    /**
     * departmentBean_list and department_list are filled together in initDepartmentData, so index
     * i in both names the same department. The list dialog shows department_list, and its click
     * position is used to index departmentBean_list.
     */
    private ArrayList<ManagerEntityWrapper.DepartmentsBean> departmentBean_list = new ArrayList<>();
    /**
     * Posts of the selected department, replaced on each department change; initFlowView builds
     * one checkbox per entry.
     */
    private ArrayList<ManagerEntityWrapper.PmPostsBean> pmPostsBean_list = new ArrayList<>();
    private ArrayList<String> department_list = new ArrayList<>();
    private TitleCommonLayout title_layout;
    private TextView title_bar_left_txt;
    private TextView title_bar_title_txt;
    /**
     * Property GUID taken from the "id" argument; it can become null when that key is absent,
     * which initTitle and initDepartmentData check for.
     */
    private String ptyGuid = "";
    /**
     * GUID of the selected department; it stays empty until a department row is loaded, and
     * onSignInOrOut refuses to send while it is empty.
     */
    private String depGuid = "";
    private String postGuids = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.card_community_me_sign_in_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister call in onDestroy; onEventMainThread below is the subscriber
        // method.
        EventBus.getDefault().register(this);
        ptyGuid = getArguments().getString("id");
        // Views are looked up here rather than in onCreateView because getView() only returns the
        // layout after onCreateView has returned it.
        initView();
    }

    private void initView() {
        title_layout = (TitleCommonLayout) getView().findViewById(R.id.title_layout);
        title_bar_left_txt = title_layout.getTitle_bar_left_txt();
        title_bar_title_txt = title_layout.getTitle_bar_title_txt();
        // Cleared before initTitle runs, so an empty title afterwards means no property row
        // matched; showToast relies on that.
        title_bar_title_txt.setText("");
        title_bar_left_txt.setOnClickListener(mOnClickListener);

        community_me_sign_in_department_layout = (ViewGroup) getView().findViewById(R.id.community_me_sign_in_department_layout);
        community_me_sign_in_department_layout = (ViewGroup) getView().findViewById(R.id.community_me_sign_in_department_layout);
        community_me_sign_in_scroll = (ScrollView) getView().findViewById(R.id.community_me_sign_in_scroll);
        community_sign_in_department_state = (TextView) getView().findViewById(R.id.community_sign_in_department_state);
        community_me_sign_btn = (TextView) getView().findViewById(R.id.community_me_sign_btn);
        community_me_sign_in_post_flowLayout = (FlowLayout) getView().findViewById(R.id.community_me_sign_in_post_flowLayout);

        community_me_sign_btn.setOnClickListener(mOnClickListener);
        community_sign_in_department_state.setOnClickListener(mOnClickListener);
        initTitle();
        initDepartmentData();
    }

    private void initDepartmentData() {
        Context context = getContext();
        if (this.ptyGuid == null || context == null) {
            return;
        }
        // The query has no parameters and returns every department; the JSON string result is
        // turned into one map per row, read by column name below.
        String sql = "select depGuid,depName from PM_Department";
        String mDepartment = BaseCMDao.getInstance(context).getSelectInfo(sql, null);
        ArrayList<HashMap<String, Object>> list = JsonUtil.toMapList(mDepartment);
        if (list != null && list.size() > 0) {
            department_list.clear();
            departmentBean_list.clear();
            for (int i = 0; i < list.size(); i++) {
                ManagerEntityWrapper.DepartmentsBean item = new ManagerEntityWrapper.DepartmentsBean();
                HashMap<String, Object> map = list.get(i);
                String depGuid = (String) map.get("depGuid");
                String name = (String) map.get("depName");
                department_list.add(name);
                item.setDepName(name);
                item.setDepGuid(depGuid);
                departmentBean_list.add(item);
            }
        } else {
            // On a null or empty result the previous lists and labels are left unchanged.
            return;
        }
        // The first department becomes the default selection and its posts are loaded at once, so
        // the screen opens showing that department's posts.
        if (department_list.size() > 0) {
            community_sign_in_department_state.setText(department_list.get(0));
            this.depGuid = departmentBean_list.get(0).getDepGuid();
            initPostData(this.depGuid);
        }
    }

    /**
     * Rebuilds the post checkboxes for one department. An empty result leaves no checkbox.
     */
    private void initPostData(String depGuid) {
        Context context = getContext();
        if (depGuid == null || context == null) {
            return;
        }
        // Posts are limited to the given department by binding its GUID as the only query
        // parameter.
        String sql = "select PGuid,PName from PM_Post where PDepGuid = ?";
        String[] params = new String[]{depGuid};
        String json = BaseCMDao.getInstance(context).getSelectInfo(sql, params);
        ArrayList<HashMap<String, Object>> list = JsonUtil.toMapList(json);
        if (list != null && list.size() > 0) {
            pmPostsBean_list.clear();
            for (int i = 0; i < list.size(); i++) {
                ManagerEntityWrapper.PmPostsBean item = new ManagerEntityWrapper.PmPostsBean();
                HashMap<String, Object> map = list.get(i);
                String pGuid = (String) map.get("PGuid");
                String name = (String) map.get("PName");
                item.setPName(name);
                item.setPGuid(pGuid);
                pmPostsBean_list.add(item);
            }
        } else {
            pmPostsBean_list.clear();
        }
        // initFlowView removes every existing checkbox first, so post selections never carry over
        // from another department, one with no posts included.
        initFlowView(pmPostsBean_list);
    }

    private void initTitle() {
        Context context = getContext();
        if (this.ptyGuid == null || context == null) {
            return;
        }
        // Only the first matching row is used; its name becomes the title text that showToast
        // later checks.
        String sql = "select ptyName from PM_Property where ptyGuid = ?";
        String[] params = new String[]{this.ptyGuid};
        String json = BaseCMDao.getInstance(context).getSelectInfo(sql, params);
        ArrayList<HashMap<String, Object>> list = JsonUtil.toMapList(json);
        if (list != null && list.size() > 0) {
            HashMap<String, Object> map = list.get(0);
            if (map != null && title_bar_title_txt != null) {
                String name = (String) map.get("ptyName");
                title_bar_title_txt.setText(name);
            }
        }
    }

    /**
     * Checked post GUIDs gathered at the last sign-in attempt; rebuilt from the checkboxes on each
     * click.
     */
    private ArrayList<String> postGuidslist = null;
    private void onSignInOrOut() {
        postGuidslist = getPostGuids();
        Log.i("vvvv", "189 postGuids:" + postGuids);
        // Checks run in order: a missing property GUID returns silently, while a missing
        // department or no checked post shows a toast, so one click produces at most one message.
        if (TextUtils.isEmpty(this.ptyGuid)) {
            Log.i(TAG, "ptyGuid:" + this.ptyGuid);
            return;
        } else if (TextUtils.isEmpty(this.depGuid)) {
            Log.i(TAG, "depGuid:" + this.depGuid);
            ToastUtil.show("请选择部门");
            return;
        } else if (postGuidslist == null || postGuidslist.isEmpty()) {
            Log.i(TAG, "postGuidsList:" + postGuidslist);
            ToastUtil.show("请选择岗位");
            return;
        }
        // The shared loading dialog is shown before the request and dismissed in both callbacks.
        if (getSelfActivity() != null) {
            AnimtionDialog.getInstanceShare(getSelfActivity()).show();
        }
        // Sends the property, the selected department and the checked post GUIDs with "0" as the
        // first argument, where the sign-out screen passes "1".
        ModelManager.getInstance().getRequestProvider().getSignInInfo("0", this.ptyGuid, depGuid, postGuidslist, new OnResponseListener<SignInEntityWrapper>() {
            @Override
            public void onResponse(SignInEntityWrapper response) {
                // The activity is read once and used both for dismissing the dialog and for
                // finishing; each use is skipped when it is null.
                Activity activity = getSelfActivity();
                if (activity != null) {
                    AnimtionDialog.getInstanceShare(activity).onDismiss();
                }

                // The table writes below are only queued on the executor, so they can complete
                // after this activity has finished.
                EventBus.getDefault().post(new EventBusObject("EVENT_STATE_SIGN_IN_STATE"));

                // Each call passes a blank bean of the row type, used only as a template for
                // column names, together with the matching list from the response.
                UpadteSQL("PM_Property", new SignInEntityWrapper.PropertysBean(), response.getPropertys());
                UpadteSQL("PM_Property_PropertyType", new SignInEntityWrapper.PropertyTypesBean(), response.getPropertyTypes());

                // Records this property as the signed-in one at application level.
                MainApplication.getInstance().setSignInGuid(ptyGuid);
                ToastUtil.show("签到成功,14小时后系统自动签退。");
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
     * Runs on the application's single-thread executor, with the application context, so the
     * tables are written even when the screen has closed by then. Table names other than the two
     * below are ignored.
     */
    private void UpadteSQL(final String table, final Object object, final List<? extends Object> data) {
        MainApplication.getInstance().getSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Uses the application context from ModelManager rather than the fragment's, and
                // does nothing if that context is not available.
                Context context = ModelManager.getInstance().getAppContext();
                if (context == null) {
                    return;
                }
                String sql;
                if ("PM_Property".equals(table)) {
                    // Only properties of type 5 and above are replaced
                    sql = "ptyType >= ?";
                    String[] params = new String[]{"5"};
                    // The delete runs before the insert in the same task, so rows with ptyType 5
                    // or above are replaced rather than duplicated, and rows below 5 are kept.
                    BaseCMDao.getInstance(context).delete(table, sql, params);
                    insertSql(context, "PM_Property", object, data);
                } else if ("PM_Property_PropertyType".equals(table)) {
                    // For this table every row is removed before the new rows are inserted.
                    BaseCMDao.getInstance(context).deleteAlldata(table);
                    insertSql(context, table, object, data);
                }
            }
        });
    }

    private void insertSql(Context context, String table, Object object, List<? extends Object> data) {
        if (context == null) {
            return;
        }
        try {
            // The same key array drives both the row values and the parameter clause, so the
            // columns and values share one order.
            String[] sql_key = DaoUtil.getFiledName(object);
            ArrayList<Object[]> sql_data = DaoUtil.getSqlData(data, sql_key);
            String sql = DaoUtil.getSqlParam(sql_key);
            Log.d("UpadteSQL", "278 sql:" + sql);
            BaseCMDao.getInstance(context).onInsertBatch(table, sql, sql_data);
        } catch (SecurityException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
    }

    /**
     * Walks the flow layout's children in order and returns the tags of the checked checkboxes,
     * which initFlowView set to post GUIDs. For example, with posts A, B and C where A and C are
     * checked, the result is [A's GUID, C's GUID]. It returns an empty list, never null, when
     * nothing is checked or the layout is missing.
     */
    private ArrayList<String> getPostGuids() {
        ArrayList<String> postGuids = new ArrayList<>();
        if (community_me_sign_in_post_flowLayout != null) {
            for (int i = 0; i < community_me_sign_in_post_flowLayout.getChildCount(); i++) {
                View view = community_me_sign_in_post_flowLayout.getChildAt(i);
                if (view != null && view instanceof CheckBox) {
                    CheckBox check = (CheckBox) view;
                    if (check.isChecked()) {
                        String item = (String) community_me_sign_in_post_flowLayout.getChildAt(i).getTag();
                        postGuids.add(item);
                    }
                }
            }
        }

        return postGuids;
    }

    /**
     * One listener serves the department label, the sign button and the title's back text,
     * dispatching on the view id.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.community_sign_in_department_state:
                    showListDialog(department_list, community_sign_in_department_state, community_sign_in_department_state.getText().toString());
                    break;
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
     * check is the label's current text, given to the dialog as the preselected entry; the click
     * position indexes both data and departmentBean_list, which initDepartmentData keeps in step.
     */
    private void showListDialog(final ArrayList<String> data, final TextView view, final String check) {
        if (data != null && data.size() > 0) {
            ListDialog listDialog = ListDialog.getInstance(getContext(), "选择部门", data, check, new ListDialog.IListItemBtnClickListener() {
                @Override
                public void onClick(int position) {
                    switch (view.getId()) {
                        case R.id.community_sign_in_department_state: {
                            if (departmentBean_list != null && departmentBean_list.size() > position) {
                                // Choosing a department updates depGuid and rebuilds the post
                                // checkboxes, which drops any posts that were checked.
                                depGuid = departmentBean_list.get(position).getDepGuid();
                                initPostData(depGuid);
                            }
                            if (!community_sign_in_department_state.getText().toString().equals(departmentBean_list.get(position).getDepName())) {
                                community_sign_in_department_state.setText("未选择");
                            }
                        }
                        break;
                        default:
                            break;
                    }
                    // Runs after the switch, so the label ends up showing the chosen department's
                    // name.
                    view.setText(data.get(position));
                }
            });
            listDialog.show();
        }
    }
    private void initFlowView(ArrayList<ManagerEntityWrapper.PmPostsBean> flowWrapper) {
        // A null list is treated as empty, which still clears the layout.
        ArrayList<ManagerEntityWrapper.PmPostsBean> wrapper =
                (flowWrapper != null ? flowWrapper : new ArrayList<>());
        community_me_sign_in_post_flowLayout.removeAllViews();
        community_me_sign_in_post_flowLayout.setVisibility(View.VISIBLE);
        for (final ManagerEntityWrapper.PmPostsBean item : wrapper) {
            // Each post gets its own inflated item layout, from which only the checkbox is kept.
            final View layout_item = View.inflate(getContext(), R.layout.item_flow_nearby, null);
            final CheckBox txtFeature = (CheckBox) layout_item.findViewById(R.id.txtFeature);
            txtFeature.setTag(item.getPGuid());
            txtFeature.setText(item.getPName());
            // Toggle the checked state on press and restyle accordingly
            txtFeature.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.i("vvvv", "300 id:" + txtFeature.getTag() + " t:" + txtFeature.getText());
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        txtFeature.setChecked(!txtFeature.isChecked());
                        if (txtFeature.isChecked()) {
                            txtFeature.setBackground(getContext().getResources().getDrawable(R.drawable.background_circular_rect_blue_180));
                            txtFeature.setTextColor(getContext().getResources().getColor(R.color.white));
                        } else {
                            txtFeature.setBackground(getContext().getResources().getDrawable(R.drawable.background_circular_rect_white_180));
                            txtFeature.setTextColor(getContext().getResources().getColor(R.color.black));
                        }
                    }
                    // Returning true consumes every touch event, so the CheckBox's own click
                    // handling never toggles it a second time; the state changes only on
                    // ACTION_DOWN.
                    return true;
                }
            });

            // A view can have only one parent, so the checkbox is detached from its inflated item
            // layout first; otherwise addView would throw IllegalStateException.
            if (txtFeature.getParent() != null) {
                ((ViewGroup) txtFeature.getParent()).removeAllViews();
            }
            community_me_sign_in_post_flowLayout.addView(txtFeature);
        }
    }
    /**
     * EventBus registration needs at least one onEvent method on the subscriber; this handler
     * meets that and ignores every event.
     */
    public void onEventMainThread(EventBusObject object) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onActivityCreated, so the bus no longer holds this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The check waits 500 ms on the main handler and is scheduled again on every resume.
        MainApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
                                                                       @Override
                                                                       public void run() {
                                                                           showToast();
                                                                       }
                                                                   }
                , 500);
    }
    private void showToast() {
        // An empty title means initTitle found no property for ptyGuid, or that ptyGuid was null;
        // in that case the screen shows a toast and closes.
        if ("".equals(title_bar_title_txt.getText().toString())) {
            ToastUtil.show("二维码有误，无法找到对应项目");
            Activity activity = getSelfActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
