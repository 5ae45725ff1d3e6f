/*
 * Shows a paged employee list that can be filtered by company, project, department and a free-text
 * query. On view creation it binds the views and requests the company list. The company callback
 * fills the company picker, builds the adapter and refresh listener, and runs the first search, so
 * nothing is listed until that response arrives. Picking a company clears the project and
 * department filters and requests that company's projects and departments; every pick then
 * searches again from row 0. Each request carries the current filters, query, pageSize and
 * startRow, and the page callback either replaces or extends the employee list and advances
 * startRow. The static nested listeners and callbacks hold the fragment and read and write its
 * package-private fields directly.
 */
package com.obdavex.app.communitymanager.Fragment.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.communitymanager.Fragment.BaseFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.adpater.AddressBookAdapter;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.model.entity.basis.AddressBookEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.CompanyEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.DepartmentEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.ProjectEntityWrapper;
import com.obdavex.app.communitymanager.http.Config;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;
import com.obdavex.app.communitymanager.utils.LogUtil;
import com.obdavex.app.communitymanager.widget.dialog.ListDialog;
import com.obdavex.app.communitymanager.widget.dialog.AnimtionDialog;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;

import java.util.ArrayList;

public class CommunityAddressBookFragment extends BaseFragment {
    TextView searchPlaceText;
    TextView searchItemText;
    TextView searchDepartmentText;
    EditText searchInput;
    private TextView searchButton;
    PullRecyclerLayout refreshLayout;
    private TitleCommonLayout titleLayout;
    private TextView titleLeftText;
    private TextView titleText;
    private TextView titleRightText;
    private LinearLayout searchResultList;
    AddressBookAdapter addressBookAdapter;
    /**
     * Filter guids start null. A company pick sets companyGuid and resets the other two to null,
     * and a project or department pick sets its own guid.
     */
    String projectGuid;
    String departmentGuid;
    String companyGuid;
    /**
     * The adapter is given this list in initAdapter and the page callback mutates it in place. The
     * item click listener indexes it by row position.
     */
    ArrayList<AddressBookEntityWrapper.EmpInfosBean> employees = new ArrayList<>();
    /**
     * With pageSize 20, two full pages move startRow from 0 to 20 to 40. A page with fewer than 20
     * rows turns pull-up off.
     */
    int pageSize = 20;
    int startRow = 0;
    int loadedCount = 0;
    /**
     * When true, loadPage shows the shared loading dialog before each request, and the page
     * callback dismisses it.
     */
    boolean showLoading = true;

    /**
     * Trimmed search-box text, read only when the search button is tapped, so typing alone changes
     * neither the next search nor load-more pages.
     */
    String queryText = "";

    /**
     * Each name list runs parallel to the bean list below it: placeNames.get(i) is the name of
     * companies.get(i). The picker's position indexes the bean list, so each pair is cleared and
     * filled together.
     */
    ArrayList<String> placeNames = new ArrayList<>();
    ArrayList<String> itemNames = new ArrayList<>();
    ArrayList<String> departmentNames = new ArrayList<>();

    ArrayList<CompanyEntityWrapper.CompanysBean> companies = new ArrayList<>();
    ArrayList<ProjectEntityWrapper.ProjectsBean> projects = new ArrayList<>();
    ArrayList<DepartmentEntityWrapper.DepartmentsBean> departments = new ArrayList<>();

