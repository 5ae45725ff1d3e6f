package com.d.lib.common.component.mvp;

import android.content.Context;

/**
 * Stand-in for com.d.lib common's MvpBasePresenter: a presenter built on a context (the
 * application's, so it holds no screen) that its screen attaches to while its view lives. Results
 * that come back after detachView() find no view: check isViewAttached() first.
 */
public class MvpBasePresenter<V extends MvpView> {

    protected Context mContext;
    private V mView;

    public MvpBasePresenter(Context context) {
        mContext = context;
    }

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}
