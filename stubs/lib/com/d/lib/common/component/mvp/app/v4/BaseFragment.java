package com.d.lib.common.component.mvp.app.v4;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.common.component.mvp.MvpView;

/**
 * Stand-in for com.d.lib common's MVP BaseFragment (androidx fragments). When the view is created
 * it inflates getLayoutRes(), builds the presenter with getPresenter(), attaches getMvpView() to
 * it, then calls bindView(root) and init(), in that order. The presenter is detached when the view
 * is destroyed. mContext and mActivity are the host, set on attach.
 */
public abstract class BaseFragment<P extends MvpBasePresenter> extends Fragment implements MvpView {

    protected Context mContext;
    protected Activity mActivity;
    protected P mPresenter;
    protected View mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutRes(), container, false);
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(getMvpView());
        }
        bindView(mRootView);
        init();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    protected abstract int getLayoutRes();

    protected abstract MvpView getMvpView();

    public abstract P getPresenter();

    protected void bindView(View rootView) {
    }

    protected abstract void init();
}