    /**
     * Built at field initialisation with this fragment, before any view exists; the view fields
     * are read only when a click arrives.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AddressBookItemClickListener(this);

    private View.OnClickListener clickListener = new AddressBookClickListener(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_addressbook, null);
        bindViews(view);
        // If the company request fails, only a toast appears, and no adapter, refresh listener or
        // first search is set up.
        loadCompanies();
        return view;
    }

    final void initRefresh() {
        // Pull-down runs a fresh search and pull-up loads the page at the current startRow.
        refreshLayout.setOnRefreshListener(new AddressBookRefreshListener(this));
    }

    private void loadCompanies() {
        ModelManager.getInstance().getRequestProvider().getCompanyListInfo(new CompanyListCallback(this), Config.BASE_URL);
    }

    final void closePage() {
        // The activity may be null once the fragment is detached; closing is then skipped.
        Activity activity = getSelfActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void initAdapter() {
        addressBookAdapter = new AddressBookAdapter(getContext(), employees);
        refreshLayout.getListView().setAdapter(addressBookAdapter);
    }

    /**
     * Requests the project list for the given text, which the picker passes as the chosen company
     * guid. ProjectListCallback then refills the project picker. Empty or null text sends nothing
     * and keeps the old project list.
     */
    private void searchEmployees(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ModelManager.getInstance().getRequestProvider().getProjectListInfo(text, new ProjectListCallback(this), Config.BASE_URL);
    }

    /**
     * Only a null guid stops the request. Otherwise DepartmentListCallback refills the department
     * picker.
     */
    final void loadDepartments(String companyGuid) {
        if (companyGuid == null) return;
        ModelManager.getInstance().getRequestProvider().getDepartmentListInfo(new DepartmentListCallback(this), Config.BASE_URL);
    }

    private void bindViews(View view) {
        searchPlaceText = (TextView) view.findViewById(R.id.addressbook_searchplace);
        searchItemText = (TextView) view.findViewById(R.id.addressbook_searchitem);
        searchDepartmentText = (TextView) view.findViewById(R.id.addressbook_searchdepartment);
        searchInput = (EditText) view.findViewById(R.id.addressbook_searchinput);
        searchButton = (TextView) view.findViewById(R.id.addressbook_search_btn);
        refreshLayout = (PullRecyclerLayout) view.findViewById(R.id.refresh_view);
        titleLayout = (TitleCommonLayout) view.findViewById(R.id.title_layout);
        titleLeftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        titleRightText = titleLayout.getTitle_bar_right_txt();
        titleText.setText(R.string.community_address_book_list);
        titleText.setVisibility(View.VISIBLE);
        // INVISIBLE hides the right title text but keeps its space in the title bar.
        titleRightText.setVisibility(View.INVISIBLE);
        // Every clickable view shares one listener, which tells them apart by identity.
        titleLeftText.setOnClickListener(clickListener);
        searchPlaceText.setOnClickListener(clickListener);
        searchItemText.setOnClickListener(clickListener);
        searchDepartmentText.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        refreshLayout.getListView().setOnItemClickListener(itemClickListener);
        searchResultList = (LinearLayout) view.findViewById(R.id.search_result_list);
        // Pull-down is off here. Pull-up is switched on later by the page callback, and only after
        // a full page arrives.
        refreshLayout.setCanPullDown(false);
    }

    private void loadPage(int startRow){
        LogUtil.d("mPtyGuid:", projectGuid + "ff");
        LogUtil.d("mProGuid:", companyGuid + "ff");
        LogUtil.d("mDepGuid:", departmentGuid + "ff");
        LogUtil.d("queryVal:", queryText + "ff");
        LogUtil.d("request的startRow:", "" + startRow);

        // The dialog is shown only while attached; AddressBookPageCallback.end() dismisses it on
        // both success and error.
        if (getSelfActivity() != null && showLoading) {
            AnimtionDialog.getInstanceShare(getSelfActivity()).show();
        }

        // The callback gets its own copy of startRow, so it knows whether this page replaces or
        // appends, whatever fragment.startRow holds by then.
        ModelManager.getInstance().getRequestProvider().requestAddressBook(projectGuid, companyGuid, departmentGuid, queryText, pageSize, startRow, new AddressBookPageCallback(this, startRow), this);
    }


    /**
     * No dialog opens for a null or empty list, or while Config.BASE_URL is null.
     */
    final void showPicker(String dialogTitle, ArrayList<String> itemList, TextView currentText, String defaultValue) {
        if (itemList == null) {
            return;
        }
        if (Config.BASE_URL == null) {
            return;
        }
        if (itemList.size() <= 0) {
            return;
        }
        ListDialog.getInstance(getContext(), dialogTitle, itemList, defaultValue, new AddressBookPickerListener(this, currentText, itemList)).show();
    }


