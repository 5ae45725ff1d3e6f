/*
 * Lets the user pick a camera from a company and project tree and hands it back to the screen that
 * asked. onCreate requests the organisation structure, and MonitorsCallback turns it into company
 * rows carrying their projects for the adapter. A tap on a camera builds a
 * LiveMonitorDetailWrapper.Bean through convert and fetches its detail behind a loading dialog.
 * MonitorDetailCallback then returns the caller's position and the bean, with its detail, as a
 * RESULT_OK result. Callers reach this screen through start, which uses startActivityForResult
 * with REQUEST_CODE_SELECT; they read EXTRA_POSITION and EXTRA_MONITOR.
 */
package com.obdavex.app.communitymanager.client;

import com.obdavex.app.communitymanager.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.d.lib.common.component.statusbarcompat.StatusBarCompat;
import com.obdavex.app.communitymanager.adpater.LiveListAdapter;
import com.d.lib.pulllayout.rv.adapter.MultiItemTypeSupport;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.model.entity.live.LiveComBean;
import com.obdavex.app.communitymanager.model.entity.live.LiveMonitoringBean;
import com.obdavex.app.communitymanager.model.entity.live.LiveOrgWrapper;
import com.obdavex.app.communitymanager.model.entity.live.LiveProjectBean;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;
import com.obdavex.app.communitymanager.model.entity.live.LiveBean;
import com.obdavex.app.communitymanager.model.entity.live.LiveMonitorDetailWrapper;
import com.obdavex.app.communitymanager.widget.dialog.AnimtionDialog;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

public class LiveListActivity extends BaseActivity {

    public static final int REQUEST_CODE_SELECT = 1001;
    /**
     * These keys are read by LiveDetailActivity.onActivityResult, so changing them breaks that
     * side as well.
     */
    public static final String EXTRA_POSITION = "ARG_POSITION";
    public static final String EXTRA_MONITOR = "ARG_MONITOR";

    private TitleCommonLayout titleLayout;
    private RecyclerView recyclerView;

    LiveListAdapter adapter;
    /**
     * Top-level company rows; the same list is cleared and refilled on each structure response.
     */
    List<LiveBean> liveList = new ArrayList<>();

    private AnimtionDialog loadingDialog;
    /**
     * Caller's index, returned unchanged in the result.
     */
    int position;

