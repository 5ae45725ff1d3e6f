package com.d.lib.pulllayout.loader;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.d.lib.pulllayout.rv.adapter.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.d.lib pulllayout's CommonLoader: pages a PullRecyclerLayout's CommonAdapter.
 * A pull down (or refresh()) asks its listener for page 1, a pull up for the next page. The rows
 * that come back (loadSuccess) replace the list on page 1 and are appended after it; a page
 * shorter than the page count (setPageCount, default 10) is the last, and later pull-ups ask for
 * nothing. loadError goes back to the page before. Either ends the pull.
 */
public class CommonLoader<T> {

    public int page = 1;
    private int pageCount = 10;
    private boolean hasMore = true;
    private final PullRecyclerLayout list;
    private final CommonAdapter<T> adapter;
    private OnLoaderListener listener;

    public interface OnLoaderListener {
        void onRefresh();

        void onLoadMore();
    }

    public CommonLoader(PullRecyclerLayout list, CommonAdapter<T> adapter) {
        this.list = list;
        this.adapter = adapter;
        list.setOnRefreshListener(new PullRecyclerLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setOnLoaderListener(OnLoaderListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        page = 1;
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void loadMore() {
        if (!hasMore) {
            list.finish();
            return;
        }
        page++;
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    public void loadSuccess(List<T> datas) {
        List<T> rows = datas != null ? datas : new ArrayList<T>();
        if (page == 1) {
            adapter.setDatas(new ArrayList<>(rows));
        } else {
            adapter.getDatas().addAll(rows);
        }
        hasMore = rows.size() >= pageCount;
        adapter.notifyDataSetChanged();
        list.finish();
    }

    public void loadError() {
        if (page > 1) {
            page--;
        }
        list.finish();
    }
}
