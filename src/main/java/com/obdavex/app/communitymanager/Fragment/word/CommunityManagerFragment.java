/*
 * Builds the work-tab home screen: a two-column grid of service tiles with pending-count badges, a
 * sign button and an address-book entry. onActivityCreated binds the views and shows the loading
 * dialog. It then turns the fixed ServiceEntry list into one ServiceInfo section whose items get
 * ids from 10001 upward, binds that section to the grid, and fires the red-dot, pending-report and
 * sign-status requests. The static callback classes write their results back into shared fields
 * (signInfo, loaded, the items' pending counts) and refresh the adapter or the button text.
 * EventBus events re-trigger the sign and badge requests, and all clicks go through one
 * ServiceClickListener that tells views apart by id.
 */
package com.obdavex.app.communitymanager.Fragment.word;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dtr.zxing.activity.CaptureActivity;
import com.obdavex.app.communitymanager.Fragment.BaseFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.CommunityMeFirstActivity;
import com.obdavex.app.communitymanager.client.UserServiceActivity;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.client.CommunityMeSecondLevelActivity;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.model.entity.service.ServiceInfo;
import com.obdavex.app.communitymanager.model.entity.square.PendingReportEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.square.SignEntityWrapper;
import com.obdavex.app.communitymanager.utils.DimenUtil;
import com.obdavex.app.communitymanager.utils.Util;
import com.obdavex.app.communitymanager.utils.logic.QrUtil;
import com.obdavex.app.communitymanager.model.entity.square.PatrolPendingCountReportEntityWrapper;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;
import com.obdavex.app.communitymanager.widget.dialog.AnimtionDialog;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class CommunityManagerFragment extends BaseFragment {


    /**
     * Sections built by addServiceSection; initServices creates exactly one, so index 0 is the
     * section that applyPendingReports and applyPatrolCount update.
     */
    ArrayList<ServiceInfo> serviceInfos;
    /**
     * Fixed tile list, refilled in place by buildServiceEntries; ServiceClickListener indexes it
     * by view id minus 10001, so its order must match the order in which fillServiceItems gave out
     * ids.
     */
    ArrayList<ServiceEntry> serviceEntries = new ArrayList<>();


    private TextView addressBookView;

    /**
     * The sign button; SignStatusCallback and showStatusText set its text to the signed-in or
     * signed-out string.
     */
    TextView qrCodeView;

    private GridView serviceGridView;
    /**
     * Adapter of the section last bound in bindServiceGrid; the pending-count updaters call
     * notifyDataSetChanged on it after changing the shared item objects.
     */
    private ServiceAdapter serviceAdapter;

    /**
     * Width of one grid column in pixels (screen width / 2), set in bindServiceGrid; getView and
     * updateShadow scale the icon height, badge margins and shadow height from it.
     */
    private int itemHeight = 0;


    /**
     * Set true by SignStatusCallback once a response passes its code check.
     */
    boolean loaded = false;

    /**
     * Last accepted sign-status response; while it is null, a tap on the sign button opens the QR
     * scanner.
     */
    SignEntityWrapper signInfo = null;


    // 首页被选中
    private boolean homeTabSelected = false;

    /***********
     * 数据初始化
     **********/
    private void initServices() {
        // A fresh list each time, so a second call replaces the earlier sections instead of
        // appending to them.
        serviceInfos = new ArrayList<ServiceInfo>();
        buildServiceEntries();
        // Section type 1 and base id 10000 give the tiles ids 10001 to 10009; ServiceClickListener
        // relies on the same base.
        addServiceSection(getString(R.string.community_realty_service),
                (byte) 1, serviceEntries,
                10000);
    }


    private void buildServiceEntries() {
        // Cleared first so that a rebuild keeps nine entries instead of doubling them.
        if (serviceEntries != null) {
            serviceEntries.clear();
            // Each tile gets an image, a sysCode used for click routing and badge matching, an
            // empty name and a label from string resources; the order here fixes both grid
            // position and id.
            serviceEntries.add(new ServiceEntry(R.drawable.pic_index_wuye, "WYGJ", "", getSelfActivity().getString(R.string.en_wyjf)));
            serviceEntries.add(new ServiceEntry(R.drawable.pic_index_kefu, "KFGJ", "", getSelfActivity().getString(R.string.en_kfgj)));
            serviceEntries.add(new ServiceEntry(R.drawable.pic_index_gongdan, "GDGJ", "", getSelfActivity().getString(R.string.en_gdgj)));
            serviceEntries.add(new ServiceEntry(R.drawable.pic_index_shebei, "SBGJ", "", getSelfActivity().getString(R.string.en_sbgj)));
            serviceEntries.add(new ServiceEntry(R.drawable.pic_index_peixun, "PXKS", "", getSelfActivity().getString(R.string.en_pxks)));
            serviceEntries.add(new ServiceEntry(R.drawable.pic_index_video, "JKSP", "", getSelfActivity().getString(R.string.en_jksp)));
            serviceEntries.add(new ServiceEntry(R.drawable.pic_index_louyu, "LYJF", "", getSelfActivity().getString(R.string.en_lyjf)));
            serviceEntries.add(new ServiceEntry(R.drawable.pic_index_fuwu, "FWYY", "", getSelfActivity().getString(R.string.en_fwyy)));
            serviceEntries.add(new ServiceEntry(R.drawable.pic_index_patrol, "AFXL", "", getSelfActivity().getString(R.string.en_afxl)));

        }
    }


    private void addServiceSections() {
        // Every section is bound to the same GridView, so the last call wins; it is the one passed
        // true, so the grid ends up visible.
        for (int i = 0; i < serviceInfos.size(); i++) {
            if (i == (serviceInfos.size() - 1)) {
                bindServiceGrid(serviceInfos.get(i), true);
            } else {
                bindServiceGrid(serviceInfos.get(i), false);
            }
        }
    }

    private void bindViews() {
        // getView() is non-null only after onCreateView has returned, which is why this runs from
        // onActivityCreated.
        qrCodeView = (TextView) getView().findViewById(R.id.community_manager_qr_code);
        addressBookView = (TextView) getView().findViewById(R.id.community_manager_address_book);
        serviceGridView = (GridView) getView().findViewById(
                R.id.community_manager_service_gridview);
        qrCodeView.setOnClickListener(clickListener);
        addressBookView.setVisibility(View.VISIBLE);
        addressBookView.setOnClickListener(clickListener);
    }


    /**
     * Both loading helpers do nothing once the fragment has no host activity, so late network
     * callbacks can call dismissLoading without their own check.
     */
    final void dismissLoading() {
        if (getSelfActivity() != null)
            AnimtionDialog.getInstanceShare(getSelfActivity()).onDismiss();
    }

    private void showLoading() {
        if (getSelfActivity() != null)
            AnimtionDialog.getInstanceShare(getSelfActivity())
                    .show();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The registration is paired with unregister in onDestroy, so events stop only when the
        // fragment is destroyed, and a view rebuilt before then finds it already made.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        /* 绑定各个View */

        bindViews();

        // Only SignStatusCallback dismisses this, on both its paths, so the dialog stays up until
        // the first sign request ends.
        showLoading();

        // 物业服务的数据初始化
        initServices();
        // Must follow initServices, which fills serviceInfos; the adapter then shares the
        // ServiceItemInfo objects that the pending callbacks later mutate.
        addServiceSections();

        refreshRedDots();

        // forceRefresh true makes a failed request show its error message as a toast.
        loadSignStatus(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the container does not supply layout params for the root
        // view.
        return inflater.inflate(R.layout.fragment_home, null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 处理EventBus事件,通知UI进行相应更新.
    public void onEvent(EventBusObject eventBus) {

        // A tab change re-applies the stored selection flag; updateTabState asks for the
        // status-bar change only when that flag is true.
        if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(eventBus.getKey())) {
            updateTabState(homeTabSelected);
        } else if ("EVENT_STATE_SIGN_IN_STATE".equals(eventBus.getKey())) {
            // Both sign events show the new text at once and also re-request the sign status,
            // whose response then sets the text from the server state.
            showStatusText(getString(R.string.yet_sign_in));
        } else if ("EVENT_STATE_SIGN_OUT_STATE".equals(eventBus.getKey())) {
            showStatusText(getString(R.string.yet_sign_out));
        } else if ("EVENT_STATE_SIGN_CONVERT_STATE".equals(eventBus.getKey()) && eventBus.getObject() instanceof String) {
            // Only a String payload is used; it is passed as the client id to the second-level
            // screen along with the values 9 and 0.
            String clientId = (String) eventBus.getObject();
            CommunityMeSecondLevelActivity.entryActivity(getSelfActivity(), (short) 9, (short) 0, clientId);
        }


        // This is a separate if, not part of the chain above, so it is tested whatever the earlier
        // branches did.
        if ("EVENT_STATE_RED_DOT_STATE".equals(eventBus.getKey())) {
            refreshRedDots();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume marks the tab as not selected, so the status-bar request in updateTabState
        // is skipped here.
        updateTabState(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code ServiceClickListener uses when it starts CaptureActivity; only
        // an OK result is read, and its "result" extra is handed to QrUtil.checkQr.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            new QrUtil(getSelfActivity()).checkQr(data.getStringExtra("result"));
        }
    }

    final void loadSignStatus(boolean forceRefresh) {
        // The callback keeps the forceRefresh flag, and the fragment is passed as the second
        // argument.
        ModelManager.getInstance().getRequestProvider().getSignInfo(new SignStatusCallback(this, forceRefresh), this);
    }

    public void refreshRedDots() {
        // Two independent requests that may finish in either order. The red-dot one sets the AFXL
        // badge, and the pending-report one sets badges by sysCode match, so whichever writes AFXL
        // last wins.
        ModelManager.getInstance().getRequestProvider().requestRedDot(new RedDotCallback(this), this);
        ModelManager.getInstance().getRequestProvider().requestPendingReport(new PendingReportCallback(this), "");
    }

    private void showStatusText(String text) {
        // The text is set straight away, before the request returns.
        loadSignStatus(true);
        if (qrCodeView != null && text != null) {
            qrCodeView.setText(text);
        }
    }

    // 供回调类更新待办数量
    static void dispatchPendingReports(CommunityManagerFragment fragment, PendingReportEntityWrapper wrapper) {
        // Lets the static PendingReportCallback reach the private applyPendingReports.
        fragment.applyPendingReports(wrapper);
    }


    /**
     * 添加service-section
     *
     * @param sectionName    分类名称
     * @param sectionType    分类排版(省略)
     * @param entries        内容列表
     * @param firstServiceId 服务ID的起始值
     */
    private void addServiceSection(String sectionName, byte sectionType,
                                   ArrayList<ServiceEntry> entries, int firstServiceId) {
        // The section is appended to serviceInfos, so initServices must create that list before
        // calling this.
        ServiceInfo info = new ServiceInfo();
        info.setTypeName(sectionName);
        info.setType(sectionType);
        ArrayList<ServiceInfo.ServiceItemInfo> serviceItemInfos = new ArrayList<ServiceInfo.ServiceItemInfo>();
        fillServiceItems(entries, firstServiceId, serviceItemInfos);
        info.setServiceItemInfo(serviceItemInfos);
        serviceInfos.add(info);
    }


    /**************
     * 物业服务构造方法
     ***************/
    private void fillServiceItems(ArrayList<ServiceEntry> entries,
                                  int firstIndex, ArrayList<ServiceInfo.ServiceItemInfo> list) {
        // Example: with firstIndex 10000, entry 0 (WYGJ) gets id 10001 and entry 8 (AFXL) gets
        // 10009; getView later makes that id the tile view's id.
        for (int i = 0; i < entries.size(); i++) {
            ServiceInfo.ServiceItemInfo serviceItemInfo = new ServiceInfo.ServiceItemInfo();
            serviceItemInfo.setServiceImageId(entries.get(i).getImageId());
            serviceItemInfo.setServiceId(firstIndex + i + 1);
            serviceItemInfo.setServiceName(entries.get(i).getName());
            serviceItemInfo.setSysCode(entries.get(i).getSysCode());
            serviceItemInfo.setEnServiceName(entries.get(i).getEnName());


            list.add(serviceItemInfo);
        }
    }


    private void bindServiceGrid(ServiceInfo serviceInfo, boolean show) {
        // 设置Gridview的Adapter
        if (getContext() != null && serviceInfo != null) {
            serviceAdapter = new ServiceAdapter(serviceInfo.getServiceItemInfo());
            serviceGridView.setAdapter(serviceAdapter);
            ArrayList<ServiceInfo.ServiceItemInfo> serviceItemInfos = serviceInfo
                    .getServiceItemInfo();
            if (serviceItemInfos != null) {
                serviceGridView.setNumColumns(2);
                // Column width in pixels; the adapter reuses it for the icon height and the badge
                // margins.
                itemHeight = Util.getWidth() / 2;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) serviceGridView
                        .getLayoutParams();
                // Rows are rounded up: 9 items give 9/2+1 = 5 rows, and 8 items give 4.
                int rowCount = serviceItemInfos.size() % 2 != 0 ? serviceItemInfos
                        .size() / 2 + 1 : serviceItemInfos.size() / 2;

                // 0.82666665 = (124 / 150)
                params.height = (int) (rowCount * itemHeight * 0.82666665f)
                        + DimenUtil.dip2px((float) 60);
                // The grid gets a fixed height that fits every row: rows times the icon height
                // (0.82666665 of the column width), plus 60dp in pixels. On a 1080px-wide screen
                // that is 5 × 540 × 0.82666665, about 2231px, plus the 60dp.
                serviceGridView.setLayoutParams(params);
            }
            if (show) {
                serviceGridView.setVisibility(View.VISIBLE);
            } else {
                serviceGridView.setVisibility(View.GONE);
            }
        }
    }

    /***********
     * 自定义内部类, ServiceEntry
     ***********/
    class ServiceEntry {

        /**
         * Plain holder for one tile's definition; fillServiceItems copies its values into
         * ServiceItemInfo, so later setter calls here do not reach the grid.
         */
        public String enName;
        public String name;
        public String sysCode;
        public int imageId;


        public ServiceEntry(int imageId, String sysCode, String name, String enName) {
            this.sysCode = sysCode;
            this.imageId = imageId;
            this.name = name;
            this.enName = enName;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public String getEnName() {
            return enName;
        }

        public int getImageId() {
            return imageId;
        }

        public String getName() {
            return name;
        }

        public String getSysCode() {
            return sysCode;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSysCode(String sysCode) {
            this.sysCode = sysCode;
        }
    }


    /**************
     * 功能GridView的适配类
     **************/
    class ServiceAdapter extends BaseAdapter {


        /**
         * Replaced by the constructor with the section's own list, so the adapter and the pending
         * updaters share the same item objects.
         */
        ArrayList<ServiceInfo.ServiceItemInfo> items = new ArrayList<ServiceInfo.ServiceItemInfo>();

        public ServiceAdapter(
                ArrayList<ServiceInfo.ServiceItemInfo> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; clicks identify a tile by the service id set on its
            // layout instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ItemViewHolder holder = null;
            // Child views are looked up once per new row view; recycled views reuse the holder
            // stored in their tag.
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_image_word, null);
                holder.layout = (LinearLayout) convertView
                        .findViewById(R.id.gridview_layout);
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.gridview_img);
                holder.lastImageView = (ImageView) convertView
                        .findViewById(R.id.gridview_img_last);

                holder.textView = (TextView) convertView
                        .findViewById(R.id.gridview_txt);
                holder.redDotView = (TextView) convertView
                        .findViewById(R.id.item_red_dot);
                holder.enNameView = (TextView) convertView
                        .findViewById(R.id.en_name);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
                // 复用的View先重置为默认图片
                holder.imageView.setImageResource(R.drawable.icon_my_head_empty);
            }

            // 设置图标高度
            // 0.82666665:1
            int height = (int) (0.82666665f * itemHeight);

            // The cast requires the icon's parent in item_gv_image_word to be a RelativeLayout;
            // otherwise it throws ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
            params.height = height;
            holder.imageView.setLayoutParams(params);


            holder.imageView.setImageResource(items.get(position).getServiceImageId());
            // A zero count hides the badge, and the text is reset so a recycled view holds no old
            // count.
            if (items.get(position).getPendingReport() == 0) {
                holder.redDotView.setVisibility(View.GONE);
                holder.redDotView.setText("0");
            } else {
                RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) holder.redDotView.getLayoutParams();
                // Badge offset from the tile's left: odd positions (right column) use 0.56 of the
                // column width and even ones 0.6, and the top is 0.2 of the icon height. For
                // example, itemHeight 540 gives 302px or 324px left and, with an icon height of
                // 446, 89px top.
                layout.setMargins((position % 2 != 0 ? (int) (itemHeight * 0.56) : (int) (itemHeight * 0.6)), (int) (height * 0.2), 0, 0);
                holder.redDotView.setLayoutParams(layout);
                holder.redDotView.setVisibility(View.VISIBLE);
                // Counts above 999 show the more_99 resource text; other non-zero counts show the
                // number itself.
                if (items.get(position).getPendingReport() > 999) {
                    holder.redDotView.setText(R.string.more_99);
                } else {
                    holder.redDotView.setText(String.valueOf(items.get(position).getPendingReport()));
                }
            }
            // The service id becomes the layout's view id, which ServiceClickListener maps back to
            // serviceEntries.
            holder.layout.setId(items.get(position).getServiceId());
            holder.layout.setOnClickListener(clickListener);

            // Passed a 1-based position, so updateShadow's odd test matches the left column
            // (0-based position 0 becomes 1).
            updateShadow(items, holder.lastImageView, position + 1);
            return convertView;
        }

    }


    // 根据位置为最后的功能项设置阴影
    private void updateShadow(ArrayList<ServiceInfo.ServiceItemInfo> items,
                              ImageView lastImageView, int position) {
        if (items == null || lastImageView == null || items.size() == 0) {
            return;
        }

        // 左列
        if (position % 2 != 0) {
            // 仅当位置为 items.size() - 1 时显示左阴影
            if (position == items.size() - 1) {
                // With 10 items, 1-based position 9 (left column of the last row) passes. With the
                // nine tiles built here size-1 is 8, which is even, so this branch shows no
                // shadow.
                LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) lastImageView.getLayoutParams();
                // Shadow strip height is 8% of the column width, for example 43px for a 540px
                // column.
                layout.height = (int) (itemHeight * 0.08f);
                lastImageView.setLayoutParams(layout);
                lastImageView.setBackgroundResource(R.drawable.pic_index_shadow_left);
                lastImageView.setVisibility(View.VISIBLE);

            } else { // 其他情况不显示阴影
                lastImageView.setVisibility(View.GONE);
            }
            // 右列
        } else {

            // 当最后一个功能在右列且有sysCode时显示右阴影
            if (position == items.size() && !TextUtils.isEmpty(items.get(position - 1).getSysCode())) {
                // Needs 1-based position equal to size (the last tile) to be even and its sysCode
                // non-empty. With 10 items the tenth tile qualifies; with 9 items position 9 is
                // odd and goes to the left-column branch instead.
                LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) lastImageView.getLayoutParams();
                layout.height = (int) (itemHeight * 0.08f);
                lastImageView.setLayoutParams(layout);
                lastImageView.setBackgroundResource(R.drawable.pic_index_shadow_right);
                lastImageView.setVisibility(View.VISIBLE);
            } else { // 其他情况不显示阴影
                lastImageView.setVisibility(View.GONE);
            }
        }
    }


    private void applyPendingReports(PendingReportEntityWrapper wrapper){


        // Only the first section's items are updated, and each item scans every entity in the
        // response.
        if (serviceInfos != null && serviceInfos.size() > 0) {
            for (int i = 0; i < serviceInfos.get(0).getServiceItemInfo().size(); i++) {
                ServiceInfo.ServiceItemInfo info = serviceInfos.get(0).getServiceItemInfo().get(i);
                // Totals start at 0 for each tile, so a KFGJ tile sums KFGJ and YWBL counts and a
                // WYGJ tile sums WYGJ and WYHC counts; for example, entities KFGJ 3 and YWBL 2
                // give 5.
                int reportCount = 0;
                int wygjReportCount = 0;
                for (int j = 0; j < wrapper.getDatas().size(); j++) {
                    PendingReportEntityWrapper.PendingReportEntity entity = wrapper.getDatas().get(j);
                    if ("KFGJ".equals(info.getSysCode())) {
                        if ("KFGJ".equals(entity.getSysCode()) || "YWBL".equals(entity.getSysCode())) {
                            reportCount += entity.getCount();
                            // The running sum is stored after each match, so the final value is
                            // the total; a tile with no matching entity keeps its previous count
                            // instead of dropping to 0.
                            info.setPendingReport(reportCount);
                        }
                    } else if ("WYGJ".equals(info.getSysCode())) {
                        if ("WYGJ".equals(entity.getSysCode()) || "WYHC".equals(entity.getSysCode())) {
                            wygjReportCount += entity.getCount();
                            info.setPendingReport(wygjReportCount);
                        }
                    } else {
                        // Other tiles take a matching entity's count directly; if several entities
                        // share the sysCode, the last one wins.
                        if (info.getSysCode().equals(entity.getSysCode())) {
                            info.setPendingReport(entity.getCount());
                        }
                    }
                }
                Log.i("cccc", "-------------------------------");
            }
            // The items were changed in place, so a redraw is enough for the grid to pick up the
            // new counts.
            if (serviceAdapter != null) {
                serviceAdapter.notifyDataSetChanged();
            }
        }
    }


    /************
     * 自定义ITEM的ViewHolder
     ***************/
    class ItemViewHolder {

        public LinearLayout layout;
        public ImageView imageView;
        public ImageView lastImageView;

        public TextView textView;
        public TextView enNameView;
        public TextView redDotView;
        public View divider;
    }


    private View.OnClickListener clickListener = new ServiceClickListener(this);

    /** Remembers whether the work tab is in front; in front it asks for the light status bar. */
    private void updateTabState(boolean selected) {
        homeTabSelected = selected;
        if (selected) {
            onRefreshStatusBarColor(false);
        }
    }

    /** The patrol tile counts the project's open patrol and check tasks. */
    private void applyPatrolCount(int count) {
        if (serviceInfos == null || serviceInfos.isEmpty()) {
            return;
        }
        // Sets the count on every AFXL item of the first section and redraws; a pending-report
        // response with an AFXL entity can overwrite it later.
        for (ServiceInfo.ServiceItemInfo info : serviceInfos.get(0).getServiceItemInfo()) {
            if ("AFXL".equals(info.getSysCode())) {
                info.setPendingReport(count);
            }
        }
        if (serviceAdapter != null) {
            serviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sign button: signed in shows the sign-out screen, else scans the property's QR code (request
     * 1001) for the sign-in screen; the address book opens alone; a tile opens its service.
     */
    static class ServiceClickListener implements View.OnClickListener {
        private final CommunityManagerFragment fragment;

        ServiceClickListener(CommunityManagerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Repeat taps that Util.isFastClick flags are ignored, and so are taps after the
            // fragment has lost its activity.
            if (Util.isFastClick() || fragment.getSelfActivity() == null) {
                return;
            }
            if (v.getId() == R.id.community_manager_qr_code) {
                SignEntityWrapper sign = fragment.signInfo;
                // Same signed-in test as SignStatusCallback: sign type 0 with a non-empty ptyGuid.
                // Before any sign response signInfo is null, so the scanner opens.
                if (sign != null && sign.getSignType() == 0 && !TextUtils.isEmpty(sign.getPtyGuid())) {
                    CommunityMeFirstActivity.entryActivity(fragment.getSelfActivity(), (short) 9, sign);
                } else {
                    // Started from the fragment, so the scan result comes back to its
                    // onActivityResult with request code 1001.
                    fragment.startActivityForResult(new Intent(fragment.getSelfActivity(), CaptureActivity.class), 1001);
                }
            } else if (v.getId() == R.id.community_manager_address_book) {
                CommunityMeFirstActivity.entryActivity(fragment.getSelfActivity(), "", (short) 2);
            } else if (v.getId() > 10000 && v.getId() <= 10000 + fragment.serviceEntries.size()) {
                UserServiceActivity.entryActivity(fragment.getSelfActivity(), fragment.serviceEntries.get(v.getId() - 10001).getSysCode());
            }
        }
    }

    /** Keeps the sign state and shows it on the sign button. */
    static class SignStatusCallback extends OnResponseListener<SignEntityWrapper> {
        private final CommunityManagerFragment fragment;
        private final boolean forceRefresh;

        SignStatusCallback(CommunityManagerFragment fragment, boolean forceRefresh) {
            this.fragment = fragment;
            this.forceRefresh = forceRefresh;
        }

        @Override
        public void onResponse(SignEntityWrapper response) {
            // Dismissed before the code check, so the loading dialog closes even when the response
            // is rejected.
            fragment.dismissLoading();
            // A response whose code is not "000000" leaves signInfo, the button text and the
            // app-wide sign state unchanged.
            if (response == null || !"000000".equals(response.getCode())) {
                return;
            }
            fragment.signInfo = response;
            fragment.loaded = true;
            boolean signedIn = response.getSignType() == 0 && !TextUtils.isEmpty(response.getPtyGuid());
            if (fragment.qrCodeView != null) {
                fragment.qrCodeView.setText(signedIn ? R.string.yet_sign_in : R.string.yet_sign_out);
            }
            // The app-wide copy gets the same guid, the full response, and "1" or "0" for signed
            // in or out.
            MainApplication.getInstance().setSignInGuid(response.getPtyGuid());
            MainApplication.getInstance().setSignEntityWrapper(response);
            MainApplication.getInstance().setSignIn(signedIn ? "1" : "0");
        }

        @Override
        public void onErrorResponse(String content, String errorMessage) {
            fragment.dismissLoading();
            // Errors show a toast only when forceRefresh was set; every call in this fragment
            // passes true.
            if (forceRefresh) {
                ToastUtil.show(errorMessage);
            }
        }
    }

    static class RedDotCallback extends OnResponseListener<PatrolPendingCountReportEntityWrapper> {
        private final CommunityManagerFragment fragment;

        RedDotCallback(CommunityManagerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(PatrolPendingCountReportEntityWrapper response) {
            // Only a response with code "000000" updates the AFXL badge, with its total count;
            // failures are only logged.
            if (response != null && "000000".equals(response.getCode())) {
                fragment.applyPatrolCount(response.getTotalCount());
            }
        }

        @Override
        public void onErrorResponse(String content, String errorMessage) {
            Log.i("CommunityManagerFragment", "red dot: " + errorMessage);
        }
    }

    static class PendingReportCallback extends OnResponseListener<PendingReportEntityWrapper> {
        private final CommunityManagerFragment fragment;

        PendingReportCallback(CommunityManagerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(PendingReportEntityWrapper response) {
            // Null datas is filtered out here because applyPendingReports iterates it without a
            // check.
            if (response != null && "000000".equals(response.getCode()) && response.getDatas() != null) {
                dispatchPendingReports(fragment, response);
            }
        }

        @Override
        public void onErrorResponse(String content, String errorMessage) {
            Log.i("CommunityManagerFragment", "pending report: " + errorMessage);
        }
    }
}
