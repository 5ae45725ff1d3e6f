/*
 * Builds a titled single-choice list dialog. getInstance inflates a new dialog and fills a
 * ListView through MyAdapter; when a row is tapped it reports the position to the caller, marks
 * that row and dismisses. A row is drawn highlighted when its text equals the check string given
 * at creation or its index equals the static check_position. check_position is shared by every
 * ListDialog and reset to -1 on each getInstance, so an earlier dialog's selection does not carry
 * into a new one.
 */
package com.obdavex.app.communitymanager.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdavex.app.communitymanager.R;

import java.util.ArrayList;

public class ListDialog extends CustomDialog {

    public ListDialog(Context context, View layout) {
        super(context, layout);
    }

    /**
     * title may be null, and then the layout's own title text stays. Example: menu ["A","B","C"]
     * with check "B" opens with B highlighted.
     */
    public static ListDialog getInstance(Context context, String title,
            ArrayList<String> meunList, String check, final IListItemBtnClickListener iListItemBtnClickListener) {
        View txtEntryView = View.inflate(context, R.layout.dialog_normal_list, null);
        final ListDialog listDialog = new ListDialog(context, txtEntryView);
        check_position = -1;//将上次保存的list的下标置为-1
        final TextView meun_title = (TextView) txtEntryView.findViewById(R.id.meun_title);
        ListView listView = (ListView) txtEntryView.findViewById(R.id.meun_listview);

        if (title != null)
            meun_title.setText(title);
        final MyAdapter myAdapter = new MyAdapter(context, meunList, check);
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before the dialog is dismissed, so it sees the dialog still
                // showing; a null listener is allowed.
                if (iListItemBtnClickListener != null) {
                    iListItemBtnClickListener.onClick(position);
                }
                if (myAdapter != null) {
                    // Recording the index and blanking check moves the highlight from the
                    // preselected text to the tapped row; tapping index 2 in the example
                    // highlights C alone.
                    check_position = position;
                    myAdapter.setCheck("");
                    myAdapter.notifyDataSetChanged();
                }
                listDialog.dismiss();
            }
        });
        listView.setAdapter(myAdapter);
        return listDialog;
    }

    static class ViewHolder {
        public TextView text;
        public View split_line;
    }

    private static class MyAdapter extends BaseAdapter {

        private ArrayList<String> data = new ArrayList<>();
        private Context context;
        private String check;

        /**
         * A null check becomes "" so that getView can call equals without a null test; an empty
         * string still matches any empty menu entry.
         */
        public MyAdapter(Context context, ArrayList<String> data, String check) {
            this.data = data;
            this.context = context;
            if (check == null) {
                this.check = "";
            } else {
                this.check = check;
            }
        }

        public void setCheck(String check) {
            this.check = check;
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
            // Every row reports id 0, so callers get the chosen row only from the position passed
            // to the listener.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_list_item, null);
                holder = new ViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.text);
                holder.split_line = convertView.findViewById(R.id.split_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }if (position == 0){
                holder.split_line.setVisibility(View.INVISIBLE);
            }else {
                holder.split_line.setVisibility(View.VISIBLE);
            }
            if (check_position == position || check.equals(data.get(position))) {
                holder.text.setTextColor(context.getResources().getColor(R.color.app_blue));
                holder.text.getPaint().setFakeBoldText(true);
            } else {
                holder.text.setTextColor(Color.BLACK);
                holder.text.getPaint().setFakeBoldText(false);
            }
            holder.text.setText(data.get(position));

            return convertView;
        }
    }

    public interface IListItemBtnClickListener {
        public void onClick(int pos);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Static, so MyAdapter and every dialog share it; -1 matches no row.
     */
    private static int check_position = -1;

}
