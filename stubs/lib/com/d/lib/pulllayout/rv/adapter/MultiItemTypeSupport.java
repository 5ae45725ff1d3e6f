package com.d.lib.pulllayout.rv.adapter;

/**
 * Stand-in for com.d.lib pulllayout's MultiItemTypeSupport: for a CommonAdapter with several row
 * layouts, the view type of each row and the layout of each view type.
 */
public interface MultiItemTypeSupport<T> {

    int getLayoutId(int viewType);

    int getItemViewType(int position, T t);
}
