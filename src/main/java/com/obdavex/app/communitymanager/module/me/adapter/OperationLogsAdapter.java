/*
 * Shows each stored operation log entry as one list row, with its content, time and result text
 * placed in the row layout given to the constructor.
 */
package com.obdavex.app.communitymanager.module.me.adapter;

import android.content.Context;

import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.d.lib.pulllayout.rv.adapter.CommonHolder;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.data.database.greendao.bean.OperationLogsBean;

import java.util.List;

public class OperationLogsAdapter extends CommonAdapter<OperationLogsBean> {

    public OperationLogsAdapter(Context context, List<OperationLogsBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    /**
     * Called for each bound row. The three fields are set as text exactly as stored, with no
     * formatting or null handling here.
     */
    @Override
    public void convert(int position, CommonHolder holder, OperationLogsBean item) {
        holder.setText(R.id.tv_content, item.logContent);
        holder.setText(R.id.tv_time, item.logTime);
        holder.setText(R.id.tv_result, item.operateState);
    }
}
