/*
 * Hosts the four-tab home screen and ties together login expiry, push delivery and the
 * unread-message badge. onCreate builds the tabs, then checks the stored time and any restart
 * flag. Only if neither sends the user to login does it start the push service and listener. Tab
 * changes and badge updates travel through EventBus: TabChangeListener and postTabChangeEvent
 * announce the current tab, and onEvent queues tab switches that onResume applies. Pushes become
 * EVENT_STATE_MESSAGE_PUSH_CHANGE events that raise the shared message count in MainApplication.
 * The tabTitles, tabFragments and tabIcons arrays are matched by index, and tab ids are the title
 * strings.
 */
package com.obdavex.app.communitymanager.client;

import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.model.entity.message.MessageCountEntityWrapper;
import com.obdavex.app.communitymanager.R;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.Fragment.company.CommunityCompanyFragment;
import com.obdavex.app.communitymanager.Fragment.me.CommunityMeFragment;
import com.obdavex.app.communitymanager.Fragment.personaldata.CommunityPersonalDataFragment;
import com.obdavex.app.communitymanager.Fragment.word.CommunityManagerFragment;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;
import com.obdavex.app.communitymanager.component.push.PermissionChecker;
import com.obdavex.app.communitymanager.component.push.PushManager;
import com.obdavex.app.communitymanager.common.DataManager;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.push.PushService;
import com.obdavex.app.communitymanager.utils.UIHelper;
import com.obdavex.app.communitymanager.widget.tab.FragmentTabHostEx;

import java.util.Date;

/**
 * Extends BaseActivity, which supplies TAG, the forceRelogin signature and handleLoginFailure used
 * below.
 */
public class MainActivity extends BaseActivity {

    /**
     * Cast from android.R.id.tabhost in onCreate; switchToMessageTabIfPending,
     * updateMessageRedDot, onEvent and onKeyDown check it for null before use.
     */
    FragmentTabHostEx tabHost;
    /**
     * Created in onCreate only when PermissionChecker grants, so it stays null otherwise;
     * stopPushListening checks for that.
     */
    private PushManager pushManager;
    private boolean loginFlag = false;

    /**
     * Fragment class per tab, in the same order as tabIcons and tabTitles; setupTabs adds one tab
     * per entry, so the three arrays must keep the same length.
     */
    @SuppressWarnings("rawtypes")
    private Class[] tabFragments = new Class[]{
        CommunityManagerFragment.class,                                      // 工作台
        CommunityPersonalDataFragment.class,                                 // 个人数据
        CommunityCompanyFragment.class,                                      // 公司
        CommunityMeFragment.class                                            // 我的
    };

    private int[] tabIcons = new int[]{
        (R.drawable.icon_dock_index),
        (R.drawable.icon_dock_number),
        (R.drawable.icon_dock_rules),
        (R.drawable.icon_dock_my)
    };

    /**
     * Filled from string resources in onCreate before setupTabs; each title is also the tab id, so
     * currentTab is compared against these entries.
     */
    private String[] tabTitles = null;
    ImageView tabIconImage;
    /**
     * Blue dot currently shown; TabItemClickListener hides it before showing the clicked tab's
     * dot, so only one dot stays visible.
     */
    ImageView tabDotImage;
    private View messageRedDot; // 消息红点
    /**
     * Id (title) of the visible tab, kept by TabChangeListener and read by onKeyDown,
     * postTabChangeEvent and getPersonalDataFragment.
     */
    String currentTab = "";
    /**
     * Set from onEvent and cleared once onResume performs the switch; a request made while already
     * on the target tab clears it instead.
     */
    private boolean pendingMessageTab = false; // 是否等待切换到消息Tab
    private boolean pendingWorkTab = false; // 是否等待切换到工作台Tab

    /** 获取当前显示的个人数据Fragment（如果当前是个人数据页签） */
    private CommunityPersonalDataFragment getPersonalDataFragment() {
        // Both checks are needed: the title must match tab 1 and the live fragment must have the
        // right type; on any other tab this yields null and callers skip forwarding.
        if (TextUtils.equals(tabTitles[1], currentTab)) {
            Fragment currentFragment = tabHost.getCurrentFragment();
            if (currentFragment instanceof CommunityPersonalDataFragment) {
                return (CommunityPersonalDataFragment) currentFragment;
            }
        }
        return null;
    }

