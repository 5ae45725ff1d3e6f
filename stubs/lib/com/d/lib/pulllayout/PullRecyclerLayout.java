package com.d.lib.pulllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.d.lib pulllayout's PullRecyclerLayout: a vertical RecyclerView list (built in
 * code; getListView()) that refreshes when pulled down at its top and loads more when pushed up
 * past its end. Each pull calls the OnRefreshListener once and the next waits for finish().
 * setCanPullDown / setCanPullUp turn either off. Header views (addHeaderView) scroll above the
 * rows of the adapter given to setAdapter.
 */
public class PullRecyclerLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout swipeLayout;
    private final PullRecyclerView listView;
    private final HeaderAdapter headerAdapter = new HeaderAdapter();
    private OnRefreshListener onRefreshListener;
    private boolean canPullUp = true;
    private boolean loading;

    public PullRecyclerLayout(Context context) {
        this(context, null);
    }

    public PullRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new PullRecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        swipeLayout = new SwipeRefreshLayout(context);
        swipeLayout.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onRefreshListener == null || loading) {
                    swipeLayout.setRefreshing(false);
                    return;
                }
                loading = true;
                onRefreshListener.onRefresh();
            }
        });
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && canPullUp && !loading && onRefreshListener != null
                        && !recyclerView.canScrollVertically(1)) {
                    loading = true;
                    onRefreshListener.onLoadMore();
                }
            }
        });
    }

    public PullRecyclerView getListView() {
        return listView;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        listView.setAdapter(new ConcatAdapter(headerAdapter, adapter));
    }

    public void addHeaderView(View view) {
        headerAdapter.views.add(view);
        headerAdapter.notifyItemInserted(headerAdapter.views.size() - 1);
    }

    public void setCanPullDown(boolean can) {
        swipeLayout.setEnabled(can);
    }

    public void setCanPullUp(boolean can) {
        canPullUp = can;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /**
     * Ends the running pull (refresh or load more).
     */
    public void finish() {
        loading = false;
        swipeLayout.setRefreshing(false);
    }

    /**
     * The list. setOnItemClickListener reports a click on a row (not a header) with the row's
     * position in its adapter; there is no AdapterView, so the parent argument is null. It takes
     * the rows' own click listeners.
     */
    public static class PullRecyclerView extends RecyclerView {

        private AdapterView.OnItemClickListener onItemClickListener;

        private final OnClickListener rowClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder holder = getChildViewHolder(v);
                int position = holder.getBindingAdapterPosition();
                if (onItemClickListener != null && !(holder.getBindingAdapter() instanceof HeaderAdapter)
                        && position != NO_POSITION) {
                    onItemClickListener.onItemClick(null, v, position, holder.getItemId());
                }
            }
        };

        public PullRecyclerView(Context context) {
            super(context);
            addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    if (onItemClickListener != null) {
                        view.setOnClickListener(rowClick);
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            });
        }

        public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
            onItemClickListener = listener;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setOnClickListener(rowClick);
            }
        }
    }

    private static class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final List<View> views = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(views.get(viewType)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return views.size();
        }
    }
}
