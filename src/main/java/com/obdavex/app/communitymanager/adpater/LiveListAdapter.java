/*
 * Binds a flat list of three kinds of LiveBean rows (company, project and camera) into one list,
 * choosing the binder by the holder's layout id. Tapping a company row flips its checked flag and
 * lets LiveComBean.toggle rework the shared data list. Tapping a project row does the same once
 * its cameras are loaded; before that it shows a spinner and fetches them through the request
 * provider. Tapping a camera row hands that camera to the listener set with setItemClickListener.
 * Every expand or collapse changes the list from getDatas() in place and then redraws the whole
 * list.
 */
package com.obdavex.app.communitymanager.adpater;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.d.lib.pulllayout.rv.adapter.CommonHolder;
import com.d.lib.pulllayout.rv.adapter.MultiItemTypeSupport;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.model.entity.live.LiveMonitorWrapper;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;
import com.obdavex.app.communitymanager.model.entity.live.LiveBean;
import com.obdavex.app.communitymanager.model.entity.live.LiveComBean;
import com.obdavex.app.communitymanager.model.entity.live.LiveMonitoringBean;
import com.obdavex.app.communitymanager.model.entity.live.LiveProjectBean;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends CommonAdapter<LiveBean> {

    public LiveListAdapter(Context context, List<LiveBean> list, MultiItemTypeSupport<LiveBean> support) {
        super(context, list, support);
    }

    @Override
    public void convert(int viewType, CommonHolder holder, final LiveBean item) {
        // Dispatch goes by layout id, not viewType, so the support object must pair each bean
        // subtype with its matching layout; a mismatched pair would fail the cast below.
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

            // Any other layout is left unbound.
            default:
                break;
        }
    }

    private void bindComItem(CommonHolder holder, final LiveComBean item) {
        holder.setText(R.id.tv_content, item.ptyName);

        // The checkbox is reset from item.isChecked on every bind because a recycled view still
        // shows the previous row's state.
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_check);
        checkBox.setChecked(item.isChecked);
        // The tap target is the flyt_toggle frame around the checkbox, not the checkbox itself.
        holder.setOnClickListener(R.id.flyt_toggle, new ToggleClickListener(this, item, checkBox));
    }

    private void bindProjectItem(CommonHolder holder, final LiveProjectBean item) {
        holder.setText(R.id.tv_content, item.ptyName);
        // While loading, the toggle frame and the progress bar swap places. INVISIBLE rather than
        // GONE keeps their space, so the row does not shift.
        holder.setVisibility(R.id.flyt_toggle, item.isLoading ? View.INVISIBLE : View.VISIBLE);
        holder.setVisibility(R.id.pbr_loading, item.isLoading ? View.VISIBLE : View.INVISIBLE);

        final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_check);
        checkBox.setChecked(item.isChecked);
        holder.setOnClickListener(R.id.flyt_toggle, new ItemToggleListener(this, item, checkBox));
    }

    private void bindMonitorItem(CommonHolder holder, final LiveMonitoringBean item) {
        // The label is one of two fixed status prefixes followed by the camera name. The first
        // prefix is used only when onLineStatus is exactly 1; any other value gets the second.
        holder.setText(R.id.tv_content, (item.onLineStatus == 1 ? "(在线) " : "(离线) ") + item.cameraName);
        // The listener is set on the whole row view, so a tap anywhere on a camera row counts.
        holder.itemView.setOnClickListener(new MonitorClickListener(this, item));
    }

    /**
     * Fetches the cameras of the project identified by ptyGuid. MonitorLoadCallback turns the
     * response into a single onSuccess or onFailure call on the given callback.
     */
    private void loadMonitors(final String ptyGuid, final LoadCallback callback) {
        ModelManager.getInstance().getRequestProvider().fetchMonitors(ptyGuid, new MonitorLoadCallback(this, callback), "");
    }

    // Callback
    public interface LoadCallback {

        /**
         * Receives the loaded cameras. When called through MonitorLoadCallback the list is never
         * null, only empty when the response had none.
         */
        void onSuccess(List<LiveMonitoringBean> list);

        /**
         * Called after an error response, once its message has already been toasted.
         */
        void onFailure();
    }

    public interface ItemClickListener {
        void onItemClick(LiveMonitoringBean item);
    }

    /**
     * Receives taps on camera rows; while it is null, those taps do nothing.
     */
    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener l) {
        itemClickListener = l;
    }

    /** Opens or closes a company's projects. */
    class ToggleClickListener implements View.OnClickListener {
        private final LiveComBean item;
        private final CheckBox checkBox;

        ToggleClickListener(LiveListAdapter adapter, LiveComBean item, CheckBox checkBox) {
            this.item = item;
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View v) {
            // The flag is flipped before toggle is called, so toggle and the checkbox both see the
            // new state.
            item.isChecked = !item.isChecked;
            checkBox.setChecked(item.isChecked);
            LiveComBean.toggle(getDatas(), item);
            // Redraws every row from the reworked data list, since toggle may have changed rows
            // other than this one.
            notifyDataSetChanged();
        }
    }

    /** Opens or closes a project's cameras, loading them the first time. */
    class ItemToggleListener implements View.OnClickListener {
        private final LiveProjectBean item;
        private final CheckBox checkBox;

        ItemToggleListener(LiveListAdapter adapter, LiveProjectBean item, CheckBox checkBox) {
            this.item = item;
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View v) {
            // A project that is already loaded, or one that is open and being closed, toggles at
            // once with no request. Only a closed, never-loaded project goes on to fetch. Example:
            // first tap has isReady=false and isChecked=false, so it loads; success sets both to
            // true; the next tap takes this branch and closes the project.
            if (item.isReady || item.isChecked) {
                item.isChecked = !item.isChecked;
                checkBox.setChecked(item.isChecked);
                LiveProjectBean.toggle(getDatas(), item);
                notifyDataSetChanged();
                return;
            }
            // Setting isLoading and redrawing makes bindProjectItem hide the toggle frame and show
            // the spinner. An INVISIBLE view gets no touches, so repeat taps cannot start a second
            // request while this one runs.
            item.isLoading = true;
            notifyDataSetChanged();
            loadMonitors(item.ptyGuid, new LoadCallback() {
                @Override
                public void onSuccess(List<LiveMonitoringBean> list) {
                    // On success the project is marked ready and open, and the cameras are stored
                    // on it before toggle runs, so they are in place when the list is reworked.
                    // isReady makes later taps skip the fetch.
                    item.isLoading = false;
                    item.isReady = true;
                    item.isChecked = true;
                    item.monitorings = list;
                    LiveProjectBean.toggle(getDatas(), item);
                    notifyDataSetChanged();
                }

                @Override
                public void onFailure() {
                    // On failure only the spinner is cleared; isReady stays false, so the next tap
                    // tries the request again.
                    item.isLoading = false;
                    notifyDataSetChanged();
                }
            });
        }
    }

    class MonitorClickListener implements View.OnClickListener {
        private final LiveMonitoringBean item;

        MonitorClickListener(LiveListAdapter adapter, LiveMonitoringBean item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, camera taps are ignored.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        }
    }

    class MonitorLoadCallback extends OnResponseListener<LiveMonitorWrapper> {
        private final LoadCallback callback;

        MonitorLoadCallback(LiveListAdapter adapter, LoadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(LiveMonitorWrapper response) {
            // A null camera list is replaced by an empty one, so onSuccess never receives null.
            callback.onSuccess(response.monitoringBeans != null ? response.monitoringBeans : new ArrayList<LiveMonitoringBean>());
        }

        @Override
        public void onErrorResponse(String content, String errorMessage) {
            // The error is shown to the user here, before the caller's onFailure resets its
            // loading state.
            ToastUtil.show(errorMessage);
            callback.onFailure();
        }
    }
}
