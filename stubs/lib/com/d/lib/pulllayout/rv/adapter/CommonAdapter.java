package com.d.lib.pulllayout.rv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.d.lib pulllayout's CommonAdapter: a RecyclerView adapter over a list, every
 * row inflated from one layout, or from the layout a MultiItemTypeSupport picks per row;
 * subclasses fill a row in convert(position, holder, item). setDatas replaces the list (the caller
 * then notifies).
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas != null ? datas : new ArrayList<T>();
        mLayoutId = layoutId;
    }

    public CommonAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> support) {
        this(context, datas, 0);
        mMultiItemTypeSupport = support;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setDatas(List<T> datas) {
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    @Override
    public int getItemViewType(int position) {
        return mMultiItemTypeSupport != null
                ? mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position)) : 0;
    }

    @Override
    public CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mMultiItemTypeSupport != null ? mMultiItemTypeSupport.getLayoutId(viewType) : mLayoutId;
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new CommonHolder(view, layoutId);
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        convert(position, holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public abstract void convert(int position, CommonHolder holder, T item);
}
