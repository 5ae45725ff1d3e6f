package com.d.lib.common.component.mvp.app.v4;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.d.lib.common.component.mvp.MvpBasePresenter;

/**
 * Stand-in for com.d.lib common's BaseFragmentActivity (androidx fragments): shows
 * getLayoutRes() and then runs init(), where subclasses put their fragment in. P names the
 * presenter type of the screen; these host activities use none of their own.
 */
public abstract class BaseFragmentActivity<P extends MvpBasePresenter> extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        init();
    }

    protected abstract int getLayoutRes();

    protected abstract void init();
}
