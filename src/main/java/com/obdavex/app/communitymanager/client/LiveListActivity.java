package com.obdavex.app.communitymanager.client;

import com.obdavex.app.communitymanager.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.d.lib.common.component.statusbarcompat.StatusBarCompat;
import com.obdavex.app.communitymanager.adpater.LiveListAdapter;
import com.obdavex.app.communitymanager.api.ApiClient;
import com.obdavex.app.communitymanager.model.entity.live.LiveBean;
import com.obdavex.app.communitymanager.model.entity.live.LiveMonitorDetailWrapper;
import com.obdavex.app.communitymanager.widget.dialog.LoadingDialog;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

public class LiveListActivity extends BaseActivity {

    /**
     * The result for this request carries EXTRA_POSITION and EXTRA_MONITOR, which
     * LiveDetailActivity reads in onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT = 1001;
    public static final String EXTRA_POSITION = "ARG_POSITION";
    public static final String EXTRA_MONITOR = "ARG_MONITOR";

    private TitleCommonLayout titleLayout;
    private RecyclerView recyclerView;

    LiveListAdapter adapter;
    List<LiveBean> liveList = new ArrayList<>();

    private LoadingDialog loadingDialog;
    int position;

    private void bindView() {
        titleLayout = (TitleCommonLayout) findViewById(R.id.title_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        titleLayout.getTitle_bar_title_txt().setText("选择摄像头");
        titleLayout.getTitle_bar_left_txt().setOnClickListener(new BackClickListener(this));
    }

    private void getData() {
        ApiClient.getInstance().getLives(new MonitorsCallback(this), "");
    }

    private void init() {
        // The adapter starts with an empty list; refreshList replaces the data once it has been
        // loaded.
        adapter = new LiveListAdapter(this, new ArrayList<>(), new AdapterListener(this));
        adapter.setItemClickListener(new ItemClickListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Can be called when no dialog exists or when it is already hidden.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The dialog is created lazily and reused, and it is not shown again if it is already showing.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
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
        // The position defaults to 0 when the caller passes none.
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        bindView();
        init();
        getData();
    }

    private void refreshList(List<LiveBean> liveList) {
        // Replaces the data and redraws the whole list.
        adapter.setDatas(liveList);
        adapter.notifyDataSetChanged();
    }

    public static void start(Context context, int position) {
        // Only an Activity can receive the result, so any other context is ignored without
        // starting anything.
        if (context != null && context instanceof Activity) {
            Intent intent = new Intent(context, LiveListActivity.class);
            intent.putExtra(EXTRA_POSITION, position);
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_SELECT);
        }
    }

    /**
     * Precondition: monitor.monitoring is non-null. The loading dialog is shown before the detail
     * request by cameraId.
     */
    private void openMonitor(@NonNull final LiveMonitorDetailWrapper.Bean monitor) {
        showLoadingDialog();
        ApiClient.getInstance().getMonitorDetail(monitor.monitoring.cameraId,
                new MonitorDetailCallback(this, monitor), "");
    }

    @Override
    public void initStatusBar() {}
}
