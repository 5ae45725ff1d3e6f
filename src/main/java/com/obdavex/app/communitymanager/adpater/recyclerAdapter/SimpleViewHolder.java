/*
 * Base holder that binds one item. When built with an adapter, it routes taps and long presses on
 * the whole row to that adapter, together with the item and index last bound. Subclasses override
 * onBind for full binds and onBindPayloads for partial ones.
 */
package com.obdavex.app.communitymanager.adpater.recyclerAdapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SimpleViewHolder<T> extends RecyclerView.ViewHolder {

    private View itemView;
    public SimpleRecyclerAdapter<T> adapter;

    public SimpleViewHolder(View itemView) {
        // Without an adapter no click or long-click handlers are installed.
        this(itemView, null);
    }

    public SimpleViewHolder(View itemView, @Nullable SimpleRecyclerAdapter<T> adapter) {
        super(itemView);
        this.itemView = itemView;
        // The handlers and the adapter reference are set together, so a handler never runs with a
        // null adapter.
        if (adapter != null) {
            this.clickHandler = new ClickHandler();
            this.itemView.setOnClickListener(clickHandler);

            this.longClickHandler = new LongClickHandler();
            this.itemView.setOnLongClickListener(longClickHandler);

            this.adapter = adapter;
        }
    }

    private ClickHandler clickHandler;
    private LongClickHandler longClickHandler;

    /**
     * The handlers' item and index are updated before onBind, so a tap always reports what the
     * holder currently shows. The method is final so subclasses cannot skip this step.
     */
    public final void bind(T item, int index) {
        if (clickHandler != null) {
            clickHandler.item = item;
            clickHandler.index = index;
        }
        if (longClickHandler != null) {
            longClickHandler.item = item;
            longClickHandler.index = index;
        }

        onBind(item, index);
    }

    /**
     * Same bookkeeping as bind, but only the payload hook runs, and it is not given the index.
     */
    public final void bind(T item, int index,List<Object> payloads) {
        if (clickHandler != null) {
            clickHandler.item = item;
            clickHandler.index = index;
        }
        if (longClickHandler != null) {
            longClickHandler.item = item;
            longClickHandler.index = index;
        }

        onBindPayloads(item, payloads);
    }

    protected void onBind(T item, int index) {

    }

    protected void onBindPayloads(T item, List<Object> payloads) {

    }

    protected Context getContext() {
        return itemView.getContext();
    }

    private class ClickHandler implements View.OnClickListener {

        T item;
        int index;

        @Override
        public void onClick(View v) {
            adapter.notifyItemClick(item, index);
        }
    }

    private class LongClickHandler implements View.OnLongClickListener {

        T item;
        int index;

        @Override
        public boolean onLongClick(View v) {
            adapter.notifyItemLongClick(item, index);

            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }
}
