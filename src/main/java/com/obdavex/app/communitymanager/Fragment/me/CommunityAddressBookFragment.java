package com.obdavex.app.communitymanager.Fragment.me;

import android.app.Activity;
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
import com.obdavex.app.communitymanager.api.ApiClient;
import com.obdavex.app.communitymanager.model.entity.basis.AddressBookEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.CompanyEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.DepartmentEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.ProjectEntityWrapper;
import com.obdavex.app.communitymanager.http.Config;
import com.obdavex.app.communitymanager.util.LogUtil;
import com.obdavex.app.communitymanager.widget.dialog.ListPickerDialog;
import com.obdavex.app.communitymanager.widget.dialog.LoadingDialog;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;

import java.util.ArrayList;

/**
 * Lists employees filtered by company, project, department and free text. The fields are
 * package-private because the listener and callback classes here receive this fragment.
 */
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
    String projectGuid;
    String departmentGuid;
    String companyGuid;
    ArrayList<AddressBookEntityWrapper.EmpInfosBean> employees = new ArrayList<>();
    /**
     * pageSize rows are asked for per request; startRow is the row offset sent with the request.
     */
    int pageSize = 20;
    int startRow = 0;
    int loadedCount = 0;
    /**
     * When false, loadPage sends its request without showing the loading dialog.
     */
    boolean showLoading = true;

    String queryText = "";

    ArrayList<String> placeNames = new ArrayList<>();
    ArrayList<String> itemNames = new ArrayList<>();
    ArrayList<String> departmentNames = new ArrayList<>();

    ArrayList<CompanyEntityWrapper.CompanysBean> companies = new ArrayList<>();
    ArrayList<ProjectEntityWrapper.ProjectsBean> projects = new ArrayList<>();
    ArrayList<DepartmentEntityWrapper.DepartmentsBean> departments = new ArrayList<>();

    private AdapterView.OnItemClickListener itemClickListener = new AddressBookItemClickListener(this);

    private View.OnClickListener clickListener = new AddressBookClickListener(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_addressbook, null);
        bindViews(view);
        // Only companies are requested on creation; departments come from loadDepartments and
        // projects from searchEmployees.
        loadCompanies();
        return view;
    }

    /**
     * bindViews has already turned pull-down off, so this listener is attached to a layout that
     * cannot be pulled down.
     */
    final void initRefresh() {
        refreshLayout.setOnRefreshListener(new AddressBookRefreshListener(this));
    }

    private void loadCompanies() {
        ApiClient.getInstance().requestCompanies(new CompanyListCallback(this), Config.BASE_URL);
    }

    /**
     * The host is null once the fragment is detached; nothing is finished then.
     */
    final void closePage() {
        Activity activity = getHostActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Uses refreshLayout, so it must run after bindViews. The adapter is built over the employees
     * list field itself.
     */
    public void initAdapter() {
        addressBookAdapter = new AddressBookAdapter(getContext(), employees);
        refreshLayout.getListView().setAdapter(addressBookAdapter);
    }

    /**
     * Null or empty text sends no request. Otherwise the text is sent as a project query.
     */
    private void searchEmployees(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ApiClient.getInstance().requestProjects(text, new ProjectListCallback(this), Config.BASE_URL);
    }

    final void loadDepartments(String companyGuid) {
        // A null guid sends no request.
        if (companyGuid == null) return;
        ApiClient.getInstance().requestDepartments(companyGuid, new DepartmentListCallback(this), Config.BASE_URL);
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
        titleRightText.setVisibility(View.INVISIBLE);
        titleLeftText.setOnClickListener(clickListener);
        searchPlaceText.setOnClickListener(clickListener);
        searchItemText.setOnClickListener(clickListener);
        searchDepartmentText.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        refreshLayout.getListView().setOnItemClickListener(itemClickListener);
        searchResultList = (LinearLayout) view.findViewById(R.id.search_result_list);
        refreshLayout.setCanPullDown(false);
    }

    /**
     * The parameter shadows the startRow field. The callback is given the same offset that was
     * requested, so it can match the response to its page.
     */
    private void loadPage(int startRow){
        LogUtil.debug("mPtyGuid:", projectGuid + "ff");
        LogUtil.debug("mProGuid:", companyGuid + "ff");
        LogUtil.debug("mDepGuid:", departmentGuid + "ff");
        LogUtil.debug("queryVal:", queryText + "ff");
        LogUtil.debug("request的startRow:", "" + startRow);

        // The dialog needs an attached activity, and is also skipped when showLoading is false.
        if (getHostActivity() != null && showLoading) {
            LoadingDialog.create(getHostActivity()).show();
        }

        ApiClient.getInstance().requestAddressBook(projectGuid, companyGuid, departmentGuid, queryText, pageSize, startRow, new AddressBookPageCallback(this, startRow), this);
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
        // The listener gets the TextView to update and the same list shown in the dialog.
        ListPickerDialog.create(getContext(), dialogTitle, itemList, defaultValue, new AddressBookPickerListener(this, currentText, itemList)).show();
    }


}