    /**
     * 将指定的View作为Tab标签，添加一个新的Tab到TabWidget中。
     */
    private void setupTabs() {
        // Tab contents are placed in R.id.realtabcontent and managed by the support fragment
        // manager.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        for (int i = 0, len = tabFragments.length; i < len; i++) {
            TabHost.TabSpec spec = tabHost.newTabSpec(tabTitles[i]).setIndicator(
                this.createTabView(i));
            tabHost.addTab(spec, tabFragments[i], null);
            // With the default listener removed, switching goes through the TabItemClickListener
            // on each item's tab_item_layout, which also moves the blue dot.
            tabHost.getTabWidget().getChildTabViewAt(i)
                .setOnClickListener(null);// 禁用tab系统默认点击事件
        }
        tabHost.getTabWidget().setDividerDrawable(R.color.transparent);

        // The listener is attached only after all tabs are added, so currentTab is seeded by hand
        // on the next line instead of by a change callback.
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
        currentTab = "工作台";
        // After setCurrentTab(0), a click on tab 0's item layout runs TabItemClickListener, which
        // shows that tab's blue dot and records it in tabDotImage.
        tabHost.setCurrentTab(0);
        //Select first tab
        tabHost.getTabWidget().getChildTabViewAt(0)
            .findViewById(R.id.tab_item_layout).performClick();
    }

    /** 如果有待处理的消息Tab切换请求，则执行切换 */
    private void switchToMessageTabIfPending() {
        // Index 2 is the tab whose item holds the message badge; clicking it goes through
        // TabItemClickListener, so the blue dot moves too.
        if (pendingMessageTab && tabHost != null) {
            tabHost.getTabWidget().getChildTabViewAt(2)
                .findViewById(R.id.tab_item_layout).performClick();
            pendingMessageTab = false;
        }
    }

    /** 如果有待处理的工作台Tab切换请求，则执行切换 */
    private void switchToWorkTabIfPending() {
        // Runs after the message-tab switch in onResume, so when both flags are set, tab 0 ends up
        // selected.
        if (pendingWorkTab && tabHost != null) {
            tabHost.getTabWidget().getChildTabViewAt(0)
                .findViewById(R.id.tab_item_layout).performClick();
            pendingWorkTab = false;
        }
    }

    /** 根据页签索引创建对应的标签View（含蓝点、图标、点击事件） */
    private View createTabView(final int index) {
        // The layout holds four icon groups (tab_1 to tab_4); each call inflates a fresh copy and
        // keeps only the group for its index.
        View view = View.inflate(this, R.layout.item_home_tab, null);
        View iconView = null;
        ImageView imgBlueDot = null;
        // The index picks the group and its blue-dot image; setupTabs passes only 0 to 3, bounded
        // by the length of tabFragments.
        switch (index) {
            case 0:
                iconView = view.findViewById(R.id.tab_1);
                imgBlueDot = (ImageView) iconView.findViewById(R.id.tab_blue_dot_img1);
                break;
            case 1:
                iconView = view.findViewById(R.id.tab_2);
                imgBlueDot = (ImageView) iconView.findViewById(R.id.tab_blue_dot_img2);
                break;
            case 2:
                iconView = view.findViewById(R.id.tab_3);
                imgBlueDot = (ImageView) iconView.findViewById(R.id.tab_blue_dot_img3);
                break;
            case 3:
                iconView = view.findViewById(R.id.tab_4);
                imgBlueDot = (ImageView) iconView.findViewById(R.id.tab_blue_dot_img4);
                break;
            default:
                iconView = new View(this);
                imgBlueDot = new ImageView(this);
                break;
        }

        ImageView mIconImg = (ImageView) iconView.findViewById(R.id.ivIcon);
        mIconImg.setImageResource(tabIcons[index]);

        TextView mNameTxt = (TextView) iconView.findViewById(R.id.txtName);
        mNameTxt.setText(tabTitles[index]);
        // The title is set but hidden, so tabs show icons only.
        mNameTxt.setVisibility(View.GONE);

        tabIconImage = mIconImg;
        RelativeLayout tabItemLayout = (RelativeLayout) iconView.findViewById(R.id.tab_item_layout);

        // Each item gets its own listener that carries that tab's dot, icon and index.
        tabItemLayout.setOnClickListener(new TabItemClickListener(this, imgBlueDot, mIconImg, index));
        // Only tab 2's group has its message badge view looked up and kept.
        if(index==2){
            messageRedDot = iconView.findViewById(R.id.community_message_item_red_dot);
        }

        // The chosen group is detached from the inflated layout because Android refuses to add a
        // view that still has a parent; removeAllViews also drops the other three groups.
        ViewGroup parent = (ViewGroup) iconView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }

        return iconView;
    }

    /** 检查服务时间，距本地记录的时间超过15天则强制重新登录 */
    public void checkServiceTime() {
        // 本地记录的时间
        long mTokenUpdateTime = SharedPreferencesUtil.getInstance().get("KEY_SERVICE_TIME_INFO", 0L);
        // Server time comes as a date string from MainApplication; when it is empty, the local
        // clock is used instead.
        String serviceTime = MainApplication.getInstance().getTime();
        if (TextUtils.isEmpty(serviceTime)) {
            // 本地当前时间
            long mBeginTime = System.currentTimeMillis();
            // 1296000000 ms is 15 × 86,400,000 ms, i.e. 15 days. Example: stored 1,000,000,000,000
            // and now 1,001,296,000,001 exceeds the sum by 1 ms, so forceRelogin runs. With
            // nothing stored, the base is 0 and any real clock value is past the limit.
            if (mBeginTime > mTokenUpdateTime + 1296000000L) {
                forceRelogin(mBeginTime);
            }
        } else {
            // 服务端时间
            Date dtService = new Date(serviceTime);
            // 本地未记录时保存服务端时间
            if (mTokenUpdateTime == 0) {
                // A first call with a server time only records it; the 15-day check starts on a
                // later call.
                SharedPreferencesUtil.getInstance().put("KEY_SERVICE_TIME_INFO", dtService.getTime());
            } else if (dtService.getTime() > mTokenUpdateTime + 1296000000L) {
                // 服务端时间超过15天 强制重启
                forceRelogin(dtService.getTime());
            }
            // Logs the gap in ms between server time and the stored time.
            Log.i("ForcedRestart", "dt:" + (dtService.getTime() - mTokenUpdateTime));
        }
    }

    /* 强制重启跳转 */
    @Override
    public void forceRelogin(long timeMillis) {
        // resetLogin receives the time the check used, server or local; the activity then opens
        // login and finishes, so onCreate and onResume stop at their isFinishing checks.
        DataManager.getInstance().resetLogin(timeMillis);
        LoginActivity.entryActivity(this);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the personal data fragment, and only while it is the visible tab;
        // otherwise nothing beyond the base call handles them.
        CommunityPersonalDataFragment fragment = getPersonalDataFragment();
        if (fragment != null) {
            fragment.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_home);
        // Titles must exist before setupTabs, which uses them as tab ids and labels.
        tabTitles = new String[]{
            getString(R.string.community_work_plat),
            getString(R.string.community_personal_data),
            getString(R.string.community_company_title),
            getString(R.string.community_mine)
        };

        loginFlag = getIntent().getBooleanExtra("isLogin", false);

        tabHost = (FragmentTabHostEx) findViewById(android.R.id.tabhost);
        setupTabs();

        // The expiry check and the restart flag run before any push setup; either may call
        // forceRelogin, which finishes the activity, hence the isFinishing return.
        checkServiceTime();
        handleRestartIntent(getIntent());
        if (isFinishing()) {
            return;
        }

        // The push service starts without a permission check; only the PushManager and its
        // listener depend on PermissionChecker.
        initPushService();// 初始化推送服务

        if (PermissionChecker.isGranted(this)) {
            pushManager = new PushManager(this);
        }
        // startPushListening repeats the same permission check, so it uses pushManager under the
        // same condition that created it.
        startPushListening();
        // The launching intent is handed over together with pushManager, which is null when
        // permission was not granted.
        PushManager.handleIntent(this, getIntent(), pushManager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the push listener before unregistering from EventBus, pairing with
        // startPushListening and the register call in onCreate.
        stopPushListening();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. On tab 0 the task moves to the background instead of finishing;
        // on the personal data tab the fragment may handle it; on any other tab, or when the
        // fragment declines, tab 0 is selected.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentTab != null) {
                if (currentTab.equals(tabTitles[0])) {// 工作平台
                    moveTaskToBack(true);
                } else if (getPersonalDataFragment() != null && getPersonalDataFragment().handleKeyEvent(keyCode, event)){
                    // 个人数据页已处理返回键
                    return true;
                } else {
                    // setCurrentTab plus the click keeps the selected tab and the blue dot in
                    // step.
                    if (tabHost != null) {
                        tabHost.setCurrentTab(0);
                        tabHost.getTabWidget().getChildTabViewAt(0)
                            .findViewById(R.id.tab_item_layout).performClick();
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance gets the same restart and push-intent handling as onCreate, but
        // without the 15-day check.
        handleRestartIntent(intent);
        PushManager.handleIntent(this, intent, pushManager);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume of push handling go through PushManager's static helpers with the
        // possibly null pushManager.
        PushManager.pause(this, pushManager);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // forceRelogin may have finished the activity in onCreate; nothing below should run then.
        if (isFinishing()) {
            return;
        }

        // Tab switches requested through onEvent are applied here, when the activity is in front
        // again.
        switchToMessageTabIfPending();
        switchToWorkTabIfPending();

        // The badge is refreshed from the shared count in MainApplication, which pushes and
        // MessageCountCallback keep updated.
        int countMsg = MainApplication.getInstance().getMessage_num();
        updateMessageRedDot(countMsg);

        // Re-posts the current tab on every resume, not only on a tab change.
        postTabChangeEvent();

        PushManager.resume(this, pushManager);
        // 更新红点状态
        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_RED_DOT_STATE"));
    }

    /** 根据当前Tab发送对应的切换事件广播 */
    final void postTabChangeEvent() {
        Log.i(TAG, "102 currentTab:" + currentTab);
        // Maps tab position to event type: index 0 to 0, 1 to 5, 2 to 4, 3 to 3, and an unmatched
        // id falls back to 0. Example: currentTab equal to tabTitles[2] posts type 4. The length
        // checks guard against fewer than four titles.
        if (currentTab.equals(tabTitles[0])) {
            EventBus.getDefault().post(new EventBusObject(
                "EVENT_STATE_HOME_TAB_ITEM_CHANGE", 0));
        } else if (tabTitles.length > 1
            && currentTab.equals(tabTitles[1])) {
            EventBus.getDefault().post(new EventBusObject(
                "EVENT_STATE_HOME_TAB_ITEM_CHANGE", 5));
        } else if (tabTitles.length > 2
            && currentTab.equals(tabTitles[2])) {
            EventBus.getDefault().post(new EventBusObject(
                "EVENT_STATE_HOME_TAB_ITEM_CHANGE", 4));
        } else if (tabTitles.length > 3
            && currentTab.equals(tabTitles[3])) {
            EventBus.getDefault().post(new EventBusObject(
                "EVENT_STATE_HOME_TAB_ITEM_CHANGE", 3));
        } else {
            EventBus.getDefault().post(new EventBusObject(
                "EVENT_STATE_HOME_TAB_ITEM_CHANGE", 0));
        }

    }

    /**
     * EventBus calls this on the posting thread. For EVENT_STATE_HOME_TAB_CONTENT_CHANGE, type 2
     * or 0 only queues a switch that onResume performs; other types are ignored.
     */
    public void onEvent(EventBusObject eventObject) {
        // 首页tab下标切换
        if ("EVENT_STATE_HOME_TAB_CONTENT_CHANGE"
            .equals(eventObject.getKey()) && tabHost != null) {
            if (2 == eventObject.getType()) {
                if (tabHost.getCurrentTab() != 2) {
                    // 延迟切换到消息Tab（在onResume中执行）
                    pendingMessageTab = true;
                } else {
                    pendingMessageTab = false;
                }
            } else if (eventObject.getType() == 0) {
                if (tabHost.getCurrentTab() != 0) {
                    // 切换到工作台Tab标记为待处理（在onResume中执行）
                    pendingWorkTab = true;
                } else {
                    pendingWorkTab = false;
                }
            }
        }

        // The ordinary and the forced logout keys both lead to handleLoginFailure from the base
        // class.
        if ("EVENT_STATE_USER_LOGIN_FAILURE".equals(eventObject.getKey())) { // EventBus-重新登录
            Log.i("vcvcvc", "336 " );
            handleLoginFailure();
        }else if("EVENT_STATE_USER_LOGIN_FAILURE_FORCE".equals(eventObject.getKey())){ // EventBus-强制下线
            Log.i("vcvcvc", "340" );
            handleLoginFailure();
        }
    }

    /**
     * EventBus calls this on the main thread, so the badge view can be changed directly; it
     * receives the same events as onEvent.
     */
    public void onEventMainThread(EventBusObject eventObject) {
        if ("EVENT_STATE_USER_EXIT".equals(eventObject.getKey())) {
            updateMessageRedDot(MainApplication.getInstance().getMessage_num());
        }
        //消息红点
        if ("EVENT_STATE_MESSAGE_COUNT_CHANGE".equals(eventObject.getKey())) {
            updateMessageRedDot(MainApplication.getInstance().getMessage_num());
        }
        //推送通知事件
        if ("EVENT_STATE_MESSAGE_PUSH_CHANGE".equals(eventObject.getKey())) {
            // While tab 2 is shown, the push is forwarded as EVENT_STATE_MESSAGE_ADD_CHANGE and
            // the count stays the same; otherwise the count rises by one. Example: 3 unread
            // becomes 4 and the badge shows 4.
            if (tabHost.getCurrentTab() == 2) {
                EventBus.getDefault().post(new EventBusObject("EVENT_STATE_MESSAGE_ADD_CHANGE"));
            } else {
                int countMsg = MainApplication.getInstance().getMessage_num() + 1;
                MainApplication.getInstance().setMessage_num(countMsg);
                updateMessageRedDot(countMsg);
            }
        }
    }

    /* 处理强制重启意图：带重启标记时跳转登录页 */
    private void handleRestartIntent(Intent intent) {
        // The flag comes from startRestartLogin. Unlike checkServiceTime there is no 15-day test:
        // the flag alone forces login, using the server time when present and the local clock
        // otherwise.
        if (intent != null && intent.getBooleanExtra(RESTART_LOGIN_ARG, false)) {
            String serviceTime = MainApplication.getInstance().getTime();
            long mBeginTime;
            if (!TextUtils.isEmpty(serviceTime)) {
                mBeginTime = new Date(serviceTime).getTime();
            } else {
                // 本地当前时间
                mBeginTime = System.currentTimeMillis();
            }
            forceRelogin(mBeginTime);
        }
    }

    /** 初始化推送服务 */
    private void initPushService() {
        // init is called before start on each onCreate that gets this far.
        PushService.getInstance().init();
        PushService.getInstance().start();
    }

    /** 根据未读消息数更新消息页签红点，大于0时显示badge，否则隐藏 */
    private void updateMessageRedDot(int countMsg) {
        if (tabHost == null) {
            return;
        }

        // The badge lives in tab 2's indicator; the method returns quietly if the tab host or that
        // indicator is missing.
        View viewItem = tabHost.getTabWidget().getChildTabViewAt(2);
        if (viewItem == null) {
            return;
        }
        TextView txtUnReadMsg;
        // The badge text is read from MainApplication again, not from countMsg. In the push path
        // both are equal, because setMessage_num runs just before.
        if (countMsg > 0) {
            // Zero or a negative count hides the badge; any positive count shows it with the
            // shared count as text.
            txtUnReadMsg = (TextView) viewItem.findViewById(R.id.community_message_item_red_dot);
            txtUnReadMsg.setVisibility(View.VISIBLE);
            UIHelper.setText(txtUnReadMsg, String.valueOf(MainApplication.getInstance().getMessage_num()));
        } else {
            viewItem.findViewById(R.id.community_message_item_red_dot).setVisibility(View.GONE);
        }
    }

    /** 开始监听（仅检查通过后执行） */
    public void startPushListening() {
        // Without permission, pushManager was not created in onCreate, so this returns before
        // touching it.
        if (!PermissionChecker.isGranted(this)) {
            return;
        }

        pushManager.setListener(new PushListener(this));
    }

    /** 停止监听 */
    public void stopPushListening() {
        // Mirrors startPushListening; the extra null check covers a pushManager that was not
        // created.
        if (!PermissionChecker.isGranted(this)) {
            return;
        }

        if (pushManager != null) {
            pushManager.setListener(null);
        }
    }

    /**
     * 启动MainActivity
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; from
        // an Activity, the new screen joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Intent extra read by handleRestartIntent in onCreate and onNewIntent.
     */
    private static final String RESTART_LOGIN_ARG = "ARG_RESTART_LOGIN";

    /** 启动MainActivity并携带强制重启标记，接收方会跳转登录页 */
    public static void startRestartLogin(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(RESTART_LOGIN_ARG, true);
        context.startActivity(intent);
    }

    /** 带登录态标记启动MainActivity */
    public static void startWithLogin(Context context, boolean isLogin) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Read back in onCreate into loginFlag.
        intent.putExtra("isLogin", isLogin);
        context.startActivity(intent);
    }
    /**
     * Asks the server for the unread count for queryType; the answer arrives later in
     * MessageCountCallback.
     */
    private void fetchMessageCount(final String queryType) {
        ModelManager.getInstance().getRequestProvider().getMessageCount(queryType, new MessageCountCallback(this, queryType), "");
    }

    /** Tab switches come only from the tab items: remember the tab and tell the fragments. */
    static class TabChangeListener implements TabHost.OnTabChangeListener {
        private final MainActivity activity;

        TabChangeListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTabChanged(String tabId) {
            // Tab ids are titles, so currentTab stores the title before the event for the new tab
            // is posted.
            activity.currentTab = tabId;
            activity.postTabChangeEvent();
        }
    }

    /** Selects its tab and marks it with the blue dot. */
    static class TabItemClickListener implements View.OnClickListener {
        private final MainActivity activity;
        private final ImageView blueDot;
        private final ImageView icon;
        private final int index;

        TabItemClickListener(MainActivity activity, ImageView blueDot, ImageView icon, int index) {
            this.activity = activity;
            this.blueDot = blueDot;
            this.icon = icon;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Hides the previously shown dot so only the clicked tab's dot remains visible, then
            // records this tab's dot and icon.
            if (activity.tabDotImage != null) {
                activity.tabDotImage.setVisibility(View.INVISIBLE);
            }
            blueDot.setVisibility(View.VISIBLE);
            activity.tabDotImage = blueDot;
            activity.tabIconImage = icon;
            // When the tab changes, TabChangeListener updates currentTab and posts the tab event.
            activity.tabHost.setCurrentTab(index);
        }
    }

    /** A push that reached the screen counts as a new message. */
    static class PushListener implements PushManager.Listener {
        private final MainActivity activity;

        PushListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPush(String payload) {
            Log.i(activity.TAG, "push:" + payload);
            // Posting leaves the count and badge update to onEventMainThread, which EventBus runs
            // on the main thread.
            EventBus.getDefault().post(new EventBusObject("EVENT_STATE_MESSAGE_PUSH_CHANGE"));
        }
    }

    static class MessageCountCallback extends OnResponseListener<MessageCountEntityWrapper> {
        private final MainActivity activity;
        private final String queryType;

        MessageCountCallback(MainActivity activity, String queryType) {
            this.activity = activity;
            this.queryType = queryType;
        }

        @Override
        public void onResponse(MessageCountEntityWrapper response) {
            // Only a non-null response whose code equals "000000" updates the shared count and the
            // badge; any other response leaves both as they were.
            if (response != null && "000000".equals(response.getCode())) {
                MainApplication.getInstance().setMessage_num(response.getCount());
                activity.updateMessageRedDot(response.getCount());
            }
        }

        @Override
        public void onErrorResponse(String content, String errorMessage) {
            // Errors are only logged, together with the query type.
            Log.i(activity.TAG, "message count " + queryType + ": " + errorMessage);
        }
    }
}
