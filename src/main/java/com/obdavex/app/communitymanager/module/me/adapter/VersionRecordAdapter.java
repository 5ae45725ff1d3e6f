/*
 * Lists version records, one row per record with its name and add time, and opens a detail screen
 * when a row is tapped. Row decoration depends on position: a head view appears only above the
 * first row and a tail view only below the last.
 */
package com.obdavex.app.communitymanager.module.me.adapter;

import com.d.lib.common.util.GsonUtils;
import com.obdavex.app.communitymanager.module.me.activity.VersionRecordActivity;
import android.content.Context;
import android.view.View;

import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.d.lib.pulllayout.rv.adapter.CommonHolder;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.module.me.model.VersionRecordRespModel;

import java.util.List;

public class VersionRecordAdapter extends CommonAdapter<VersionRecordRespModel.VersionListBean> {

    public VersionRecordAdapter(Context context, List<VersionRecordRespModel.VersionListBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void convert(final int position, CommonHolder holder, final VersionRecordRespModel.VersionListBean item) {
        holder.setText(R.id.tv_title, item.vsName);
        holder.setText(R.id.tv_content, item.vsAddtime);

        holder.setVisibility(R.id.v_head, position == 0 ? View.VISIBLE : View.GONE);
        // Compared against the current item count, so with 3 items only position 2 shows the tail.
        // With a single item, that row shows both head and tail.
        holder.setVisibility(R.id.tv_tail, position == getItemCount() - 1 ? View.VISIBLE : View.GONE);

        holder.setOnClickListener(R.id.llyt_item, new VersionItemClickListener(this, item));
    }

    /**
     * Opens the record's detail.
     */
    static class VersionItemClickListener implements View.OnClickListener {
        private final VersionRecordAdapter adapter;
        private final VersionRecordRespModel.VersionListBean item;

        VersionItemClickListener(VersionRecordAdapter adapter, VersionRecordRespModel.VersionListBean item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The item is sent as a Gson JSON string, the form that VersionRecordDetailFragment
            // parses back from its "ARG_JSON" argument.
            VersionRecordActivity.start(adapter.mContext, VersionRecordActivity.TYPE_DETAIL, GsonUtils.getInstance().toJson(item));
        }
    }
}
