package com.d.lib.pulllayout.rv.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for com.d.lib pulllayout's CommonHolder: a RecyclerView row that remembers the layout
 * it was inflated from (layoutId) and sets its child views by id.
 */
public class CommonHolder extends RecyclerView.ViewHolder {

    public final int layoutId;
    private final SparseArray<View> views = new SparseArray<>();

    public CommonHolder(View itemView, int layoutId) {
        super(itemView);
        this.layoutId = layoutId;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
