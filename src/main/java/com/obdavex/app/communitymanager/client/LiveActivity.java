/*
 * Camera wall: a two-column grid of MONITOR_NUM slots, each a LiveBean that starts empty and is
 * filled when a camera is picked. A slot gets its address either from onActivityResult, which also
 * builds its label from company, project and camera names, or from a LiveUrlEvent on EventBus. An
 * hourly timer redraws every slot, unless the full-screen player is on top. In that case it sets
 * DialogManager.pending and posts a dismiss event, and slot 0 is redrawn on the next resume.
 * Playback is delegated to LivePlayerManager, which is attached in onCreate and paused and stopped
 * with the screen.
 */
package com.obdavex.app.communitymanager.client;

import com.obdavex.app.communitymanager.R;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.d.lib.common.component.statusbarcompat.StatusBarCompat;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.widget.TitleLayout;
import com.obdavex.app.communitymanager.adpater.recyclerAdapter.LiveAdapter;
import com.obdavex.app.communitymanager.model.entity.LiveRelevant.LiveBean;
import com.obdavex.app.communitymanager.model.entity.live.LiveMonitorDetailWrapper;
import com.obdavex.app.communitymanager.utils.LivePlayerManager;
import com.obdavex.app.communitymanager.widget.dialog.DialogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import de.greenrobot.event.EventBus;

/**
 * < 监控 > 界面
 */
public class LiveActivity extends BaseActivity {

    /**
     * Extra keys shared with LiveAdapter's fullscreen intent.
     */
    public static final String EXTRA_LIVE_URL = "live_url";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_POSITION = "position";

    /**
     * resetLives creates this many slots and the hourly refresh redraws this many, so the two stay
     * in step.
     */
    private static final int MONITOR_NUM = 4;

    private Timer refreshTimer;
    private Timer pollTimer;

    private RecyclerView recyclerView;

    LiveAdapter adapter;

    View.OnClickListener clickListener = new TitleClickListener(this);

    /**
     * The adapter gets this same list by reference; slots are changed in place and then the
     * adapter is notified.
     */
    ArrayList<LiveBean> lives = new ArrayList<>();

    private TitleLayout titleLayout;

