/*
 * Shows a logged-in employee's monthly statistics and, on a second tab, a statistics web page.
 * After the activity is created, views are bound, the current year and month are seeded and
 * requested, and each reply passes through applyStatistics into refreshStatistics, which fills
 * three rate bars and two manager cards. A bottom dialog of year and month wheels edits
 * pickedYear/pickedMonth; confirming copies them to selectedYear/selectedMonth and requests that
 * month, while cancelling resets the picked pair from the selected one. The title tabs call
 * switchMode, which swaps the scroll view for the web view and loads the page the first time it is
 * used.
 */
package com.obdavex.app.communitymanager.Fragment.personaldata;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.d.lib.common.util.ViewHelper;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.EnvironmentConfig;
import com.obdavex.app.communitymanager.Fragment.BaseFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.common.DataManager;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.model.entity.personaldata.PersonalDataEntityWrapper;
import com.obdavex.app.communitymanager.utils.UIHelper;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;
import com.obdavex.app.communitymanager.web.stat.StatWebHelper;
import com.obdavex.app.communitymanager.widget.DataTitleLayout;
import com.obdavex.app.communitymanager.widget.wheelview.WheelView;
import com.obdavex.app.communitymanager.widget.wheelview.adapters.NumericWheelAdapter;

import java.util.Calendar;

import de.greenrobot.event.EventBus;

public class CommunityPersonalDataFragment extends BaseFragment {

    private TextView userNameText;
    private LinearLayout choiceTimeLayout;
    TextView choiceTimeText;
    TextView resultTimeText;
    private ProgressBar taskCompletedBar;
    private TextView taskCompletedText;
    private ProgressBar questionFoundBar;
    private TextView questionFoundText;
    private ProgressBar rectificationBar;
    private TextView rectificationText;
    private ManagerCardHolder orderManagerHolder;
    private ManagerCardHolder customerServiceHolder;

    /**
     * Last reply accepted by applyStatistics; refreshStatistics reads it, so it must be set before
     * that call.
     */
    PersonalDataEntityWrapper personalData;
    /**
     * First year on the year wheel: wheel index 0 is this year, and indexes and years convert by
     * subtracting or adding it.
     */
    private final int START_YEAR = 2017;
    /**
     * Threshold pairs for setProgressColor: a rate below the first value is red, below the second
     * yellow, otherwise green, compared with the number parsed from the rate text.
     */
    private final int finishRedRate = 60;
    private final int finishYellowRate = 80;
    private final int problemRedRate = 5;
    private final int problemYellowRate = 20;
    private final int rectifyRedRate = 80;
    private final int rectifyYellowRate = 95;

    private DataTitleLayout titleLayout;
    private View scrollView;
    private WebView webView;

