package com.obdavex.app.communitymanager.adpater;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.d.lib.pulllayout.rv.adapter.CommonHolder;
import com.d.lib.pulllayout.rv.adapter.MultiItemTypeSupport;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.api.ApiClient;
import com.obdavex.app.communitymanager.model.entity.live.LiveBean;
import com.obdavex.app.communitymanager.model.entity.live.LiveComBean;
import com.obdavex.app.communitymanager.model.entity.live.LiveMonitoringBean;
import com.obdavex.app.communitymanager.model.entity.live.LiveProjectBean;

import java.util.List;

/**
 * Adapter for a list that mixes company, project and monitor rows, each with its own layout and
 * bean subclass.
 */
public class LiveListAdapter extends CommonAdapter<LiveBean> {

    public LiveListAdapter(Context context, List<LiveBean> list, MultiItemTypeSupport<LiveBean> support) {
        super(context, list, support);
    }

    @Override
    public void convert(int viewType, CommonHolder holder, final LiveBean item) {
        // Rows are dispatched on the inflated layout id, not on viewType. Each layout must be
        // paired with the bean subclass cast below, or the cast throws ClassCastException. An
        // unknown layout binds nothing.
        switch (holder.layoutId) {
            case R.layout.adapter_live_list_item_com:
                bindComItem(holder, (LiveComBean) item);
                break;

            case R.layout.adapter_live_list_item_project:
                bindProjectItem(holder, (LiveProjectBean) item);
                break;

            case R.layout.adapter_live_list_item_monitor:
                bindMonitorItem(holder, (LiveMonitoringBean) item);
                break;

            default:
                break;
        }
    }

    private void bindComItem(CommonHolder holder, final LiveComBean item) {
        holder.setText(R.id.tv_content, item.ptyName);

        final CheckBox checkBox1 = (CheckBox) holder.getView(R.id.cb_check);
        // The checked state is set from the item on every bind because a recycled holder keeps the
        // previous row's state.
        checkBox1.setChecked(item.isChecked);
        holder.setOnClickListener(R.id.flyt_toggle, new ToggleClickListener(this, item, checkBox1));
    }

    private void bindProjectItem(CommonHolder holder, final LiveProjectBean item) {
        holder.setText(R.id.tv_content, item.ptyName);
        // While loading, the toggle and the progress bar swap places. INVISIBLE keeps both in
        // layout, so the row does not change size.
        holder.setVisibility(R.id.flyt_toggle, item.isLoading ? View.INVISIBLE : View.VISIBLE);
        holder.setVisibility(R.id.pbr_loading, item.isLoading ? View.VISIBLE : View.INVISIBLE);

        final CheckBox checkBox1 = (CheckBox) holder.getView(R.id.cb_check);
        checkBox1.setChecked(item.isChecked);
        holder.setOnClickListener(R.id.flyt_toggle, new ItemToggleListener(this, item, checkBox1));
    }

    private void bindMonitorItem(CommonHolder holder, final LiveMonitoringBean item) {
        // Only onLineStatus 1 reads as online. Any other value, including an unset 0, reads as
        // offline.
        holder.setText(R.id.tv_content, (item.onLineStatus == 1 ? "(在线) " : "(离线) ") + item.cameraName);
        holder.itemView.setOnClickListener(new MonitorClickListener(this, item));
    }

    private void loadMonitors(final String ptyGuid, final LoadCallback callback) {
        ApiClient.getInstance().fetchMonitors(ptyGuid, new MonitorLoadCallback(this, callback), "");
    }

    // Callback
    public interface LoadCallback {

        void onSuccess(List<LiveMonitoringBean> list);

        void onFailure();
    }

    public interface ItemClickListener {
        void onItemClick(LiveMonitoringBean item);
    }

    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener l) {
        itemClickListener = l;
    }
}
