/*
 * Shows a grouped list of property types and top-level maintenance categories read from the local
 * database. onActivityCreated registers with EventBus and sets up the title bar. initData then
 * runs both queries on the app's single-thread executor, appending one header row and its item
 * rows per group to the shared data list, and posts initListView back to the UI thread. The
 * adapter draws header rows as titles and other rows as clickable items that open
 * UserServiceActivity with the row's column map. The status bar is set dark on resume and whenever
 * a home-tab change event of type 4 arrives.
 */
package com.obdavex.app.communitymanager.Fragment.company;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdavex.app.communitymanager.Fragment.BaseFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.UserServiceActivity;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.dao.BaseCMDao;
import com.obdavex.app.communitymanager.model.entity.CompanyBean;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.utils.JsonUtil;
import com.obdavex.app.communitymanager.utils.UIHelper;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CommunityCompanyFragment extends BaseFragment {

    private TitleCommonLayout title_layout;
    private TextView title_bar_left_txt;
    private TextView title_bar_title_txt;
    private TextView title_bar_right_txt;
    private ListView listView;

    /**
     * Shared between the loader thread, which appends to it, and the adapter, which reads this
     * same list instance once it is bound.
     */
    private ArrayList<CompanyBean> data = new ArrayList<CompanyBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.card_community_company_list_layout, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroy, so onEventMainThread only receives events
        // between these two calls.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        title_layout = (TitleCommonLayout) getView().findViewById(R.id.title_layout);
        title_bar_left_txt = title_layout.getTitle_bar_left_txt();
        title_bar_title_txt = title_layout.getTitle_bar_title_txt();
        title_bar_right_txt = title_layout.getTitle_bar_right_txt();
        listView = (ListView) getView().findViewById(R.id.community_company_listview);
        title_bar_title_txt.setText(R.string.community_company_title);
        title_bar_left_txt.setVisibility(View.INVISIBLE);

        // The padding change is posted to run after layout, while the data load starts right away.
        setTopViewPadding(title_layout);
        initData();
    }

    private void initData() {
        // Cleared first so a repeated load does not duplicate groups. The order of the two
        // getListData calls fixes the on-screen order, with group 1 above group 2.
        data.clear();
        MainApplication.getInstance().getSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Each query returns one id column and one name column, which setBean maps onto
                // the bean; only maintenance categories whose mcParentId is 0 are taken.
                String propertyTypeSql = "select ptyTGuid,ptyTName FROM PM_PropertyType";
                String maintainCateSql = "select mcAutoId,mcCateName FROM R_Maintain_Cate where mcParentId = 0";
                getListData(propertyTypeSql, 1, "物业管家");
                getListData(maintainCateSql, 2, "工单管家");

                // The adapter is bound on the UI thread; getSelfActivity() is read when the load
                // finishes, so the fragment must still be attached at that point.
                getSelfActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initListView();
                    }
                });
            }
        });
    }

    /**
     * If toMapList returns null, the group gets neither a header nor rows. An empty list still gets
     * a header with no items under it. Header rows carry id -10 and the group's id.
     */
    private void getListData(String sql, int groupId, String title) {
        ArrayList<HashMap<String, Object>> mlist = new ArrayList<HashMap<String, Object>>();
        // The query result comes back as a string, which toMapList turns into a list of column
        // maps, one per row.
        String sql_data = BaseCMDao.getInstance(getSelfActivity()).getSelectInfo(sql, null);
        mlist = JsonUtil.toMapList(sql_data);
        if (mlist != null) {
            CompanyBean bean = new CompanyBean();
            bean.setGroupId(groupId);
            bean.setId(-10);
            bean.setName(title);
            data.add(bean);
            for (HashMap<String, Object> item : mlist) {
                initListItem(groupId, item);
            }
        }
    }

    /**
     * Keeps the whole row map as the bean's data for the click handler, then copies name and id
     * from whichever known columns the row holds.
     */
    private void initListItem(int groupId, HashMap<String, Object> item) {
        Iterator<Map.Entry<String, Object>> iter = item.entrySet().iterator();
        CompanyBean bean = new CompanyBean();
        bean.setData(item);
        bean.setGroupId(groupId);
        while (iter.hasNext()) {
            Map.Entry<String, Object> entry = iter.next();
            Object key = entry.getKey();
            Object val = entry.getValue();
            setBean(key, val, bean);
            Log.i("caca", "key:" + key + " val:" + val);
        }
        data.add(bean);
    }

    /**
     * The name comes from ptyTName or mcCateName and the id from ptyTGuid or mcAutoId, so one bean
     * type serves both groups. The name value is cast to String, and all other columns are
     * ignored.
     */
    private void setBean(Object key, Object val, CompanyBean bean) {
        if ("ptyTName".equals(key) || "mcCateName".equals(key)) {
            bean.setName((String) val);
        } else if ("ptyTGuid".equals(key) || "mcAutoId".equals(key)) {
            bean.setId(val);
        }
    }

    private void initListView() {
        // The adapter keeps a reference to the fragment's data list instead of a copy.
        MyAdapter myAdapter = new MyAdapter(getContext(), data);
        listView.setAdapter(myAdapter);//绑定数据
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        listView.setAdapter(myAdapter);
    }


    /**
     * getItemId returns 0 for every row, so rows are identified by position only.
     */
    private class MyAdapter extends BaseAdapter {

        private ArrayList<CompanyBean> data = new ArrayList<CompanyBean>();
        private Context context;

        public MyAdapter(Context context, ArrayList<CompanyBean> datas) {
            data = datas;
            this.context = context;
        }


        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.item_company, null);
                holder = new ViewHolder();
                holder.item_company_layout = (ViewGroup) convertView.findViewById(R.id.item_company_layout);
                holder.item_company_title = (TextView) convertView.findViewById(R.id.item_company_title);
                holder.item_company_name = (TextView) convertView.findViewById(R.id.item_company_name);
                holder.split_line = convertView.findViewById(R.id.split_line);
                holder.view_occupied = convertView.findViewById(R.id.view_occupied);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Reset to visible first because a recycled row may still be GONE from an earlier
            // position. The line is then hidden under the last item of each group and under the
            // final row.
            holder.split_line.setVisibility(View.VISIBLE);

            // group header rows carry the id -10
            if (position + 1 < data.size() && data.get(position + 1).getId() == Integer.valueOf(-10)) {
                holder.split_line.setVisibility(View.GONE);
            } else if (position + 1 == data.size()) {
                holder.split_line.setVisibility(View.GONE);
            }


            // Header rows hide the item layout, so the click listener set on it below never fires
            // for them.
            if (data.get(position).getId() == Integer.valueOf(-10)) {
                holder.item_company_title.setText(data.get(position).getName());
                holder.item_company_title.setVisibility(View.VISIBLE);
                holder.item_company_layout.setVisibility(View.GONE);
            } else {
                holder.item_company_name.setText(data.get(position).getName());
                holder.item_company_title.setVisibility(View.GONE);
                holder.item_company_layout.setVisibility(View.VISIBLE);
            }

            // Final so the anonymous listener can capture it. The listener is rebound on every
            // getView call, so a recycled row opens the current position's columns under
            // COMPANY_STANDARD.
            final HashMap<String, Object> param = data.get(position).getData();
            holder.item_company_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UserServiceActivity.entryActivity(getSelfActivity(), "COMPANY_STANDARD", param);
                }
            });

            // The view_occupied spacer shows only under the last row, for example position 4 when
            // there are 5 rows.
            if (position == data.size() - 1) {
                holder.view_occupied.setVisibility(View.VISIBLE);
            } else {
                holder.view_occupied.setVisibility(View.GONE);
            }

            return convertView;
        }

    }

    /**
     * Cached in the convertView tag so recycled rows skip the findViewById calls.
     */
    class ViewHolder {
        public ViewGroup item_company_layout;
        public TextView item_company_title;
        public TextView item_company_name;
        public View split_line;
        public View view_occupied;
    }

    /**
     * Posted so it runs after the view has been laid out; before KitKat the title keeps its
     * original padding.
     */
    private void setTopViewPadding(final View view) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    onPaddingTop(view);
                }
            });
        }
    }

    /**
     * Replaces only the top padding with the status bar height and keeps the other three sides, so
     * the title content sits below the status bar area.
     */
    private void onPaddingTop(View view) {
        int barHeight = UIHelper.getStatusBarHeight(getSelfActivity());
        int left = view.getPaddingLeft();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        view.setLayoutParams(params);
        view.setPadding(left, barHeight, right, bottom);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests a dark status bar each time the fragment resumes.
        onRefreshStatusBarColor(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread. Only EVENT_STATE_HOME_TAB_ITEM_CHANGE events of type
     * 4 re-apply the dark status bar; all other events are ignored.
     */
    public void onEventMainThread(EventBusObject object) {
        if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(object.getKey())) {
            if (4 == object.getType()) {
                onRefreshStatusBarColor(true);
            }
        }
    }

}