    private void initAdapter() {
        adapter = new LiveAdapter();
        adapter.setActivity(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getSelfActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        recyclerView = findViewById(R.id.live_recyclerview);
        titleLayout = ViewHelper.findViewById(this, R.id.tl_title);
        // Both title buttons share one listener, which tells them apart by view id.
        ViewHelper.setOnClickListener(this, clickListener, R.id.tv_title_left, R.id.tv_title_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.changeStatusBar(this, 1);
        setContentView(R.layout.activity_live);
        EventBus.getDefault().register(this);

        keepScreenOn();

        initViews();
        initAdapter();

        // The slots exist before the first onResume hands the list to the adapter.
        resetLives();
        startRefreshTimer();

        LivePlayerManager.getInstance().attach(getSelfActivity());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        // Cancelling stops the hourly task from touching this screen after it is destroyed.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    final void resetLives() {
        lives.clear();
        for (int i = 0; i < MONITOR_NUM; i++) {
            LiveBean bean = new LiveBean();
            lives.add(bean);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LivePlayerManager.getInstance().pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LivePlayerManager.getInstance().stop();
    }

    private void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    public static class LiveUrlEvent {
        public LiveUrlEvent(int position, String liveUrl, String communityName) {
            this.position = position;
            this.liveUrl = liveUrl;
            this.communityName = communityName;
        }

        public int position;
        public String liveUrl;
        public String communityName;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Items are set and redrawn on every resume, so slot changes made while away appear.
        adapter.setItems(lives);
        adapter.notifyDataSetChanged();
        // pending is set by RefreshTimerTask while the full-screen player was on top. Slot 0 is
        // redrawn as the deferred refresh, then the flag is cleared so this happens once.
        if (DialogManager.getInstance().pending) {
            notifyItemChanged(0);
            DialogManager.getInstance().pending = false;
        }
    }

    public void onEventMainThread(LiveUrlEvent event) {
        // event.position must be a slot index from 0 to MONITOR_NUM - 1.
        if (lives.size() > 0) {
            // The same address arriving again is ignored, which avoids a needless redraw.
            if (TextUtils.equals(lives.get(event.position).liveUrl, event.liveUrl)) {
                return;
            }
            lives.get(event.position).liveUrl = event.liveUrl;
            lives.get(event.position).communityName = event.communityName;
            if (adapter != null) {
                adapter.setItems(lives);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void onEmptyState() {

    }

    /**
     * True when the top activity's simple class name is LiveDetailActivity. The name is cut after
     * its last dot, for example "...client.LiveDetailActivity" becomes "LiveDetailActivity".
     */
    final boolean isLiveDetailOnTop() {
        ActivityManager activityManager = (ActivityManager)
                getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        ComponentName topActivity = runningTaskInfos.get(0).topActivity;
        String activityName = topActivity.getClassName();
        String[] activityNameTmps = activityName.split("\\.");
        if (activityNameTmps.length > 0) {
            activityName = activityNameTmps[activityNameTmps.length - 1];
        }
        return TextUtils.equals(activityName, "LiveDetailActivity");
    }

    public void startRefreshTimer() {
        refreshTimer = new Timer();
        // First runs after one hour, then every hour, on the Timer's own thread.
        refreshTimer.schedule(new RefreshTimerTask(this), 3600000L, 3600000L);
    }

    public void startPollTimer() {
        pollTimer = new Timer();
        // First runs after 60 s, then every 60 s, redrawing slot 0.
        pollTimer.schedule(new PollTimerTask(this), 60000L, 60000L);
    }

    private void notifyItemChanged(int position){
        // Timer tasks run off the main thread, so the adapter is notified through runOnUiThread.
        runOnUiThread(new UiUpdateTask(this, position));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carries a picked monitor; data is then expected to hold ARG_POSITION
        // and ARG_MONITOR.
        if (resultCode == Activity.RESULT_OK) {
            // A missing position falls back to slot 0.
            int position = data.getIntExtra("ARG_POSITION", 0);

            LiveMonitorDetailWrapper.Bean mon = (LiveMonitorDetailWrapper.Bean)
                    data.getSerializableExtra("ARG_MONITOR");
            String liveUrl = mon.monitorDetail.hlsUrl;
            lives.get(position).liveUrl = liveUrl;
            lives.get(position).cameraId = mon.monitorDetail.cameraId;
            // The label joins the non-empty parts with "-". Example: company "A", empty project
            // and camera "Cam1" give "A-Cam1"; with project "B" it becomes "A-B-Cam1".
            String com = mon.com.ptyName;
            if (!TextUtils.isEmpty(com)) {
                com = com + "-";
            } else {
                com = "";
            }
            String project = mon.project.ptyName;
            if (!TextUtils.isEmpty(project)) {
                project = project + "-";
            } else {
                project = "";
            }
            lives.get(position).communityName = com + project + mon.monitorDetail.cameraName;
            adapter.setItems(lives);
            adapter.notifyDataSetChanged();
        }
    }

    /** Left: back; right: the network setting. */
    class TitleClickListener implements View.OnClickListener {
        TitleClickListener(LiveActivity activity) {
        }

        @Override
        public void onClick(View v) {
            // Any view other than the right title button closes the screen.
            if (v.getId() == R.id.tv_title_right) {
                LiveNetSettingActivity.start(getSelfActivity());
            } else {
                finish();
            }
        }
    }

    /** Hourly: the stream addresses are reloaded. Under the full-screen player, it closes and slot 0 refreshes on return. */
    class RefreshTimerTask extends TimerTask {
        RefreshTimerTask(LiveActivity activity) {
        }

        @Override
        public void run() {
            // While the full-screen player is on top, redrawing is put off: pending is flagged for
            // onResume and a DismissEvent is posted instead.
            if (isLiveDetailOnTop()) {
                DialogManager.getInstance().pending = true;
                EventBus.getDefault().post(new DialogManager.DismissEvent(true));
            } else {
                for (int i = 0; i < MONITOR_NUM; i++) {
                    notifyItemChanged(i);
                }
            }
        }
    }

    class PollTimerTask extends TimerTask {
        PollTimerTask(LiveActivity activity) {
        }

        @Override
        public void run() {
            notifyItemChanged(0);
        }
    }

    class UiUpdateTask implements Runnable {
        private final int position;

        UiUpdateTask(LiveActivity activity, int position) {
            this.position = position;
        }

        @Override
        public void run() {
            // Redrawing rebinds the holder, which calls playLive again with the slot's current
            // address.
            adapter.notifyItemChanged(position);
        }
    }
}
