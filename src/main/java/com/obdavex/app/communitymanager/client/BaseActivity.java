/*
 * Base for the app's screens: onCreate sets up a title-less window, a short log tag, an optional
 * forced-update check, a progress dialog and, by default, a transparent status bar. Each created
 * screen is added to a static list and removed on destroy, and the static finish helpers walk that
 * list to close screens together. Resume and pause report the screen to the analytics provider as
 * page start and end. The login helpers clear or reset stored login data before opening the login
 * screen.
 */
package com.obdavex.app.communitymanager.client;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.analytics.AnalyticsProvider;
import com.obdavex.app.communitymanager.common.DataManager;
import com.obdavex.app.communitymanager.utils.Util;
import com.obdavex.app.communitymanager.utils.logic.UpgradeUtil;
import com.obdavex.app.communitymanager.widget.SystemBar.StatusBarUtil;
import com.obdavex.app.communitymanager.widget.SystemBar.SystemBarTintManager;

import java.util.ArrayList;

public class BaseActivity extends FragmentActivity {

    /**
     * Holds the base context, not the activity, and stays null until onCreate has run.
     */
    public Context context;
    protected TextView tv_title;
    /**
     * Empty until onCreate sets it from the class name.
     */
    public String TAG = "";
    private ProgressDialog mProgressDialog;
    /**
     * Read in onCreate, so a subclass must call the setter before super.onCreate to skip the
     * forced-update check.
     */
    private boolean isCheckForceUpdate = true;

    public boolean isCheckForceUpdate() {
        return isCheckForceUpdate;
    }



    public void setCheckForceUpdate(boolean checkForceUpdate) {
        isCheckForceUpdate = checkForceUpdate;
    }

    private boolean statusBarTransparent = true;

    /** Called before super.onCreate: false keeps the window's own status bar. */
    public void setStatusBarTransparent(boolean statusBarTransparent) {
        this.statusBarTransparent = statusBarTransparent;
    }

    public BaseActivity getSelfActivity() {
        return this;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any setContentView call, since Android refuses window features after
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TAG = getClass().getName();
        // The prefix is 16 characters long. Those first 16 characters are cut whether or not they
        // match the prefix: "com.obdavex.app.communitymanager.client.BaseActivity" becomes
        // "communitymanager.client.BaseActivity".
        String pkg = "com.obdavex.app.";
        // Names of 16 characters or fewer are left whole.
        if (pkg.length() < TAG.length()) {
            TAG = TAG.substring(pkg.length(), TAG.length());
        }
        if (isCheckForceUpdate()) {
            UpgradeUtil.getInstance().checkForceUpdate(getSelfActivity());
        }
        // Added on each create and removed only in onDestroy, so the list keeps screens until they
        // are destroyed, finishing ones included.
        activities.add(this);
        context = getBaseContext();
        // One dialog per screen, reused by setLoadingVisible.
        mProgressDialog = new ProgressDialog(this);
        if (statusBarTransparent) {
            onRefreshStatusBar();
        }
    }

    public void onRefreshStatusBar() {
        // Below KitKat the status bar is left as it is; from Lollipop the layout draws behind a
        // transparent bar, and on KitKat a translucent flag with a tint manager is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                this.getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
            } else {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                SystemBarTintManager tintManager = new SystemBarTintManager(this);// 状态栏着色
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setTintResource(R.color.transparent);// 通知栏显示的色彩
                tintManager.setNavigationBarTintEnabled(true);// 导航栏着色
            }

        }
    }

    /**
     * Static and shared by all screens, holding each activity until its onDestroy runs.
     */
    public static ArrayList<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }


    //设置状态栏字体颜色模式
    public void onRefreshStatusBarColor(boolean isNeedBlack) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isNeedBlack) {
                StatusBarUtil.setStatusBarDarkMode(getSelfActivity(), true);
            } else {
                StatusBarUtil.setStatusBarDarkMode(getSelfActivity(), false);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause; the activity object is the key, so each resume starts
        // a new timed page.
        AnalyticsProvider.getInstance().onPageStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsProvider.getInstance().onPageEnd(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the finish helpers no longer reach this screen.
        activities.remove(this);
        super.onDestroy();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // tv_title is not assigned here; while it is null only the window title changes.
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (tv_title != null) {
            tv_title.setText(titleId);
        }
    }


    public void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().toString().length());
    }

    /** The login has run out: reset it as of timeMillis and open login. */
    public void forceRelogin(long timeMillis) {
        // Only this screen is finished here, while handleLoginFailure closes every screen in the
        // list.
        DataManager.getInstance().resetLogin(timeMillis);
        LoginActivity.entryActivity(this);
        finish();
    }

    /** The server refused the login: drop it, close every screen and open login. */
    public void handleLoginFailure() {
        DataManager.getInstance().cleanLoginData();
        // The loop finishes this screen too, yet it can still start login, because finish only
        // schedules the close.
        finishAllActivitys();
        LoginActivity.entryActivity(this);
    }

    public static void finishAllActivitysExceptMainView() {
        // Finishes only CommunityManagerActivity instances; every other screen stays open.
        for (Activity activity : activities) {
            if (activity instanceof CommunityManagerActivity) {
                Log.i("finish", "activity:" + activity.getLocalClassName());
                activity.finish();
            }
        }
    }

    public static void finishAllActivitys() {
        // finish does not run onDestroy at once, so the list is not changed while this loop walks
        // it.
        for (Activity activity : activities) {
            Log.i("finish", "activity:" + activity.getLocalClassName());
            activity.finish();
        }
    }

    /** Before super.onCreate: false shows the screen full screen, without the status bar. */
    public void setStatusBarVisible(boolean visible) {
        if (visible) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setLoadingVisible(boolean visible) {
        // A show request on a finishing screen falls through to the dismiss branch, so no dialog
        // appears on a closing window; hiding a dialog that is not showing does nothing.
        if (visible && !isFinishing()) {
            mProgressDialog.show();
        } else if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        // Runs on every finish, including those called by the static helpers and the login
        // methods.
        Util.hideKeyboard(this);
        super.finish();
    }

}
