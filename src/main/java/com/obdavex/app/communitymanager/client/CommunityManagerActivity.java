package com.obdavex.app.communitymanager.client;

import com.obdavex.app.communitymanager.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.obdavex.app.communitymanager.Fragment.company.CommunityCompanyFragment;
import com.obdavex.app.communitymanager.Fragment.me.CommunityMeFragment;
import com.obdavex.app.communitymanager.Fragment.message.CommunityMessageFragment;
import com.obdavex.app.communitymanager.Fragment.square.CommunityManagerFragment;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.communitymanager.push.PushUtil;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;
import com.obdavex.app.communitymanager.utils.JsonUtil;
import com.obdavex.app.communitymanager.utils.UIHelper;
import com.obdavex.app.communitymanager.widget.tab.FragmentTabHostEx;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 首页
 */
public class CommunityManagerActivity extends BaseActivity {

    private boolean isLogin = false;
    private FragmentTabHostEx tabhost;
    private FrameLayout home_view;
    private View viewMsgUnread;

    /**
     * The three arrays are parallel by index: entry i of each describes tab i. Keep them the same
     * length and order. The texts also serve as the tab tags that updateStatusBarColor matches
     * against.
     */
    private Class fragmentArray[] = {
            CommunityManagerFragment.class,
            CommunityMessageFragment.class,
            CommunityCompanyFragment.class,
            CommunityMeFragment.class
    };

    private int mImageViewArray[] = {
            R.drawable.icon_dock_index,
            R.drawable.icon_dock_message,
            R.drawable.icon_dock_rules,
            R.drawable.icon_dock_my
    };

    private String mTextviewArray[] = {
            "工作台", "消息", "公司标准", "我的"
    };

