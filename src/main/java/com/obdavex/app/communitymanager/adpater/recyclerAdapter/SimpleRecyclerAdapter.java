/*
 * Generic RecyclerView adapter over a list set by setItems. Row clicks and long clicks from
 * SimpleViewHolder are forwarded to optional listeners. Binding goes through the holder's final
 * bind methods, which record the item and index for its click handlers before calling the subclass
 * hook.
 */
package com.obdavex.app.communitymanager.adpater.recyclerAdapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter<SimpleViewHolder<T>> {

    /**
     * The list is kept by reference; a caller that changes it must call a notify method itself.
     */
    protected List<T> items;

    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder<T> simpleViewHolder, int i) {
        simpleViewHolder.bind(items.get(i), i);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder<T> simpleViewHolder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind through onBind. Otherwise only onBindPayloads
        // runs. Example: notifyItemChanged(0) with no payload arrives here with an empty list and
        // rebinds row 0 fully.
        if (payloads.isEmpty()) {
            simpleViewHolder.bind(items.get(position), position);

        } else {
            simpleViewHolder.bind(items.get(position), position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return items == null ? 0 : items.size();
    }

    private OnItemClickListener<T> clickListener;

    public void setOnItemClickListener(OnItemClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Package-private, so holders in this package can report taps; without a listener the tap is
     * dropped.
     */
    void notifyItemClick(T item, int index) {
        if (clickListener != null) {
            clickListener.onItemClick(item, index);
        }
    }

    private OnItemLongClickListener<T> longClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.longClickListener = listener;
    }

    void notifyItemLongClick(T item, int index) {
        if (longClickListener != null) {
            longClickListener.onItemLongClick(item, index);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int index);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(T item, int index);
    }
}