    /** A new search starts from the first row. */
    final void search() {
        // Row 0 makes the page callback clear the list before adding the new rows.
        startRow = 0;
        loadPage(0);
    }

    static class AddressBookClickListener implements View.OnClickListener {
        private final CommunityAddressBookFragment fragment;

        AddressBookClickListener(CommunityAddressBookFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            if (v == fragment.titleLeftText) {
                fragment.closePage();
            } else if (v == fragment.searchPlaceText) {
                // The picker's current label is passed as the dialog's default value. The three
                // pickers differ only in title, name list and target TextView.
                fragment.showPicker("选择公司", fragment.placeNames, fragment.searchPlaceText, fragment.searchPlaceText.getText().toString());
            } else if (v == fragment.searchItemText) {
                fragment.showPicker("选择项目", fragment.itemNames, fragment.searchItemText, fragment.searchItemText.getText().toString());
            } else if (v == fragment.searchDepartmentText) {
                fragment.showPicker("选择部门", fragment.departmentNames, fragment.searchDepartmentText, fragment.searchDepartmentText.getText().toString());
            } else if (v == fragment.searchButton) {
                // queryText is captured here, so later load-more pages reuse this text until the
                // next tap.
                fragment.queryText = fragment.searchInput.getText().toString().trim();
                fragment.search();
            }
        }
    }

    /**
     * A company picks its projects and departments and clears the project and department filters.
     */
    static class AddressBookPickerListener implements ListDialog.IListItemBtnClickListener {
        private final CommunityAddressBookFragment fragment;
        private final TextView text;
        private final ArrayList<String> items;

        AddressBookPickerListener(CommunityAddressBookFragment fragment, TextView text, ArrayList<String> items) {
            this.fragment = fragment;
            this.text = text;
            this.items = items;
        }

        @Override
        public void onClick(int pos) {
            // The label comes from the name list; the guid below comes from the bean list at the
            // same pos.
            text.setText(items.get(pos));
            if (text == fragment.searchPlaceText) {
                fragment.companyGuid = fragment.companies.get(pos).getPtyGuid();
                fragment.projectGuid = null;
                fragment.departmentGuid = null;
                // Blanking the project and department labels matches the guids reset just above.
                fragment.searchItemText.setText("");
                fragment.searchDepartmentText.setText("");
                // The new company's guid goes to the project request. The department request only
                // checks it for null.
                fragment.searchEmployees(fragment.companyGuid);
                fragment.loadDepartments(fragment.companyGuid);
            } else if (text == fragment.searchItemText) {
                fragment.projectGuid = fragment.projects.get(pos).getPtyGuid();
            } else {
                fragment.departmentGuid = fragment.departments.get(pos).getDepGuid();
            }
            // The search runs right away, before the new project and department lists arrive, and
            // it starts at row 0.
            fragment.search();
        }
    }

    /** Companies fill their picker; then the list is set up and its first page asked for. */
    static class CompanyListCallback extends OnResponseListener<CompanyEntityWrapper> {
        private final CommunityAddressBookFragment fragment;

        CompanyListCallback(CommunityAddressBookFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(CompanyEntityWrapper response) {
            // A response after the view is gone is dropped.
            if (fragment.getView() == null) return;
            fragment.companies.clear();
            fragment.placeNames.clear();
            if (response.getCompanys() != null) {
                for (CompanyEntityWrapper.CompanysBean bean : response.getCompanys()) {
                    fragment.companies.add(bean);
                    fragment.placeNames.add(bean.getPtyName());
                }
            }
            // The adapter and refresh listener are created on each company response, and a search
            // follows.
            fragment.initAdapter();
            fragment.initRefresh();
            fragment.search();
        }

        @Override
        public void onErrorResponse(String content, String errorMessage) {
            ToastUtil.show(errorMessage);
        }
    }

    static class ProjectListCallback extends OnResponseListener<ProjectEntityWrapper> {
        private final CommunityAddressBookFragment fragment;

