package com.d.lib.common.component.loader.v4;

import android.view.View;
import android.view.ViewGroup;

import com.d.lib.common.component.loader.MvpBaseLoaderView;
import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.common.component.mvp.app.v4.BaseFragment;
import com.d.lib.pulllayout.PullRecyclerLayout;
import com.d.lib.pulllayout.loader.CommonLoader;
import com.d.lib.pulllayout.rv.adapter.CommonAdapter;

import java.util.List;

/**
 * Stand-in for com.d.lib common's BaseLoaderFragment (androidx fragments): a screen whose layout
 * holds one PullRecyclerLayout (pull_list, found by type). initList() puts getAdapter() in it and
 * builds the page loader, whose pulls call onLoad(page); init() then loads the first page. The
 * presenter answers through setData (the page's rows) or loadError. Subclasses take clicks
 * (onClick) of the views they wire.
 */
public abstract class BaseLoaderFragment<M, P extends MvpBasePresenter> extends BaseFragment<P>
        implements MvpBaseLoaderView<M>, View.OnClickListener {

    protected PullRecyclerLayout pull_list;
    protected CommonAdapter<M> mAdapter;
    protected CommonLoader<M> mCommonLoader;

    @Override
    protected void bindView(View rootView) {
        pull_list = findPullList(rootView);
    }

    @Override
    protected void init() {
        initList();
        mCommonLoader.refresh();
    }

    protected void initList() {
        mAdapter = getAdapter();
        pull_list.setAdapter(mAdapter);
        mCommonLoader = new CommonLoader<>(pull_list, mAdapter);
        mCommonLoader.setOnLoaderListener(new CommonLoader.OnLoaderListener() {
            @Override
            public void onRefresh() {
                onLoad(mCommonLoader.page);
            }

            @Override
            public void onLoadMore() {
                onLoad(mCommonLoader.page);
            }
        });
    }

    protected abstract CommonAdapter<M> getAdapter();

    /**
     * Ask the presenter for page `page` (1 = first).
     */
    protected abstract void onLoad(int page);

    @Override
    public void setData(List<M> datas) {
        mCommonLoader.loadSuccess(datas);
    }

    @Override
    public void loadError() {
        mCommonLoader.loadError();
    }

    private static PullRecyclerLayout findPullList(View view) {
        if (view instanceof PullRecyclerLayout) {
            return (PullRecyclerLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PullRecyclerLayout found = findPullList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
