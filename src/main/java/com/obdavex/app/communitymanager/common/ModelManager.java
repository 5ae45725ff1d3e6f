/*
 * A lazily built singleton. The constructor sets up the main-thread handler, the request provider
 * and the pool, while the context stays null until init; the debug flag starts false and is only
 * changed through setDebug.
 */
package com.obdavex.app.communitymanager.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obdavex.app.communitymanager.http.RequestProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds what the whole app shares: the application context, a handler on the main thread, the
 * request provider and a thread pool for background work. MainApplication calls init once.
 */
public class ModelManager {

    private static ModelManager mModelManager;

    private Context mAppContext;
    private Handler mMainHandler;
    private RequestProvider mRequestProvider;
    private ExecutorService mThreadPool;
    private boolean isDebug = false;

    public static ModelManager getInstance() {
        if (mModelManager == null) {
            mModelManager = new ModelManager();
        }
        return mModelManager;
    }

    private ModelManager() {
        // Bound to the main looper, so work posted from any thread runs on the UI thread.
        mMainHandler = new Handler(Looper.getMainLooper());
        mRequestProvider = RequestProvider.getInstance();
        // A cached pool creates threads as needed and reuses idle ones, with no fixed limit.
        mThreadPool = Executors.newCachedThreadPool();
    }

    public void init(Context context) {
        // Keeps the application context rather than the one passed in, so no activity is held for
        // the life of the process; getAppContext returns null before this runs.
        mAppContext = context.getApplicationContext();
    }

    public Context getAppContext() {
        return mAppContext;
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }

    public RequestProvider getRequestProvider() {
        return mRequestProvider;
    }

    public ExecutorService getThreadPool() {
        return mThreadPool;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }
}
