/*
 * Loads a project's patrol report and shows it as a list grouped by department that can be opened
 * and closed. fetchTasks sends the request with the fragment's project guid. PatrolReportCallback
 * hands the rows to loadReports, which builds one row list per department in itemsByDepartment and
 * puts only each department's header into items, the list the adapter draws. Tapping a header runs
 * toggleItem, which splices that department's rows into items or takes them out again, and then
 * has the adapter redraw. The fragment and its adapter hold the same items list, so the click
 * listener's positions and getView always read the same rows.
 */
package com.obdavex.app.communitymanager.Fragment.word;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdavex.app.communitymanager.Fragment.BaseFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.model.entity.square.PatrolEntityWrapper;
import com.obdavex.app.communitymanager.utils.DimenUtil;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;
import com.obdavex.app.communitymanager.widget.dialog.AnimtionDialog;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommunityMePatrolTaskFragment extends BaseFragment {

    /**
     * Read from the "ptyProjectGuid" argument in onActivityCreated. It must be set before
     * initViews, because initViews starts the request that sends it.
     */
    private String projectGuid;

    private TitleCommonLayout titleLayout;
    private TextView leftText, titleText, rightText;
    private ListView listView;

    /**
     * Rebuilt by refreshList each time reports load; toggleItem redraws through the current one.
     */
    private PatrolListAdapter adapter;
    /**
     * Rows currently on screen. After a load these are only the department headers, in the order
     * each department first appears. Expanding a department splices its full row list in at its
     * header's place.
     */
    private ArrayList<PatrolListItem> items = new ArrayList<>();
    /**
     * Every row of each department, keyed by department name: header first, then the summary row,
     * then one detail row per post. It is kept while a group is collapsed, so expanding can put
     * the rows back.
     */
    private HashMap<String, ArrayList<PatrolListItem>> itemsByDepartment = new HashMap<>();
    /**
     * Group number stamped on each new row through createItem and raised once per new department.
     * loadReports does not reset it, so a reload numbers groups after the previous ones.
     */
    private int groupCount = 0;

    /**
     * Must run after the view exists, since it looks views up through getView(); it ends by
     * starting the report request.
     */
    private void initViews() {
        titleLayout = (TitleCommonLayout) getView().findViewById(R.id.title_layout);
        leftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        rightText = titleLayout.getTitle_bar_right_txt();
        listView = (ListView) getView().findViewById(R.id.community_company_listview);

        titleText.setText(R.string.community_patrol_title_en);
        // The title bar's left text acts as back and closes the host activity.
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        fetchTasks();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.card_community_company_list_layout, null);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Made once: a view rebuilt before onDestroy finds it already made.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Expects arguments to be set. The guid is read before initViews so that fetchTasks sends
        // it.
        Bundle bundle = getArguments();
        projectGuid = bundle.getString("ptyProjectGuid");
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A home-tab change event of type 4 is treated like this page becoming visible, the same call
     * onResume makes.
     */
    public void onEventMainThread(EventBusObject object) {
        if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(object.getKey())
                && 4 == object.getType()) {

            onVisibilityChangedToUser(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisibilityChangedToUser(true);
    }

    /**
     * Shows the shared loading dialog only when an activity is attached; PatrolReportCallback
     * dismisses it on success and on error.
     */
    private void fetchTasks() {
        Activity activity = getSelfActivity();
        if (activity != null) {
            AnimtionDialog.getInstanceShare(activity).show();
        }
        ModelManager.getInstance().getRequestProvider().requestPatrolReport(projectGuid, new PatrolReportCallback(this), this);
    }

    /**
     * Rebuilds both collections from scratch, then refreshList redraws. Example: rows A/guard 2/5,
     * A/clean 1/3, A/guard 1/1 first give department A the list [header, summary, guard 2/5, clean
     * 1/3]. The third row then merges into guard as 3/6 and moves it last, giving [header,
     * summary, clean 1/3, guard 3/6]. items holds only A's header.
     */
    final void loadReports(List<PatrolEntityWrapper.ReportBeansBean> reportItems) {
        items.clear();
        itemsByDepartment.clear();
        ArrayList<PatrolListItem> listItems;

        for (PatrolEntityWrapper.ReportBeansBean item : reportItems) {
            // A department seen for the first time gets a header, a summary and a detail row for
            // this report. Only the header goes on screen, so every group starts collapsed.
            if (itemsByDepartment.get(item.getDepName()) == null) {
                listItems = new ArrayList<>();
                PatrolListItem headerItem = createHeaderItem(item);
                PatrolListItem summaryItem = createSummaryItem(item);
                PatrolListItem detailInfo = createDetailItem(item, null);

                listItems.add(headerItem);
                listItems.add(summaryItem);
                listItems.add(detailInfo);

                groupCount++;
                items.add(headerItem);
                itemsByDepartment.put(item.getDepName(), listItems);
            } else {
                // 相同部门的项目
                listItems = itemsByDepartment.get(item.getDepName());
                boolean foud = false;
                // Looks for an existing detail row with the same post name. The header (null data)
                // and the summary (PatrolFilterInfo data) are skipped.
                for (PatrolListItem i : listItems) {
                    Object data = i.getData();
                    if (data == null) {
                        continue;
                    }
                    if (data instanceof PatrolEntityWrapper.ReportBeansBean) {
                        PatrolEntityWrapper.ReportBeansBean bean = (PatrolEntityWrapper.ReportBeansBean) data;
                        if (bean.getPName().equals(item.getPName())) {
                            // 同一岗位合并计数，并移到部门列表末尾
                            bean.setToReceiveCount(bean.getToReceiveCount() + item.getToReceiveCount());
                            bean.setAllCount(bean.getAllCount() + item.getAllCount());
                            i.setData(bean);
                            listItems.remove(i);
                            listItems.add(i);
                            itemsByDepartment.put(item.getDepName(), listItems);
                            foud = true;
                            break;
                        }
                    }
                }
                // A post not yet listed in this department gets its own detail row at the end.
                if (!foud) {
                    listItems.add(createDetailItem(item, null));
                }
                itemsByDepartment.put(item.getDepName(), listItems);
            }
        }

        refreshList();
    }

    /**
     * Builds a new adapter over the shared items list each time. Item clicks toggle only rows with
     * null data, which are the headers; summary and detail rows ignore taps.
     */
    private void refreshList() {

        adapter = new PatrolListAdapter(getContext(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter draws, since both hold the items
                // reference.
                PatrolListItem selectedItem = items.get(position);
                if (selectedItem.getData() == null) {
                    toggleItem(selectedItem);
                }
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * Header rows carry null data, which toggleItem and the click listener use to tell headers
     * apart. The index is groupCount before loadReports raises it.
     */
    private PatrolListItem createHeaderItem(PatrolEntityWrapper.ReportBeansBean item) {
        return createItem(item, null, groupCount, true, false);
    }

    /**
     * The summary row carries a PatrolFilterInfo with fixed captions, which getView draws bold
     * above the department's post rows.
     */
    private PatrolListItem createSummaryItem(PatrolEntityWrapper.ReportBeansBean item) {

        PatrolFilterInfo detailData = new PatrolFilterInfo();
        detailData.setDepartment(item.getDepName());
        detailData.setPost("岗位");
        detailData.setDueDate("今日到期");
        detailData.setScope("全部");

        return createItem(item, detailData, groupCount, false, false);
    }

    /**
     * Detail rows carry the report bean itself as data, so counts later merged into that bean
     * change what the row shows.
     */
    private PatrolListItem createDetailItem(PatrolEntityWrapper.ReportBeansBean item, PatrolListItem summary) {
        return createItem(item, item, groupCount, false, false);
    }

    @NonNull
    private PatrolListItem createItem(PatrolEntityWrapper.ReportBeansBean report, Object data, int groupId, boolean showGroupHeader, boolean folded) {

        PatrolListItem cellItem = new PatrolListItem();
        cellItem.setIndex(groupId);
        cellItem.setGroupName(report.getDepName());
        cellItem.setData(data);
        cellItem.setHeader(showGroupHeader);
        cellItem.setFolded(folded);

        return cellItem;
    }


    /**
     * Expands when the header's folded flag is false and collapses when it is true, so folded true
     * marks a group whose rows are showing. Example: with items [A, B], tapping B's header finds B
     * at index 1, removes it and inserts B's full list [B header, summary, posts...] there.
     * Tapping again drops every B row that has data and keeps the header.
     */
    private void toggleItem(PatrolListItem cellItem) {
        if (!cellItem.isFolded()) {
            // 展开
            ArrayList<PatrolListItem> listItems = itemsByDepartment.get(cellItem.getGroupName());
            int index = 0;
            for (PatrolListItem i : items) {
                // The first row of that department with null data is its header. The loop breaks
                // right after editing items, so it never keeps iterating a changed list.
                if (i.getGroupName().equals(cellItem.getGroupName()) && i.getData() == null) {
                    items.remove(i);
                    // listItems.get(0) is the header, the same object just removed, so it comes
                    // back at the same position with folded set.
                    listItems.get(0).setFolded(true);
                    items.addAll(index, listItems);
                    break;
                }
                index++;
            }
        } else {
            // 收缩
            ArrayList<PatrolListItem> newItems = new ArrayList<>();
            newItems.addAll(items);
            for (PatrolListItem i : items) {
                if (!i.getGroupName().equals(cellItem.getGroupName())) {
                    continue;
                }
                if (i.getData() != null) {
                    newItems.remove(i);
                } else {
                    // The header stays visible and is marked as collapsed again.
                    i.setFolded(false);
                }
            }
            items.clear();
            items.addAll(newItems);
        }
        // items is already the adapter's list; setItems keeps the two the same and
        // notifyDataSetChanged redraws.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * View lookups, cached per recycled row view through setTag.
     */
    class PatrolViewHolder {
        public RelativeLayout layout;
        public ImageView arrowImage;
        public TextView nameText;
        public TextView countText;
        public View splitLine;
    }

    class PatrolListAdapter extends BaseAdapter {

        private ArrayList<PatrolListItem> items = new ArrayList<>();
        private Context context;

        public PatrolListAdapter(Context context, ArrayList<PatrolListItem> items) {
            this.items = items;
            this.context = context;
        }

        public void setItems(ArrayList<PatrolListItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            PatrolViewHolder holder;

            // ListView hands back old row views; the holder saved in the tag avoids repeating the
            // lookups.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_patrol, null);
                holder = new PatrolViewHolder();
                holder.layout = (RelativeLayout) view.findViewById(R.id.item_patrol_layout);
                holder.nameText = (TextView) view.findViewById(R.id.item_patrol_name);
                holder.countText = (TextView) view.findViewById(R.id.item_patrol_txt);
                holder.arrowImage = (ImageView) view.findViewById(R.id.item_patrol_image);
                holder.splitLine = view.findViewById(R.id.split_line);
                view.setTag(holder);
            } else {
                holder = (PatrolViewHolder) view.getTag();
            }
            holder.splitLine.setVisibility(View.VISIBLE);

            // Expects the row layout's parent in item_patrol to be a LinearLayout. Each header
            // after the first gets a 5dp top gap to separate the groups.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
            PatrolListItem item = items.get(position);
            if (item.isHeader() && position > 0) {
                layoutParams.setMargins(0, DimenUtil.dip2px(5.0F), 0, 0);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }

            // Bold is reset first because a recycled view may still carry bold paint from a header
            // or summary row.
            TextPaint nameTextPaint = holder.nameText.getPaint();
            nameTextPaint.setFakeBoldText(false);
            TextPaint countPaint = holder.countText.getPaint();
            countPaint.setFakeBoldText(false);

            if (item.header) {
                nameTextPaint.setFakeBoldText(true);
                holder.nameText.setText(item.getGroupName());
                // Header taps go to this listener on the row layout, which toggles the same row
                // object the list holds.
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleItem(item);
                    }
                });

                holder.countText.setText("");
                holder.countText.setVisibility(View.INVISIBLE);
                holder.arrowImage.setVisibility(View.VISIBLE);

            } else {

                // Summary rows show post and "dueDate/scope" in bold. Detail rows show the post
                // name and "to receive/all", for example 3/6.
                Object data = item.getData();
                if (data != null) {
                    if (data instanceof PatrolFilterInfo) {
                        // 汇总信息
                        PatrolFilterInfo entity = (PatrolFilterInfo) data;
                        holder.nameText.setText(entity.getPost());
                        holder.countText.setText(entity.getDueDate() + "/" + entity.getScope());

                        nameTextPaint.setFakeBoldText(true);
                        countPaint.setFakeBoldText(true);
                    } else if (data instanceof PatrolEntityWrapper.ReportBeansBean) {
                        PatrolEntityWrapper.ReportBeansBean entity = (PatrolEntityWrapper.ReportBeansBean) data;
                        holder.nameText.setText(entity.getPName());
                        holder.countText.setText("" + entity.getToReceiveCount() + "/" + entity.getAllCount());

                    }
                    holder.arrowImage.setVisibility(View.GONE);
                    holder.countText.setVisibility(View.VISIBLE);
                    // Clears a header listener that a recycled view may still carry, so non-header
                    // rows do not toggle.
                    holder.layout.setOnClickListener(null);
                }
            }

            // The arrow drawable follows folded, which toggleItem sets to true while the group is
            // expanded.
            if (item.isFolded()) {
                holder.arrowImage.setImageResource(R.drawable.icon_arrows_folded_gray);
            } else {
                holder.arrowImage.setImageResource(R.drawable.icon_arrows_unfolded_gray);
            }

            // The split line is hidden under the last row of the list and under the last row of
            // each group, where the next row's group name differs. The size check comes first, so
            // position + 1 is never read past the end.
            if (position == items.size() - 1
                    || !item.getGroupName().equals(items.get(position + 1).getGroupName())) {
                holder.splitLine.setVisibility(View.GONE);
            } else {
                holder.splitLine.setVisibility(View.VISIBLE);
            }

            holder.layout.setLayoutParams(layoutParams);

            return view;
        }
    }


    /**
     * One list row: index is the group number, groupName is the department, and data is null for
     * headers, a PatrolFilterInfo for the summary row and the report bean for detail rows. Only
     * toggleItem changes folded, and only on headers.
     */
    public class PatrolListItem implements Serializable {
        private int index;
        private String groupName;
        private boolean header = false;
        private boolean folded = false;
        private Object data;


        public PatrolListItem() {
        }

        public int getIndex() {
            return index;
        }

        public String getGroupName() {
            return groupName;
        }

        public boolean isHeader() {
            return header;
        }

        public boolean isFolded() {
            return folded;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setFolded(boolean state) {
            this.folded = state;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public void setHeader(boolean header) {
            this.header = header;
        }
    }

    /**
     * Fixed captions for a department's summary row. department is set, but getView shows only
     * post, dueDate and scope.
     */
    public class PatrolFilterInfo implements Serializable{
        private String scope;
        private String department;
        private String post;
        private String dueDate;

        public PatrolFilterInfo() {

        }

        public String getScope() {
            return scope;
        }

        public String getDepartment() {
            return department;
        }

        public String getPost() {
            return post;
        }

        public String getDueDate() {
            return dueDate;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public void setDueDate(String dueDate) {
            this.dueDate = dueDate;
        }
    }



    /** The report's rows, grouped by department; no rows: an empty list. */
    static class PatrolReportCallback extends OnResponseListener<PatrolEntityWrapper> {
        private final CommunityMePatrolTaskFragment fragment;

        PatrolReportCallback(CommunityMePatrolTaskFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(PatrolEntityWrapper response) {
            if (fragment.getSelfActivity() != null) {
                AnimtionDialog.getInstanceShare(fragment.getSelfActivity()).onDismiss();
            }
            // The loading dialog is dismissed first whether or not the view still exists. Rows are
            // loaded only while the fragment has a view, since loadReports ends by writing to its
            // ListView.
            if (fragment.getView() != null) {
                fragment.loadReports(response.getReportBeans() != null ? response.getReportBeans() : new ArrayList<PatrolEntityWrapper.ReportBeansBean>());
            }
        }

        @Override
        public void onErrorResponse(String content, String errorMessage) {
            if (fragment.getSelfActivity() != null) {
                AnimtionDialog.getInstanceShare(fragment.getSelfActivity()).onDismiss();
            }
            // An error only shows the message; the list keeps whatever it showed before.
            ToastUtil.show(errorMessage);
        }
    }
}