    private void bindView() {
        titleLayout = (TitleCommonLayout) findViewById(R.id.title_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        titleLayout.getTitle_bar_title_txt().setText("选择摄像头");
        titleLayout.getTitle_bar_left_txt().setOnClickListener(new BackClickListener(this));
    }

    private void getData() {
        ModelManager.getInstance().getRequestProvider().getLives(new MonitorsCallback(this), "");
    }

    private void init() {
        // The adapter starts empty, and refreshList supplies its rows once the request answers.
        adapter = new LiveListAdapter(this, new ArrayList<>(), new AdapterListener(this));
        adapter.setItemClickListener(new ItemClickListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so both detail
     * callbacks can call it.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Created once and shown only when not already visible, so repeated taps do not stack dialogs.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = AnimtionDialog.getInstanceShare(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.changeStatusBar(this, 1);
        setContentView(R.layout.activity_live_list);
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        bindView();
        init();
        getData();
    }

    /**
     * Hands the adapter the whole list and redraws every row.
     */
    private void refreshList(List<LiveBean> liveList) {
        adapter.setDatas(liveList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Acts only for an Activity context, because the result has to go back to an activity; for any
     * other context nothing happens.
     */
    public static void start(Context context, int position) {
        if (context != null && context instanceof Activity) {
            Intent intent = new Intent(context, LiveListActivity.class);
            intent.putExtra(EXTRA_POSITION, position);
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_SELECT);
        }
    }

    /**
     * The dialog stays up until one of MonitorDetailCallback's two methods dismisses it.
     */
    private void openMonitor(@NonNull final LiveMonitorDetailWrapper.Bean monitor) {
        showLoadingDialog();
        ModelManager.getInstance().getRequestProvider().getMonitorDetail(monitor.monitoring.cameraId,
                new MonitorDetailCallback(this, monitor), "");
    }

    @Override
    public void onRefreshStatusBar() {}

    class BackClickListener implements View.OnClickListener {
        BackClickListener(LiveListActivity activity) {
        }

        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /** The companies of the tree, each holding its projects; projects load their cameras when opened. */
    class MonitorsCallback extends OnResponseListener<LiveOrgWrapper> {
        MonitorsCallback(LiveListActivity activity) {
        }

        /**
         * Rebuilds from scratch each time. Structures without a company are skipped, and a null
         * project list leaves the company's projects as they were. For example, three structures
         * of which one has no comBean give two rows.
         */
        @Override
        public void onResponse(LiveOrgWrapper response) {
            liveList.clear();
            if (response.structureBeans != null) {
                for (LiveOrgWrapper.StructureBeansBean structure : response.structureBeans) {
                    if (structure.comBean != null) {
                        if (structure.projectBeans != null) {
                            structure.comBean.projects = structure.projectBeans;
                        }
                        liveList.add(structure.comBean);
                    }
                }
            }
            refreshList(liveList);
        }

        @Override
        public void onErrorResponse(String content, String errorMessage) {
            // The list keeps whatever it showed before.
            ToastUtil.show(errorMessage);
        }
    }

    class AdapterListener implements MultiItemTypeSupport<LiveBean> {
        AdapterListener(LiveListActivity activity) {
        }

        @Override
        public int getLayoutId(int viewType) {
            switch (viewType) {
                case LiveBean.TYPE_COM:
                    return R.layout.adapter_live_list_item_com;
                case LiveBean.TYPE_PROJECT:
                    return R.layout.adapter_live_list_item_project;
                default:
                    return R.layout.adapter_live_list_item_monitor;
            }
        }

        @Override
        public int getItemViewType(int position, LiveBean item) {
            // Company is tested first; any bean that is neither a company nor a project counts as
            // a camera.
            if (item instanceof LiveComBean) {
                return LiveBean.TYPE_COM;
            }
            return item instanceof LiveProjectBean ? LiveBean.TYPE_PROJECT : LiveBean.TYPE_MONITOR;
        }
    }

    class ItemClickListener implements LiveListAdapter.ItemClickListener {
        ItemClickListener(LiveListActivity activity) {
        }

        @Override
        public void onItemClick(LiveMonitoringBean item) {
            // The Bean is built from the adapter's current rows together with the tapped camera.
            openMonitor(LiveMonitorDetailWrapper.convert(adapter.getDatas(), item));
        }
    }

    /** The chosen camera with its stream goes back to the caller. */
    class MonitorDetailCallback extends OnResponseListener<LiveMonitorDetailWrapper> {
        private final LiveMonitorDetailWrapper.Bean monitor;

        MonitorDetailCallback(LiveListActivity activity, LiveMonitorDetailWrapper.Bean monitor) {
            this.monitor = monitor;
        }

        @Override
        public void onResponse(LiveMonitorDetailWrapper response) {
            // The fetched detail is attached to the same bean, which goes back as a Serializable
            // extra and is cast on the receiving side. setResult must come before finish for the
            // caller to see RESULT_OK.
            dismissLoadingDialog();
            monitor.monitorDetail = response;
            Intent data = new Intent();
            data.putExtra(EXTRA_POSITION, position);
            data.putExtra(EXTRA_MONITOR, monitor);
            setResult(RESULT_OK, data);
            finish();
        }

        @Override
        public void onErrorResponse(String content, String errorMessage) {
            // The screen stays open, so the user can pick another camera.
            dismissLoadingDialog();
            ToastUtil.show(errorMessage);
        }
    }
}
