/*
 * Keeps one lazily built instance tied to the application context and passes share requests on to
 * ShareMenu. The success listener goes to the menu directly, and it is also wrapped together with
 * failure in a ResultListener. That wrapper routes the later H5 result callback by its state.
 */
package com.obdavex.app.communitymanager.module.share;

import android.app.Activity;
import android.content.Context;

import com.example.umshare.bean.ShareWebBean;
import com.example.umshare.share.OnShareListener;
import com.example.umshare.share.ShareMenu;
import com.example.umshare.toH5.OnShareH5Listener;

/**
 * Opens the share menu for a bean and tells success or failure how the share ended.
 */
public class ShareDispatcher {
    private static ShareDispatcher instance;
    private final Context context;

    private ShareDispatcher(Context context) {
        this.context = context;
    }

    public static ShareDispatcher getInstance(Context context) {
        // Later calls ignore their context argument. Only the first call's application context is
        // kept.
        if (instance == null) {
            instance = new ShareDispatcher(context.getApplicationContext());
        }
        return instance;
    }

    public void share(Activity activity, ShareWebBean bean, OnShareListener success, OnShareListener failure) {
        // success reaches the menu both directly and through ResultListener. failure reaches it
        // only through the wrapper.
        ShareMenu.getInstance().showPopwindow(activity, bean, success, new ResultListener(success, failure));
    }

    /** Only the end of a share counts: "success" goes to success, "cancel" and failures to failure. */
    static class ResultListener implements OnShareH5Listener {
        private final OnShareListener success;
        private final OnShareListener failure;

        ResultListener(OnShareListener success, OnShareListener failure) {
            this.success = success;
            this.failure = failure;
        }

        @Override
        public void onShareH5(String function, String state, String platform, String message) {
            // Calls with any other function name are dropped. The argument order changes on the
            // way out: onShareH5 takes function, state, platform, message, while onShare gets
            // platform, state, message.
            if ("shareResult".equals(function)) {
                ("success".equals(state) ? success : failure).onShare(platform, state, message);
            }
        }
    }
}
