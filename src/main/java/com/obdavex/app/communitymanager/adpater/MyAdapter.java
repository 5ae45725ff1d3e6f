/*
 * Backs a list view with sent message log entries: each row shows a title, content and time, and a
 * spacer view appears only under the last row. The constructor takes the first list and onRefresh
 * later swaps in a new one and triggers a redraw. getView reuses recycled rows through a holder
 * kept in the view's tag.
 */
package com.obdavex.app.communitymanager.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.model.entity.message.MessageEntityWrapper;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends BaseAdapter {
    /**
     * Replaced by reference in the constructor and onRefresh, so a null list passed to the
     * constructor makes getCount throw.
     */
    private List<MessageEntityWrapper.SentLogsBean> data = new ArrayList<>();
    private Context context;

    public MyAdapter(Context context, ArrayList<MessageEntityWrapper.SentLogsBean> datas) {
        this.data = datas;
        this.context = context;
    }

    //更新数据
    public void onRefresh(List<MessageEntityWrapper.SentLogsBean> sentLogs) {
        // A null list is ignored, keeping the current rows and skipping the redraw.
        if (sentLogs != null) {
            data = sentLogs;
            notifyDataSetChanged();
        }
    }

    public List<MessageEntityWrapper.SentLogsBean> getData() {
        return data;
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
        ViewHolder holder = null;
        // A row is inflated only when none is recycled; on reuse the holder from the tag saves the
        // findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_item, null);
            holder = new ViewHolder();
            holder.item_message_title = (TextView) convertView.findViewById(R.id.item_message_title);
            holder.item_message_content = (TextView) convertView.findViewById(R.id.item_message_content);
            holder.item_message_time = (TextView) convertView.findViewById(R.id.item_message_time);
            holder.view_occupied = convertView.findViewById(R.id.view_occupied);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.item_message_title.setText(data.get(position).getMsgTitle());
        holder.item_message_content.setText(data.get(position).getMsgContent());
        holder.item_message_time.setText(data.get(position).getMsgAddTime());

        // Visibility is set in both branches because a recycled row that was last may now show a
        // middle item; with 3 items only position 2 shows the spacer.
        if (position == data.size() - 1) {
            holder.view_occupied.setVisibility(View.VISIBLE);
        } else {
            holder.view_occupied.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds a row's child views so rebinding skips the lookups.
     */
    class ViewHolder {
        // 消息标题
        // 消息内容
        // 消息时间
        // 占据位置视图
        public TextView item_message_title, item_message_content, item_message_time;
        public View view_occupied;
    }
}
