/*
 * Keeps one lazily made instance. init must run before start, since start calls onStartService on
 * the PushUtil that init stores and throws NullPointerException if it is missing.
 */
package com.obdavex.app.communitymanager.push;

import com.obdavex.app.communitymanager.common.ModelManager;

/**
 * The home screen's entry to the app's push (PushUtil): init binds it to the app, start starts it.
 */
public class PushService {

    private static PushService instance;
    private PushUtil pushUtil;

    public static PushService getInstance() {
        if (instance == null) {
            instance = new PushService();
        }
        return instance;
    }

    public void init() {
        pushUtil = PushUtil.getInstance(ModelManager.getInstance().getAppContext());
    }

    public void start() {
        pushUtil.onStartService();
    }
}
