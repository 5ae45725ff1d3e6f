/*
 * Shows the user's messages in a pull-to-refresh list and loads them from the request provider in
 * pages of page_size entries, with page holding the offset of the next page. A first-page request
 * hands the result to the adapter's onRefresh, while load more appends to the adapter's data. Both
 * end the pull gesture with SUCCEED or FAIL. The shared flag isShowLoadingDialog decides whether a
 * request shows the shared loading dialog. EventBus events for tab changes and new messages either
 * reload the list or, while the fragment is not resumed, raise the application-wide message count.
 */
package com.obdavex.app.communitymanager.Fragment.message;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obdavex.app.communitymanager.Fragment.BaseFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.adpater.MyAdapter;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.model.entity.message.MessageEntityWrapper;
import com.obdavex.app.communitymanager.utils.UIHelper;
import com.obdavex.app.communitymanager.utils.Util;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;
import com.obdavex.app.communitymanager.widget.PullableListView.PullToRefreshLayout;
import com.obdavex.app.communitymanager.widget.PullableListView.PullableListView;
import com.obdavex.app.communitymanager.widget.dialog.AnimtionDialog;
import com.obdavex.app.communitymanager.widget.dialog.TipsDialog;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * @desction: 消息
 */
public class CommunityMessageFragment extends BaseFragment {
    //标题部分
    private TitleCommonLayout title_layout;
    private TextView title_bar_left_txt;
    private TextView title_bar_title_txt;
    private TextView title_bar_right_txt;

    private PullableListView mCommunityMessageListView;
    private PullToRefreshLayout mCommunityMessagePullToRefreshLayout;
    private MyAdapter mCommunityMessageAdapter;