    /**
     * Tag of the selected tab. It starts empty, which updateStatusBarColor treats the same as the
     * first tab.
     */
    private String currentTab = "";
    /**
     * lastImage is the dot of the selected tab and lastImageWhite is its plain icon. Each tab
     * click swaps both.
     */
    private ImageView lastImage, lastImageWhite;
    /**
     * These flags are set in onEvent and only acted on in onResume, so the requested tab switch
     * happens once this page is visible again.
     */
    private boolean isPerformClickMessage = false;
    private boolean isPerformClickSquare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_home);

        // Restores the saved login into MainApplication before any tab fragment is created. An
        // empty value leaves the application's login untouched.
        String json = SharedPreferencesUtil.getInstance().get("KEY_LOGIN_INFO");
        if (!TextUtils.isEmpty(json)) {
            LoginEntityWrapper entity = JsonUtil.fromJson(json, LoginEntityWrapper.class);
            MainApplication.getInstance().setLoginEntityWrapper(entity);
        }

        isLogin = getIntent().getBooleanExtra("isLogin", false);
        tabhost = (FragmentTabHostEx) findViewById(android.R.id.tabhost);
        initView();
        // Runs after initView, so tabhost already exists even if a forced re-login finishes this
        // activity.
        onForcedRestart();
        PushUtil.getInstance(getApplicationContext()).onStartService();
    }

    private void initView() {
        home_view = (FrameLayout) findViewById(R.id.home_view);
        tabhost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        int count = fragmentArray.length;

        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = tabhost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
            tabhost.addTab(tabSpec, fragmentArray[i], null);
            // Removes the tab widget's own click handling. Tabs change only through
            // tab_item_layout's listener, which also runs the highlight animation.
            tabhost.getTabWidget().getChildTabViewAt(i).setOnClickListener(null);
        }

        tabhost.getTabWidget().setDividerDrawable(R.color.transparent);

        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                if (s != null) {
                    currentTab = s;
                    updateStatusBarColor();
                }
            }
        });

        // setCurrentTab alone does not set the dot and icon state. The click below runs the same
        // path as a user tap.
        tabhost.setCurrentTab(0);
        tabhost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.tab_item_layout).performClick();
    }

    /**
     * Posts a code for the selected tab so listeners can pick their status bar color: tab 0 → 0,
     * tab 1 → 2, tab 2 → 4, tab 3 → 3. Any other tag, including the initial empty one, falls back
     * to 0.
     */
    private void updateStatusBarColor() {
        Log.i(TAG, "102 currentTab:" + currentTab);
        if (currentTab.equals(mTextviewArray[0])) {
            EventBus.getDefault().post(new EventBusObject("EVENT_STATE_HOME_TAB_ITEM_CHANGE", 0));
        } else if (mTextviewArray.length > 1 && currentTab.equals(mTextviewArray[1])) {
            EventBus.getDefault().post(new EventBusObject("EVENT_STATE_HOME_TAB_ITEM_CHANGE", 2));
        } else if (mTextviewArray.length > 2 && currentTab.equals(mTextviewArray[2])) {
            EventBus.getDefault().post(new EventBusObject("EVENT_STATE_HOME_TAB_ITEM_CHANGE", 4));
        } else if (mTextviewArray.length > 3 && currentTab.equals(mTextviewArray[3])) {
            EventBus.getDefault().post(new EventBusObject("EVENT_STATE_HOME_TAB_ITEM_CHANGE", 3));
        } else {
            EventBus.getDefault().post(new EventBusObject("EVENT_STATE_HOME_TAB_ITEM_CHANGE", 0));
        }
    }

    /**
     * item_home_tab holds all four tab layouts, and the one for index is picked out. Only indexes
     * 0 to 3 have a layout, so callers must stay within them.
     */
    private View getTabItemView(final int index) {
        View view = View.inflate(this, R.layout.item_home_tab, null);
        RelativeLayout tab_item_layout;
        ImageView img_dot, img_blue_dot;
        switch (index) {
            case 0:
                view = view.findViewById(R.id.tab_1);
                img_dot = (ImageView) view.findViewById(R.id.tab_blue_dot_img1);
                break;
            case 1:
                view = view.findViewById(R.id.tab_2);
                img_dot = (ImageView) view.findViewById(R.id.tab_blue_dot_img2);
                break;
            case 2:
                view = view.findViewById(R.id.tab_3);
                img_dot = (ImageView) view.findViewById(R.id.tab_blue_dot_img3);
                break;
            case 3:
                view = view.findViewById(R.id.tab_4);
                img_dot = (ImageView) view.findViewById(R.id.tab_blue_dot_img4);
                break;
            default:
                view = new View(this);
                img_dot = new ImageView(this);
                break;
        }

        final ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        ivIcon.setImageResource(mImageViewArray[index]);

        TextView txtName = (TextView) view.findViewById(R.id.txtName);
        txtName.setText(mTextviewArray[index]);
        img_blue_dot = img_dot;
        lastImageWhite = ivIcon;

        tab_item_layout = (RelativeLayout) view.findViewById(R.id.tab_item_layout);
        tab_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverts the previously selected tab by hiding its dot and showing its icon
                // again. lastImage is null only before the first click.
                if (lastImage != null) {
                    lastImage.clearAnimation();
                    lastImage.setVisibility(View.INVISIBLE);
                    lastImageWhite.setVisibility(View.VISIBLE);
                }

                lastImage = img_blue_dot;
                lastImageWhite = ivIcon;

                img_blue_dot.setVisibility(View.VISIBLE);
                Animation tagItemShade = AnimationUtils.loadAnimation(CommunityManagerActivity.this, R.anim.tag_item_shade);
                tagItemShade.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The field is read when the animation ends, not when it starts, so this
                        // hides whichever icon is selected at that moment.
                        if (lastImageWhite != null) {
                            lastImageWhite.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                img_blue_dot.startAnimation(tagItemShade);
                tabhost.setCurrentTab(index);
            }
        });

        if (index == 1) {
            viewMsgUnread = view.findViewById(R.id.community_message_item_red_dot);
        }
        // The picked layout is still attached to the inflated root. It must be detached before the
        // tab host adds it as an indicator, because a view can have only one parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }

        return view;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies switches requested in onEvent. The message switch runs before the first-tab
        // switch, so if both are pending, the first tab is shown last.
        openMessageView();
        openSquareView();
        updateRedDot(MainApplication.getInstance().getMessage_num());
        updateStatusBarColor();
    }

    private void openSquareView() {
        if (isPerformClickSquare) {
            if (tabhost != null) {
                tabhost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.tab_item_layout).performClick();
                isPerformClickSquare = false;
            }
        }
    }

    private void openMessageView() {
        if (isPerformClickMessage) {
            if (tabhost != null) {
                tabhost.getTabWidget().getChildTabViewAt(1).findViewById(R.id.tab_item_layout).performClick();
                isPerformClickMessage = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs on the main thread, so views may be updated here.
     */
    public void onEventMainThread(EventBusObject object) {
        if ("EVENT_STATE_USER_EXIT".equals(object.getKey())) {
            updateRedDot(MainApplication.getInstance().getMessage_num());
        }

        if ("EVENT_STATE_MESSAGE_COUNT_CHANGE".equals(object.getKey())) {
            updateRedDot(MainApplication.getInstance().getMessage_num());
        }

        // If the message tab (1) is open, the push is forwarded as an add event. Otherwise the stored unread
        // count goes up by one and the badge shows it.
        if ("EVENT_STATE_MESSAGE_PUSH_CHANGE".equals(object.getKey())) {
            if (tabhost.getCurrentTab() == 1) {
                EventBus.getDefault().post(new EventBusObject("EVENT_STATE_MESSAGE_ADD_CHANGE"));
            } else {
                int num = MainApplication.getInstance().getMessage_num() + 1;
                MainApplication.getInstance().setMessage_num(num);
                updateRedDot(num);
            }
        }
    }

    public void onEvent(EventBusObject object) {
        if ("EVENT_STATE_HOME_TAB_CONTENT_CHANGE".equals(object.getKey())) {
            if (tabhost != null) {
                // Types 2 and 0 only mark a pending switch, and only if that tab is not already
                // current. Type -1 switches to the first tab immediately.
                if (2 == object.getType()) {
                    if (tabhost.getCurrentTab() != 1) {
                        isPerformClickMessage = true;
                    } else {
                        isPerformClickMessage = false;
                    }
                } else if (object.getType() == 0) {
                    if (tabhost.getCurrentTab() != 0) {
                        isPerformClickSquare = true;
                    } else {
                        isPerformClickSquare = false;
                    }
                } else if (-1 == object.getType()) {
                    tabhost.setCurrentTab(0);
                    tabhost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.tab_item_layout).performClick();
                }
            }
        }
    }

    /**
     * 检测强制重启应用
     */

    public void onForcedRestart() {
        // 15 days in milliseconds: 15 × 24 × 3600 × 1000 = 1,296,000,000.
        long validity = 15 * 24 * 3600 * 1000L;
        // 0 means no time has been stored yet.
        long last_time = SharedPreferencesUtil.getInstance().get("KEY_SERVICE_TIME_INFO", 0L);
        // The time held by MainApplication takes precedence, and the device clock decides only
        // when it is empty. With nothing stored (0), any current clock is more than 15 days past
        // 0, so that branch forces a re-login.
        String time = MainApplication.getInstance().getTime();
        if (TextUtils.isEmpty(time)) {
            long currentTime = System.currentTimeMillis();
            if (currentTime > last_time + validity) {
                onRestartLogin(currentTime);
            }
        } else {
            // Date(String) throws IllegalArgumentException for text it cannot parse.
            Date dateTime = new Date(time);
            // The first time value only seeds the store and never forces a re-login.
            if (last_time == 0) {
                SharedPreferencesUtil.getInstance().put("KEY_SERVICE_TIME_INFO", dateTime.getTime());
            } else {
                if (dateTime.getTime() > last_time + validity) {
                    onRestartLogin(dateTime.getTime());
                }
            }
            Log.i("ForcedRestart", "dt:" + (dateTime.getTime() - last_time));
        }

    }

    /**
     * Stores the time first so the next check counts from now. It then clears the saved login so
     * onCreate has nothing to restore, and hands off to LoginActivity.
     */
    private void onRestartLogin(long time) {
        SharedPreferencesUtil.getInstance().put("KEY_SERVICE_TIME_INFO", time);
        SharedPreferencesUtil.getInstance().put("KEY_LOGIN_INFO", "");
        finishAllActivitysExceptMainView();
        LoginActivity.entryActivity(CommunityManagerActivity.this);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        PushUtil.getInstance(getApplicationContext()).onStopService();
    }

    /**
     * SINGLE_TOP | CLEAR_TOP reuses an existing instance and removes activities above it.
     * entryActivityNewTask adds NEW_TASK so it can also be started from a non-activity context.
     */
    public static void entryActivity(Context context) {
        Intent intent = new Intent(context, CommunityManagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void entryActivityNewTask(Context context) {
        Intent intent = new Intent(context, CommunityManagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void entryActivity(Context context, boolean isLogin) {
        Intent intent = new Intent(context, CommunityManagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isLogin", isLogin);
        context.startActivity(intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes all activities, not only this one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAllActivitys();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The badge sits on the message tab (1) and is shown only for a positive count. Its text comes from
     * MainApplication, not from num, so callers must store the count first.
     */
    private void updateRedDot(int num) {
        if (tabhost != null) {
            View messageView =  tabhost.getTabWidget().getChildTabViewAt(1);
            if (messageView != null) {
                if (num > 0) {
                    TextView textView =  (TextView) messageView.findViewById(R.id.community_message_item_red_dot);
                    textView.setVisibility(View.VISIBLE);
                    UIHelper.setText(textView,String.valueOf(MainApplication.getInstance().getMessage_num()));
                } else {
                    messageView.findViewById(R.id.community_message_item_red_dot).setVisibility(View.GONE);
                }
            }
        }
    }
}