        ProjectListCallback(CommunityAddressBookFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(ProjectEntityWrapper response) {
            // Fills only the picker lists, so no view check is needed; an absent project list
            // leaves both lists empty.
            fragment.projects.clear();
            fragment.itemNames.clear();
            if (response.getProjects() != null) {
                for (ProjectEntityWrapper.ProjectsBean bean : response.getProjects()) {
                    fragment.projects.add(bean);
                    fragment.itemNames.add(bean.getPtyName());
                }
            }
        }

        @Override
        public void onErrorResponse(String content, String errorMessage) {
            ToastUtil.show(errorMessage);
        }
    }

    static class DepartmentListCallback extends OnResponseListener<DepartmentEntityWrapper> {
        private final CommunityAddressBookFragment fragment;

        DepartmentListCallback(CommunityAddressBookFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(DepartmentEntityWrapper response) {
            // An absent department list leaves both department lists empty, and the department
            // picker then opens no dialog.
            fragment.departments.clear();
            fragment.departmentNames.clear();
            if (response.getDepartments() != null) {
                for (DepartmentEntityWrapper.DepartmentsBean bean : response.getDepartments()) {
                    fragment.departments.add(bean);
                    fragment.departmentNames.add(bean.getDepName());
                }
            }
        }

        @Override
        public void onErrorResponse(String content, String errorMessage) {
            ToastUtil.show(errorMessage);
        }
    }

    /**
     * The page at startRow 0 replaces the list, later pages are appended; a short page is the last.
     */
    static class AddressBookPageCallback extends OnResponseListener<AddressBookEntityWrapper> {
        private final CommunityAddressBookFragment fragment;
        private final int startRow;

        AddressBookPageCallback(CommunityAddressBookFragment fragment, int startRow) {
            this.fragment = fragment;
            this.startRow = startRow;
        }

        @Override
        public void onResponse(AddressBookEntityWrapper response) {
            // end() runs before the view check, so the dialog and pull indicator are cleared even
            // when the result is dropped.
            end();
            if (fragment.getView() == null) return;
            if (startRow == 0) {
                fragment.employees.clear();
            }
            // A null employee list counts as 0 rows. On row 0 it still empties the list.
            int count = response.getEmpInfos() != null ? response.getEmpInfos().size() : 0;
            if (count > 0) {
                fragment.employees.addAll(response.getEmpInfos());
            }
            fragment.loadedCount = fragment.employees.size();
            // Example: a page requested at 20 that returns 20 rows gives a next startRow of 40. A
            // page of 7 gives 27.
            fragment.startRow = startRow + count;
            // A full page keeps pull-up on. So if exactly 20 rows remain, one more pull returns an
            // empty page, and that page turns pull-up off.
            fragment.refreshLayout.setCanPullUp(count >= fragment.pageSize);
            fragment.addressBookAdapter.notifyDataSetChanged();
        }

        @Override
        public void onErrorResponse(String content, String errorMessage) {
            end();
            ToastUtil.show(errorMessage);
        }

        private void end() {
            if (fragment.getSelfActivity() != null) {
                AnimtionDialog.getInstanceShare(fragment.getSelfActivity()).dismiss();
            }
            // Ends the pull-to-refresh animation whether the request succeeded or failed.
            fragment.refreshLayout.finish();
        }
    }

    static class AddressBookRefreshListener implements PullRecyclerLayout.OnRefreshListener {
        private final CommunityAddressBookFragment fragment;

        AddressBookRefreshListener(CommunityAddressBookFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            fragment.search();
        }

        @Override
        public void onLoadMore() {
            // Uses the offset left by the last page callback and does not reset the list.
            fragment.loadPage(fragment.startRow);
        }
    }

    /** A tap on a row dials the employee's mobile. */
    static class AddressBookItemClickListener implements AdapterView.OnItemClickListener {
        private final CommunityAddressBookFragment fragment;

        AddressBookItemClickListener(CommunityAddressBookFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes employees directly. ACTION_DIAL only opens the dialer with the
            // number filled in, and places no call.
            String mobile = fragment.employees.get(position).getEmpMobile();
            fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
        }
    }
}