    /**
     * Starts true, so the first load shows the dialog. A pull refresh, or a new-message reload
     * while resumed, clears it, and a home-tab change of type 2 sets it again.
     */
    private boolean isShowLoadingDialog = true;
    /**
     * Offset counted in entries rather than page numbers: it moves 0, 20, 40 as pages of page_size
     * load.
     */
    private int page = 0;
    private int page_size = 20;
    private boolean isNeedRefresh = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.card_community_message_list_layout, null);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        title_layout = (TitleCommonLayout) getView().findViewById(R.id.title_layout);
        title_bar_left_txt = title_layout.getTitle_bar_left_txt();
        title_bar_title_txt = title_layout.getTitle_bar_title_txt();
        title_bar_right_txt = title_layout.getTitle_bar_right_txt();
        title_bar_title_txt.setText(R.string.community_message_title);
        title_bar_left_txt.setVisibility(View.INVISIBLE);

        mCommunityMessagePullToRefreshLayout = (PullToRefreshLayout) getView().findViewById(R.id.refresh_view);
        mCommunityMessageListView = (PullableListView) mCommunityMessagePullToRefreshLayout.findViewById(R.id.content_view);
        // The refresh layout is given the list view so it can drive both pull-down refresh and
        // pull-up load more on it.
        mCommunityMessagePullToRefreshLayout.setListView(mCommunityMessageListView);

        setTopViewPadding(title_layout);

        requestCommunityListData();
        initCommunityPullView();
        initCommunityListView();

        // The first listener re-requests the first page, skipped when Util.isFastClick() returns
        // true; the second does nothing.
        initCommon(4, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(Util.isFastClick())) {
                    requestCommunityListData();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Only on KITKAT and later. Posting defers onPaddingTop until the queued runnable runs on the
     * view.
     */
    private void setTopViewPadding(final View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    onPaddingTop(view);
                }
            });
        }
    }

    /**
     * Replaces the top padding with the status bar height instead of adding to it, and keeps the
     * other three sides. For example, a top padding of 8 with a 60-pixel status bar becomes 60.
     * Setting the same layout params back requests a new layout.
     */
    private void onPaddingTop(View view) {
        int statusBarHeight = UIHelper.getStatusBarHeight(getSelfActivity());
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        view.setLayoutParams(params);
        view.setPadding(paddingLeft, statusBarHeight, paddingRight, paddingBottom);
    }


    private void initCommunityPullView() {
        mCommunityMessagePullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The flag stays false for later requests, including load more, until a home-tab
                // change sets it again.
                isShowLoadingDialog = false;
                requestCommunityListData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                requestCommunityListDataLoadMore();
            }
        });
    }

    private void initCommunityListView() {
        mCommunityMessageAdapter = new MyAdapter(getContext(), new ArrayList<MessageEntityWrapper.SentLogsBean>());
        mCommunityMessageListView.setAdapter(mCommunityMessageAdapter);
        // The common view layout is shown in place of the list while the adapter holds no
        // messages.
        mCommunityMessageListView.setEmptyView(getView().findViewById(R.id.common_view_layout));
        mCommunityMessageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens a tips dialog with the message's full content; the context check skips it
                // once the fragment has no context.
                MessageEntityWrapper.SentLogsBean data = (MessageEntityWrapper.SentLogsBean) mCommunityMessageAdapter.getItem(position);
                if (null != data && getContext() != null) {
                    TipsDialog mTipsDialog = TipsDialog.getInstanceShare(getContext(), data.getMsgContent());
                    mTipsDialog.show();
                }
            }
        });

    }


    /**
     * 网络:获取消息列表(第一页)
     **/
    public void requestCommunityListData() {
        // The answer closes the dialog that this request showed, whatever the flag is by then.
        final boolean showLoadingDialog = isShowLoadingDialog;
        if (getSelfActivity() != null && showLoadingDialog) {
            AnimtionDialog.getInstanceShare(getSelfActivity()).show();
        }
        // Resetting before the call makes the request ask for offset 0.
        page = 0;
        ModelManager.getInstance().getRequestProvider().getMessageListInfo(String.valueOf(page_size), String.valueOf(page), "", new OnResponseListener<MessageEntityWrapper>() {
            @Override
            public void onResponse(MessageEntityWrapper data) {
                if (getSelfActivity() != null && showLoadingDialog) {
                    AnimtionDialog.getInstanceShare(getSelfActivity()).onDismiss();
                }
                // A first page always leaves the next offset at page_size, even when two first-page
                // loads overlap. Failed requests leave it unchanged.
                page = page_size;
                // The first page goes through the adapter's onRefresh, whereas load more adds to
                // getData() directly.
                mCommunityMessageAdapter.onRefresh(data.getSentLogs());
                mCommunityMessagePullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }

            @Override
            public void onErrorResponse(String content, String errorStr) {
                ToastUtil.show(errorStr);
                if (getSelfActivity() != null && showLoadingDialog) {
                    AnimtionDialog.getInstanceShare(getSelfActivity()).onDismiss();
                }
                mCommunityMessagePullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            }
        }, this);
    }

    /**
     * 网络:加载更多消息
     **/
    private void requestCommunityListDataLoadMore() {
        // Load more never changes the flag, so it shows the dialog only if the last change left it
        // true, for example after a home-tab change but not after a pull refresh.
        final boolean showLoadingDialog = isShowLoadingDialog;
        if (getSelfActivity() != null && showLoadingDialog) {
            AnimtionDialog.getInstanceShare(getSelfActivity()).show();
        }
        // Requests page_size entries starting at the current offset. A failed call leaves page as
        // it was, so pulling again asks for the same offset.
        ModelManager.getInstance().getRequestProvider().getMessageListInfo(String.valueOf(page_size), String.valueOf(page), "", new OnResponseListener<MessageEntityWrapper>() {
            @Override
            public void onResponse(MessageEntityWrapper data) {
                if (getSelfActivity() != null && showLoadingDialog) {
                    AnimtionDialog.getInstanceShare(getSelfActivity()).onDismiss();
                }
                page += page_size;
                // New entries go straight into the adapter's list, and notifyDataSetChanged
                // redraws the list.
                if (null != mCommunityMessageAdapter.getData()) {
                    mCommunityMessageAdapter.getData().addAll(data.getSentLogs());
                    mCommunityMessageAdapter.notifyDataSetChanged();
                }
                mCommunityMessagePullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }

            @Override
            public void onErrorResponse(String content, String errorStr) {
                ToastUtil.show(errorStr);
                if (getSelfActivity() != null && showLoadingDialog) {
                    AnimtionDialog.getInstanceShare(getSelfActivity()).onDismiss();
                }
                mCommunityMessagePullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            }
        }, this);
    }


    /**
     * True only between onResume and onPause, and onStart also clears it. It decides whether a new
     * message reloads the list or only raises the count.
     */
    private boolean isResume = false;

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        onRefreshStatusBarColor(true);
    }

    /**
     * Reloads the first page; whether the dialog shows depends on isShowLoadingDialog at call
     * time.
     */
    private void onRefresh() {
        requestCommunityListData();
    }

    @Override
    public void onStart() {
        super.onStart();
        isResume = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread, which the view and dialog calls below need.
     */
    public void onEventMainThread(EventBusObject object) {
        // Only type 2 of the home-tab change reloads this list with the dialog.
        if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(object.getKey()) && 2 == object.getType()) {
            onRefreshStatusBarColor(true);
            isShowLoadingDialog = true;
            requestCommunityListData();
        }

        // While resumed, a new message triggers a reload without the dialog. Otherwise the
        // application-wide count goes up by one, for example from 3 to 4, and a count-change event
        // is posted.
        if ("EVENT_STATE_MESSAGE_ADD_CHANGE".equals(object.getKey())) {
            if (isResume) {
                isShowLoadingDialog = false;
                onRefresh();
            } else {
                int count = MainApplication.getInstance().getMessage_num();
                count += 1;
                MainApplication.getInstance().setMessage_num(count);
                EventBus.getDefault().post(new EventBusObject("EVENT_STATE_MESSAGE_COUNT_CHANGE"));
            }
        }
    }

    /**
     * Delivered on the posting thread, unlike onEventMainThread. Login only sets isNeedRefresh,
     * and logout calls clearData.
     */
    public void onEvent(EventBusObject object) {
        if ("EVENT_STATE_USER_LOGIN".equals(object.getKey())) {
            isNeedRefresh = true;
        }
        if ("EVENT_STATE_USER_EXIT".equals(object.getKey())) {
            //登出清除当前的数据
            clearData();
        }
    }

    /**
     * 退出登录的时候需要清除之前所有的数据
     */
    private void clearData() {


    }

}