    /**
     * Which view is showing: MODE_LIST the scroll view of figures, MODE_WEB the web view;
     * handleKeyEvent forwards keys only in MODE_WEB.
     */
    public static final int MODE_LIST = 0;
    public static final int MODE_WEB = 1;
    private int currentMode = MODE_LIST;
    private StatWebHelper statWebHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.card_community_personal_data, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy, so from this point on posted events reach
        // onEventMainThread for the rest of the fragment's life.
        EventBus.getDefault().register(this);
        // bindViews must run before init, which writes into the bound text views and sets
        // listeners on them.
        bindViews();
        init();
        postStatusBarPadding(titleLayout);
        // Created after the views are bound, since it needs webView, and before any switch to
        // MODE_WEB, which calls its loadUrl.
        statWebHelper = new StatWebHelper(getActivity(), webView);
        switchMode(MODE_LIST);
    }

    /**
     * Looks up every view that init and the callbacks write to; getView() is non-null here because
     * onCreateView returned the inflated layout.
     */
    private void bindViews() {
        titleLayout = ViewHelper.findViewById(getView(), R.id.dtl_title);
        userNameText = (TextView) getView().findViewById(R.id.txtUserName);
        choiceTimeLayout = (LinearLayout) getView().findViewById(R.id.viewChoiceTime);
        choiceTimeText = (TextView) getView().findViewById(R.id.txtChoiceTime);
        resultTimeText = (TextView) getView().findViewById(R.id.txtResultTime);
        taskCompletedText = (TextView) getView().findViewById(R.id.txtTaskCompleted);
        taskCompletedBar = (ProgressBar) getView().findViewById(R.id.pbTaskCompleted);
        questionFoundText = (TextView) getView().findViewById(R.id.txtQuestionFound);
        questionFoundBar = (ProgressBar) getView().findViewById(R.id.pbQuestionFound);
        rectificationText = (TextView) getView().findViewById(R.id.txtRectificationCompleted);
        rectificationBar = (ProgressBar) getView().findViewById(R.id.pbRectificationCompleted);
        // Both cards use the same child ids, so each holder searches only inside its own container
        // id.
        orderManagerHolder = new ManagerCardHolder(getView(), R.id.layoutOrderManager);
        customerServiceHolder = new ManagerCardHolder(getView(), R.id.layoutCustomerServiceManager);
        scrollView = ViewHelper.findViewById(getView(), R.id.sv_scroll);
        webView = ViewHelper.findViewById(getView(), R.id.wv_web);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread for each posted EventBusObject; only the key
     * "EVENT_STATE_HOME_TAB_ITEM_CHANGE" together with type 5 reaches onVisibilityChangedToUser.
     */
    public void onEventMainThread(EventBusObject object) {
        if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(object.getKey()) && 5 == object.getType()) {
            onVisibilityChangedToUser(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisibilityChangedToUser(true);
        // The helper is null until onActivityCreated has run, so the forward is skipped before
        // that.
        if (statWebHelper != null)
            statWebHelper.onResume();
    }

    @Override
    public void onPause() {
        if (statWebHelper != null)
            statWebHelper.onPause();
        super.onPause();
    }

    @Deprecated
    public void loadPersonalData() {
        ModelManager.getInstance().getRequestProvider().requestStatistics(null, null, new PersonalDataCallback(this), this);
    }

    private void init() {
        userNameText.setText(DataManager.getInstance().getLoginEntity().getEmpName());
        // Calendar.MONTH counts from 0, hence the +1: in March it gives 2 and selectedMonth
        // becomes 3.
        Calendar c = Calendar.getInstance();
        selectedYear = c.get(Calendar.YEAR);
        selectedMonth = c.get(Calendar.MONTH) + 1;
        // The picked pair starts equal to the selected one, so the first dialog opens on the
        // current month.
        pickedYear = selectedYear;
        pickedMonth = selectedMonth;
        // Example: for year 2024 and month 3 this joins 2024, the year string, 3 and the month
        // string, with no zero padding of the month.
        String currentChoiceDate = selectedYear + getString(R.string.year) + selectedMonth + getString(R.string.month);
        choiceTimeText.setText(currentChoiceDate);
        resultTimeText.setText(currentChoiceDate);
        // The month is passed as "3" here; loadStatistics pads it to "03".
        loadStatistics("" + selectedYear, "" + selectedMonth);
        choiceTimeLayout.setOnClickListener(new ChoiceTimeClickListener(this));
        titleLayout.setOnChangeListener(new TitleChangeListener(this));
    }

    final void refreshStatistics() {
        // Each of the three groups may be missing from the reply; a null group leaves its views
        // showing what they showed before.
        final PersonalDataEntityWrapper.QTaskTotalBeanBean qTaskTotalBean = personalData.getQTaskTotalBean();
        final PersonalDataEntityWrapper.RTaskTotalBeanBean rTaskTotalBean = personalData.getRTaskTotalBean();
        final PersonalDataEntityWrapper.CusTotalBeanBean cusTotalBean = personalData.getCusTotalBean();
        if (qTaskTotalBean != null) {
            setRateProgress(taskCompletedBar, taskCompletedText, finishRedRate, finishYellowRate, qTaskTotalBean.getFinishRate());
            // The problem rate uses thresholds 5 and 20, so 3 shows red, 12 yellow and 25 green.
            setRateProgress(questionFoundBar, questionFoundText, problemRedRate, problemYellowRate, qTaskTotalBean.getProblemRate());
            setRateProgress(rectificationBar, rectificationText, rectifyRedRate, rectifyYellowRate, qTaskTotalBean.getRectificationRate());
        }
        if (rTaskTotalBean != null) {
            // Appending "" turns each value into its string form for the text view.
            orderManagerHolder.orderQuantityText.setText(rTaskTotalBean.getReceiveCount() + "");
            orderManagerHolder.orderCompletedText.setText(rTaskTotalBean.getFinishCount() + "");
            orderManagerHolder.satisfactionText.setText(rTaskTotalBean.getSatisfactionRate() + "");
            orderManagerHolder.worksHoursText.setText(rTaskTotalBean.getWorkTime() + "");
        }
        if (cusTotalBean != null) {
            // Only this card's title is set here; the other card's title is not touched by this
            // method.
            customerServiceHolder.titleText.setText(R.string.community_customer_service);
            customerServiceHolder.orderQuantityText.setText(cusTotalBean.getReceiveCount() + "");
            customerServiceHolder.orderCompletedText.setText(cusTotalBean.getFinishCount() + "");
            customerServiceHolder.satisfactionText.setText(cusTotalBean.getSatisfactionRate() + "");
            customerServiceHolder.worksHoursText.setText(cusTotalBean.getWorkTime() + "");
        }
    }

    private void postStatusBarPadding(View view) {
        // Only from KitKat on; below that the title keeps its padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Posted to the view's message queue, so the padding is applied on a later pass of the
            // main thread rather than inside this call.
            view.post(new StatusBarPaddingTask(this, view));
        }
    }

    /**
     * Replaces only the top padding with the status bar height and keeps the other three; e.g.
     * padding (16, 0, 16, 8) with a 24-pixel bar becomes (16, 24, 16, 8).
     */
    private void applyStatusBarPadding(View view) {
        int statusBarHeight = UIHelper.getStatusBarHeight(getSelfActivity());
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        // Setting the same layout params again makes the view request a new layout pass.
        view.setLayoutParams(view.getLayoutParams());
        view.setPadding(paddingLeft, statusBarHeight, paddingRight, paddingBottom);
    }

    private void switchMode(int mode) {
        // Stored first so handleKeyEvent sees the new mode.
        currentMode = mode;
        if (mode != MODE_LIST) {
            if (mode == MODE_WEB) {
                scrollView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                // statUrl starts empty, so the page is chosen and loaded only on the first switch
                // to MODE_WEB; later switches just show the web view with the page it already
                // holds.
                if (TextUtils.isEmpty(statUrl)) {
                    // Environment value 3 selects the first address, any other value the second.
                    statUrl = EnvironmentConfig.getEnvironment(ModelManager.getInstance().getAppContext()) == 3 ?
                            "https://p.prod-server.example/stat-h5/" : "https://p.test-server.example/stat-h5/";
                    statWebHelper.loadUrl(statUrl);
                }
            }
        } else {
            scrollView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the text views of one manager card; refreshStatistics writes the reply's counts, rate
     * and hours into them.
     */
    private class ManagerCardHolder {
        private LinearLayout managerLayout;
        private TextView titleText;
        private TextView orderQuantityText;
        private TextView orderCompletedText;
        private TextView satisfactionText;
        private TextView worksHoursText;

        public ManagerCardHolder(View root, int managerLayoutId) {
            managerLayout = (LinearLayout) root.findViewById(managerLayoutId).findViewById(R.id.viewManager);
            titleText = (TextView) root.findViewById(managerLayoutId).findViewById(R.id.txtManagerTitle);
            orderQuantityText = (TextView) root.findViewById(managerLayoutId).findViewById(R.id.txtOrderQuantity);
            orderCompletedText = (TextView) root.findViewById(managerLayoutId).findViewById(R.id.txtOrderCompleted);
            satisfactionText = (TextView) root.findViewById(managerLayoutId).findViewById(R.id.txtSatisfactionDegree);
            worksHoursText = (TextView) root.findViewById(managerLayoutId).findViewById(R.id.txtWorksHours);
        }
    }

    /**
     * Empty until the first switch to MODE_WEB, then holds the loaded address.
     */
    private String statUrl = "";

    private void loadStatistics(String year, String month) {
        // An empty year or month is logged and no request is sent.
        if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month)) {
            Log.i("ccc", "year:" + year + " month:" + month);
            return;
        }
        // Integer.valueOf throws NumberFormatException on non-numeric text; the callers here pass
        // only numbers built from ints.
        int monthNumber = Integer.valueOf(month);
        // Months 1 to 9 get a leading zero, e.g. "3" becomes "03"; "12" stays "12", and 0 or
        // negative values are sent unpadded.
        if (monthNumber < 10 && monthNumber > 0) {
            month = "0" + monthNumber;
        } else {
            month = String.valueOf(monthNumber);
        }
        // The reply goes to StatisticsCallback, which also copies the chosen month to the result
        // line once the figures are shown.
        ModelManager.getInstance().getRequestProvider().requestStatistics(year, month, new StatisticsCallback(this), this);
    }

    /**
     * A null or empty rate leaves the bar and text as they were. The text is shown as given; for
     * the color, the percent sign is removed and the rest parsed, so "72.5%" becomes 72.5, and
     * Double.parseDouble throws on any other non-numeric text.
     */
    private void setRateProgress(ProgressBar bar, TextView text, int redValue, int yellowValue, String rate) {
        if (!TextUtils.isEmpty(rate)) {
            text.setText(rate);
            double rateValue = Double.parseDouble(rate.replace("%", ""));
            setProgressColor(bar, redValue, yellowValue, rateValue);
        }
    }

    private void setProgressColor(ProgressBar bar, double redValue, double yellowValue, double rateValue) {
        // The bar gets the value times 100 cut to an int, e.g. 72.5 gives 7250.
        bar.setProgress((int) (rateValue * 100));
        // With the finish thresholds 60 and 80, a rate of 72.5 is not below 60 but is below 80, so
        // it is yellow; 85 is green and 50 red.
        if (rateValue < redValue) {
            bar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_color_red));
        } else if (rateValue < yellowValue) {
            bar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_color_yellow));
        } else {
            bar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_color_green));
        }
    }

    /**
     * Picked values follow the wheels while the dialog is open and become the selected ones only
     * on confirm; init overwrites both starting values.
     */
    int pickedYear = START_YEAR;
    int pickedMonth;

    /**
     * A new dialog with fresh wheels is built on each click; it is anchored to the bottom of the
     * screen and given the full screen width.
     */
    final void showChoiceTimeDialog() {
        View outerView = View.inflate(getSelfActivity(), R.layout.dialog_choice_time, null);
        TextView cancelText = (TextView) outerView.findViewById(R.id.txtCancel);
        TextView confirmText = (TextView) outerView.findViewById(R.id.txtConfirm);
        LinearLayout wheelLayout = (LinearLayout) outerView.findViewById(R.id.viewWheel);
        WheelView wheelYear = (WheelView) outerView.findViewById(R.id.wheelYear);
        WheelView wheelMonth = (WheelView) outerView.findViewById(R.id.wheelMonth);
        Dialog dialog = new Dialog(getContext(), R.style.dialog_style);

        // The wheels start from pickedYear/pickedMonth, which a cancel has already reset to the
        // confirmed month.
        setupTimeWheels(wheelYear, wheelMonth);
        cancelText.setOnClickListener(new CancelClickListener(this, dialog));
        confirmText.setOnClickListener(new ConfirmClickListener(this, dialog));

        dialog.setContentView(outerView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The view is measured at exact screen width with an UNSPECIFIED height spec. Its natural
        // height then sizes the bottom-anchored dialog window to its content.
        outerView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        int height = outerView.getMeasuredHeight();
        // Width and height are written into the window attributes before show, so the dialog opens
        // at this size.
        lp.width = width;
        lp.height = height;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    private void setupTimeWheels(WheelView yearWv, WheelView monthWv) {
        yearWv.setDrawShadows(true);
        monthWv.setDrawShadows(true);

        // Years run from START_YEAR through selectedYear, so the newest year offered is the
        // confirmed one.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(getContext(), START_YEAR, selectedYear);
        yearAdapter.setLabel(getString(R.string.year));
        yearWv.setViewAdapter(yearAdapter);
        yearWv.setCyclic(false);
        yearWv.addChangingListener(new YearChangeListener(this, yearWv));
        // Months 1 to 12, each shown with two digits, "01" to "12".
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(getContext(), 1, 12, "%02d");
        monthAdapter.setLabel(getString(R.string.month));
        monthWv.setViewAdapter(monthAdapter);
        monthWv.setCyclic(false);
        monthWv.addChangingListener(new MonthChangeListener(this, monthWv));

        monthWv.setVisibleItems(5);
        yearWv.setVisibleItems(5);

        // An item index is the offset from the first value: picked year 2019 gives index 2, picked
        // month 3 gives index 2.
        yearWv.setCurrentItem(pickedYear - START_YEAR);
        monthWv.setCurrentItem(pickedMonth - 1);
    }

    /**
     * Confirmed month, used for requests and as the year wheel's upper end; init seeds both with
     * the current date.
     */
    private int selectedYear = START_YEAR;
    private int selectedMonth = 1;

    /**
     * Returns the web helper's answer for a key only while the web view is showing; otherwise
     * false, leaving the key to the caller.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (currentMode == MODE_WEB) {
            if (statWebHelper != null)
                return statWebHelper.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Forwarded in either mode, once the helper exists.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (statWebHelper != null) {
            statWebHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Shows a successful statistics reply; false when there was nothing to show. */
    private boolean applyStatistics(PersonalDataEntityWrapper response) {
        // A null reply, a code other than "000000", or a view already destroyed each leave
        // personalData untouched.
        if (response == null || !"000000".equals(response.getCode()) || getView() == null) {
            return false;
        }
        personalData = response;
        refreshStatistics();
        return true;
    }

    /**
     * Used only by loadPersonalData; errors are logged, not shown to the user.
     */
    static class PersonalDataCallback extends OnResponseListener<PersonalDataEntityWrapper> {
        private final CommunityPersonalDataFragment fragment;

        PersonalDataCallback(CommunityPersonalDataFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(PersonalDataEntityWrapper response) {
            fragment.applyStatistics(response);
        }

        @Override
        public void onErrorResponse(String content, String errorMessage) {
            Log.i("PersonalData", "statistics: " + errorMessage);
        }
    }

    /** The month's statistics; the result line names the month they are of. */
    static class StatisticsCallback extends OnResponseListener<PersonalDataEntityWrapper> {
        private final CommunityPersonalDataFragment fragment;

        StatisticsCallback(CommunityPersonalDataFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(PersonalDataEntityWrapper response) {
            // The result line changes only when the figures were applied, so after a failed
            // request it still names the month currently shown.
            if (fragment.applyStatistics(response)) {
                fragment.resultTimeText.setText(fragment.choiceTimeText.getText());
            }
        }

        @Override
        public void onErrorResponse(String content, String errorMessage) {
            // The error appears as a toast while the result line keeps the previous month.
            ToastUtil.show(errorMessage);
        }
    }

    /**
     * Opens the month dialog when the choice time row is tapped.
     */
    static class ChoiceTimeClickListener implements View.OnClickListener {
        private final CommunityPersonalDataFragment fragment;

        ChoiceTimeClickListener(CommunityPersonalDataFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.showChoiceTimeDialog();
        }
    }

    /** Left tab: the lists; right tab: the statistics page. */
    static class TitleChangeListener implements DataTitleLayout.OnTabChangeListener {
        private final CommunityPersonalDataFragment fragment;

        TitleChangeListener(CommunityPersonalDataFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onTabChanged(int pos) {
            // Any position other than TAB_RIGHT selects the list.
            fragment.switchMode(pos == DataTitleLayout.TAB_RIGHT ? MODE_WEB : MODE_LIST);
        }
    }

    /**
     * Runs from the view's queue after postStatusBarPadding; the padding is skipped when
     * getSelfActivity returns null by then, since applyStatusBarPadding needs the activity for the
     * bar height.
     */
    static class StatusBarPaddingTask implements Runnable {
        private final CommunityPersonalDataFragment fragment;
        private final View view;

        StatusBarPaddingTask(CommunityPersonalDataFragment fragment, View view) {
            this.fragment = fragment;
            this.view = view;
        }

        @Override
        public void run() {
            if (fragment.getSelfActivity() != null) {
                fragment.applyStatusBarPadding(view);
            }
        }
    }

    static class CancelClickListener implements View.OnClickListener {
        private final CommunityPersonalDataFragment fragment;
        private final Dialog dialog;

        CancelClickListener(CommunityPersonalDataFragment fragment, Dialog dialog) {
            this.fragment = fragment;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Discards where the wheels were moved, so the next dialog opens on the confirmed
            // month.
            fragment.pickedYear = fragment.selectedYear;
            fragment.pickedMonth = fragment.selectedMonth;
            dialog.dismiss();
        }
    }

    /** The picked month becomes the selected one and its statistics load. */
    static class ConfirmClickListener implements View.OnClickListener {
        private final CommunityPersonalDataFragment fragment;
        private final Dialog dialog;

        ConfirmClickListener(CommunityPersonalDataFragment fragment, Dialog dialog) {
            this.fragment = fragment;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // choiceTimeText changes at once; resultTimeText follows only when StatisticsCallback
            // applies the reply.
            fragment.selectedYear = fragment.pickedYear;
            fragment.selectedMonth = fragment.pickedMonth;
            fragment.choiceTimeText.setText(fragment.selectedYear + fragment.getString(R.string.year)
                    + fragment.selectedMonth + fragment.getString(R.string.month));
            fragment.loadStatistics("" + fragment.selectedYear, "" + fragment.selectedMonth);
            dialog.dismiss();
        }
    }

    static class YearChangeListener implements WheelView.OnWheelChangedListener {
        private final CommunityPersonalDataFragment fragment;

        YearChangeListener(CommunityPersonalDataFragment fragment, WheelView wheel) {
            this.fragment = fragment;
        }

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Wheel index to year: index 0 is START_YEAR, so index 2 gives 2019.
            fragment.pickedYear = fragment.START_YEAR + newValue;
        }
    }

    static class MonthChangeListener implements WheelView.OnWheelChangedListener {
        private final CommunityPersonalDataFragment fragment;

        MonthChangeListener(CommunityPersonalDataFragment fragment, WheelView wheel) {
            this.fragment = fragment;
        }

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Wheel index to month: index 0 is month 1, index 11 is month 12.
            fragment.pickedMonth = newValue + 1;
        }
    }
}
