/*
 * Runs the community manager home screen: a camera button that opens a multi-select photo picker,
 * a QR button for sign-in and sign-out, and a two-column grid of service tiles. onActivityCreated
 * binds the views, shows the shared loading dialog, builds the service list from the drawable
 * array, fills the grid and asks the server for the current sign-in state. Each answer to that
 * query sets the QR button text, the isSignIn flag and the app-wide copies in MainApplication,
 * then dismisses the dialog. Button and tile clicks all go through one listener keyed by view id,
 * and EventBus events refresh the status bar or query the sign-in state again.
 */
package com.obdavex.app.communitymanager.Fragment.square;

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
import android.widget.ScrollView;
import android.widget.TextView;

import com.dtr.zxing.activity.CaptureActivity;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.lidong.photopicker.intent.PhotoPreviewIntent;
import com.obdavex.app.communitymanager.Fragment.BaseFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.CommunityMeFirstActivity;
import com.obdavex.app.communitymanager.client.UserServiceActivity;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.model.entity.service.ServiceInfo;
import com.obdavex.app.communitymanager.model.entity.square.SignEntityWrapper;
import com.obdavex.app.communitymanager.utils.DimenUtil;
import com.obdavex.app.communitymanager.utils.Util;
import com.obdavex.app.communitymanager.utils.logic.QrUtil;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;
import com.obdavex.app.communitymanager.widget.dialog.AnimtionDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CommunityManagerFragment extends BaseFragment {

    private LinearLayout community_manager_camera_layout;//相机布局
    private TextView community_manager_camera;//相机
    private TextView community_manager_qr_code;//扫描签到
    private ScrollView community_manager_service_layout;//服务布局
    private GridView community_manager_service_gridview;//服务列表

    /**
     * One ServiceInfo per service category; initData fills it and initServiceView reads it, so
     * initData must run first.
     */
    private ArrayList<ServiceInfo> mServicelist;//服务列表

    /**
     * Shared by the camera button, the QR button and every grid tile; tiles reach the numeric
     * cases because getView gives each tile layout its service id as view id.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.community_manager_camera:
                    //相机
                    if (!Util.isFastClick())
                        startCameraActivity();
                    break;
                case R.id.community_manager_qr_code:
                    //扫描签到
                    if (!Util.isFastClick()) {
                        getSignInInfo();
                        if (isSignIn) {
                            CommunityMeFirstActivity.entryActivity(getContext(), (short) 9, mSignEntityWrapper);//已经签到
                        } else {
                            startScanActivity();
                        }
                    }

                    break;
                // Ids 10001 to 10006 come from initServiceInfo as base 10000 plus the 1-based tile
                // index, so the order of propertyImgId decides which case a tile triggers.
                case 10001:
                    //物业管理
                    if (!Util.isFastClick())
                        UserServiceActivity.entryActivity(getSelfActivity(), "PROPERTY_MANAGER");
                    break;
                case 10002:
                    //任务管理
                    if (!Util.isFastClick())
                        UserServiceActivity.entryActivity(getSelfActivity(), "TASK_MANAGER");
                    break;
                case 10003:
                    //数据管理
                    ToastUtil.show("系统正在开发!");
                    break;
                case 10004:
                    //客服中心
                    UserServiceActivity.entryActivity(getSelfActivity(), "CUSTOMER_SERVICE");
                    break;
                case 10005:
                    //设备管理
                    ToastUtil.show("系统正在开发!");
                    break;
                case 10006:
                    //员工培训
                    ToastUtil.show("系统正在开发!");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Paths last returned by the picker or preview screen; loadAdpater keeps the "add" entry at
     * the end of this list.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Written only by the success branch of getSignInInfo and read by the QR button click to
     * choose between the sign-in detail screen and the scanner.
     */
    private boolean isSignIn = false;
    private SignEntityWrapper mSignEntityWrapper = null;
    /**
     * Passed to onRefreshStatusBarColor when the home tab changes; onResume passes false directly.
     */
    private boolean isNeedBlackStatusBar = false;//是否需要黑色状态栏
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order matters: EventBus registration and view binding come first, the loading dialog
        // is shown before the sign-in query whose callbacks dismiss it, and initData must fill
        // mServicelist before initServiceView reads it.
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);

        initView();

        onStartLoadingAnimation();

        initData();
        initServiceView();//加载服务

        getSignInInfo();//查询当前登录用户是否已经签到
    }

    private void initView(){
        //相机布局
        community_manager_camera_layout = (LinearLayout) getView().findViewById(R.id.community_manager_camera_layout);
        //相机
        community_manager_camera = (TextView) getView().findViewById(R.id.community_manager_camera);
        //扫描签到
        community_manager_qr_code = (TextView) getView().findViewById(R.id.community_manager_qr_code);
        //服务布局
        community_manager_service_layout = (ScrollView) getView().findViewById(R.id.community_manager_service_layout);
        //服务列表
        community_manager_service_gridview = (GridView) getView().findViewById(R.id.community_manager_service_gridview);

        community_manager_camera.setOnClickListener(mOnClickListener);
        community_manager_qr_code.setOnClickListener(mOnClickListener);
    }

    private void startCameraActivity() {
        if("add".equals("add")){

            // Multi-select picker with a camera entry, capped at 20 photos; the choice comes back
            // in onActivityResult under request code 10 as the "select_result" extra.
            PhotoPickerIntent intent = new PhotoPickerIntent(getSelfActivity());
            intent.setSelectModel(SelectModel.MULTI);
            intent.setShowCarema(true); // 是否显示拍照
            intent.setMaxTotal(20); // 最多选择照片数量

            startActivityForResult(intent, 10);

        }else {
            if(imagePaths.contains("add")){
                imagePaths.remove("add");
            }
            PhotoPreviewIntent intent = new PhotoPreviewIntent(getSelfActivity());
            intent.setCurrentItem(0);
            intent.setPhotoPaths(imagePaths);
            intent.setShowDeleteButton(false);
            startActivityForResult(intent, 20);
        }
    }

    private void startScanActivity() {
        //打开二维码扫描界面
        Intent intent = new Intent();
        intent.setClass(getSelfActivity(), CaptureActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing CaptureActivity in the
        // task instead of stacking a new copy on top; the scan result comes back under request
        // code 1001.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 1001);
    }

    /**
     * Grows by one with each query; a callback acts only if its captured number still equals this
     * field.
     */
    private int signInfoRequest = 0;//最近一次查询的序号

    private void getSignInInfo() {
        // Pre-increment, so the first query gets 1 and the captured value matches the field only
        // until the next query starts.
        final int request = ++signInfoRequest;
        ModelManager.getInstance().getRequestProvider().getSignInfo(new OnResponseListener<SignEntityWrapper>() {
            @Override
            public void onResponse(SignEntityWrapper response) {
                // An answer to an older query (one sent before a sign-out, say) that arrives after
                // a newer one leaves the newer state as it is.
                if (response != null && request == signInfoRequest) {
                    // Only the "000000" code counts as success; any other code leaves the flag,
                    // the stored wrapper and the button text unchanged.
                    if ("000000".equals(response.getCode())) {
                        mSignEntityWrapper = response;
                        if (community_manager_qr_code != null) {
                            community_manager_qr_code.setText("扫描签到");
                        }
                        isSignIn = false;
                        String guid = response.getPtyGuid();
                        // Signed in means sign type 0 and a non-empty guid. For example, type 0
                        // with an empty guid, or type 1 with any guid, leaves the button on "扫描签到"
                        // and isSignIn false.
                        if (response.getSignType() == 0 && !TextUtils.isEmpty(guid)) {
                            if (community_manager_qr_code != null) {
                                community_manager_qr_code.setText("签退");
                            }
                            isSignIn = true;//已签到
                        } else {
                            isSignIn = false;//未签到
                        }

                        // Mirrors the result to MainApplication so other screens can read it;
                        // sign-in is stored as the string "1" or "0".
                        MainApplication.getInstance().setSignInGuid(guid);
                        MainApplication.getInstance().setSignEntityWrapper(mSignEntityWrapper);
                        MainApplication.getInstance().setSignIn(isSignIn ? "1" : "0");

                    }
                }
                // Logging and dismissing the dialog run for every answer, including stale ones and
                // ones with a failure code.
                Log.i(TAG, "232 state:" + (response != null ? response.getSignName() : null) + " isSignIn:" + isSignIn);
                onDismissLoadingAnimtion();
            }

            @Override
            public void onErrorResponse(String msg, String status) {
                // On error the status text is shown as a toast, and the sign-in state keeps its
                // last value.
                ToastUtil.show(status);
                onDismissLoadingAnimtion();
            }
        },this);
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefreshStatusBarColor(false);
    }

    /**
     * getSelfActivity can be null once the fragment is detached, so the dialog is touched only
     * while an activity exists.
     */
    private void onStartLoadingAnimation() {
        if (getSelfActivity() != null) {
            AnimtionDialog.getInstanceShare(getSelfActivity()).show();
        }
    }

    private void onDismissLoadingAnimtion() {
        if (getSelfActivity() != null) {
            AnimtionDialog.getInstanceShare(getSelfActivity()).onDismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearData();
        // Pairs with the register call in onActivityCreated; leaving it out would keep this
        // fragment subscribed after destruction.
        EventBus.getDefault().unregister(this);
    }

    private void clearData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("QrUtil", "198 resultCode:" + resultCode);
        // Request 1001 is the QR scanner; its "result" extra is handed to QrUtil.checkQr for
        // handling.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result");
            new QrUtil(getSelfActivity()).checkQr(scanResult);
        }else if(resultCode == getSelfActivity().RESULT_OK){
            switch (requestCode) {
                case 10://照片选择返回
                {
                    ArrayList<String> result = data.getStringArrayListExtra("select_result");
                    Log.d(TAG,"list: " + result.size());
                    loadAdpater(result);
                    ToastUtil.show(R.string.community_save_image_tip);
                }
                break;
                case 20: // 预览模式返回
                {
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    Log.d(TAG,"ListExtra: " + ListExtra.size());

                    loadAdpater(ListExtra);
                }
                break;
            }
        }
    }

    /**
     * Replaces imagePaths with the given list plus an "add" entry at the end, and changes the
     * caller's list too. For example, ["a.jpg","add","b.jpg"] becomes ["a.jpg","b.jpg","add"],
     * since remove(Object) drops only the first "add".
     */
    public void loadAdpater(ArrayList<String> paths){

        if(imagePaths != null && imagePaths.size() > 0){
            imagePaths.clear();
        }

        if(paths.contains("add")){
            paths.remove("add");
        }
        paths.add("add");
        imagePaths.addAll(paths);
    }

    /**
     * greenrobot EventBus calls methods named onEvent for posted EventBusObject instances once the
     * fragment is registered; keys that match none of the three branches are ignored.
     */
    public void onEvent(EventBusObject ebo) {
        if ( "EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(ebo.getKey()) ) {//首页切换后
            onRefreshStatusBarColor(isNeedBlackStatusBar);
        }else if ( "EVENT_STATE_SIGN_IN_STATE".equals(ebo.getKey()) ) {//签到
            updateQRText("已签到");
        }else if ( "EVENT_STATE_SIGN_OUT_STATE".equals(ebo.getKey()) ) {//签退
            updateQRText("已签退");
        }
    }

    /**
     * The given text shows at once, and a successful answer to the new query then replaces it with
     * "扫描签到" or "签退".
     */
    private void updateQRText(String str){
        getSignInInfo();
        if ( community_manager_qr_code != null && str != null ) {
            community_manager_qr_code.setText(str);
        }
    }

    /**
     * 初始化数据和图片
     */
    private void initData(){

        mServicelist = new ArrayList<ServiceInfo>();

        //物业服务
        initServiceList("物业服务", (byte) 1, propertyImgId, propertyServiceName, 10000);

    }

    /**
     * Wraps one category: its name, its type byte, and one item per image built by
     * initServiceInfo, then adds it to mServicelist.
     */
    private void initServiceList(String typeName, byte type, int[] imgId, String[] imgName, int id){

        ServiceInfo mServiceInfo = new ServiceInfo();

        //type name
        mServiceInfo.setTypeName(typeName);
        mServiceInfo.setType(type);

        ArrayList<ServiceInfo.ServiceItemInfo> serviceItemInfoList = new ArrayList<ServiceInfo.ServiceItemInfo>();
        initServiceInfo(imgId, imgName, id, serviceItemInfoList);

        mServiceInfo.setServiceItemInfo(serviceItemInfoList);

        mServicelist.add(mServiceInfo);
    }

    private void initServiceInfo(int[] imgId, String[] imgName, int id, ArrayList<ServiceInfo.ServiceItemInfo> serviceItemInfoList){
        for(int i = 0; i < imgId.length; i++){
            ServiceInfo.ServiceItemInfo mServiceItemInfo = new ServiceInfo.ServiceItemInfo();
            mServiceItemInfo.setServiceImageId(imgId[i]);
            // Service ids run from id+1 upward, so base 10000 with six images gives 10001 to
            // 10006, matching the click cases.
            mServiceItemInfo.setServiceId(id + i + 1);
            // If there are fewer names than images, the extra items get an empty name; with four
            // names and six images, items 5 and 6 get "".
            if(imgName.length > i){
                mServiceItemInfo.setServiceName(imgName[i]);
            }else{
                mServiceItemInfo.setServiceName("");
            }
            serviceItemInfoList.add(mServiceItemInfo);
        }
    }

    /**
     * Every category goes into the same GridView, and each call replaces its adapter, so the grid
     * ends up showing the last category. Only that call marks the grid visible.
     */
    private void initServiceView(){

        for(int i = 0; i < mServicelist.size(); i++){
            if(i == mServicelist.size() - 1){
                initGridViewInfo(mServicelist.get(i), true);
            }else{
                initGridViewInfo(mServicelist.get(i), false);
            }
        }
    }

    /**
     * Width of one tile column. getView and setShadow size their images from it, so
     * initGridViewInfo must set it before the grid lays out its rows.
     */
    private int view_width = 0;
    private void initGridViewInfo(ServiceInfo info, boolean isLast){
        if(getContext() == null || info == null)
            return;

        int numCol = 2;
        community_manager_service_gridview.setAdapter(new GVAdapter(info.getServiceItemInfo()));

        ArrayList<ServiceInfo.ServiceItemInfo> serviceItemInfoList = info.getServiceItemInfo();

        if(serviceItemInfoList != null && numCol != 0) {

            community_manager_service_gridview.setNumColumns(numCol);
            // Two columns each get half of Util.getWidth(). For example, 1080 gives a view_width
            // of 540.
            view_width = Util.getWidth() / numCol;

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) community_manager_service_gridview.getLayoutParams();
            // Row count is the item count divided by two, rounded up: 6 items give 3 rows and 5
            // items also give 3.
            int remainder = serviceItemInfoList.size() % numCol;
            int row = 0;
            if (remainder != 0) {
                row = serviceItemInfoList.size() / numCol + 1;
            } else {
                row = serviceItemInfoList.size() / numCol;
            }
            // Height is the image height per row (width × 248/300) times the rows, plus 60dp. For
            // example, 540 × 3 × 0.8267 is about 1339 px plus 60dp, which lets the grid show every
            // row inside the ScrollView.
            params.height = (int) (view_width * row * (248.0f / 300.0f)) + DimenUtil.dip2px(60);

            community_manager_service_gridview.setLayoutParams(params);//全部都显示
        }
        if(isLast){
            community_manager_service_gridview.setVisibility(View.VISIBLE);
        }else{
            community_manager_service_gridview.setVisibility(View.GONE);
        }
    }

    /**
     * Caches one tile's child views in the convertView tag so that reused rows skip findViewById.
     */
    class ViewHolder {
        public LinearLayout gridview_layout;
        public ImageView img;
        public ImageView gridview_img_last; //阴影 最后一张图片
        public TextView name;
    }

    class GVAdapter extends BaseAdapter {
        ArrayList<ServiceInfo.ServiceItemInfo> serviceItemInfoList = new ArrayList<ServiceInfo.ServiceItemInfo>();

        public GVAdapter(ArrayList<ServiceInfo.ServiceItemInfo> serviceItemInfoList){
            this.serviceItemInfoList = serviceItemInfoList;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return serviceItemInfoList.get(position);
        }

        @Override
        public int getCount() {
            return serviceItemInfoList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder mHolder;

            if (convertView == null) {

                mHolder = new ViewHolder();

                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_image, null);

                mHolder.gridview_layout = (LinearLayout) convertView.findViewById(R.id.gridview_layout);
                mHolder.img = (ImageView) convertView.findViewById(R.id.gridview_img);
                mHolder.gridview_img_last = (ImageView) convertView.findViewById(R.id.gridview_img_last);
                mHolder.name = (TextView) convertView.findViewById(R.id.gridview_txt);

                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
                // A reused row first resets to the placeholder image, so the previous tile's
                // picture does not linger before the new one is set.
                mHolder.img.setImageResource(R.drawable.icon_my_head_empty);
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHolder.img.getLayoutParams();
            // Keeps the tile images at a 300:248 width-to-height ratio; a view_width of 540 gives
            // a height of 446.
            params.height = (int) (view_width * (248.0f / 300.0f));// 248  300 基于原始图片大小计算高度
            mHolder.img.setLayoutParams(params);

            mHolder.img.setImageResource(serviceItemInfoList.get(position).getServiceImageId());
            // The service id becomes the view id that mOnClickListener switches on.
            mHolder.gridview_layout.setId(serviceItemInfoList.get(position).getServiceId());
            mHolder.gridview_layout.setOnClickListener(mOnClickListener);
            // setShadow expects a 1-based position, hence the +1.
            setShadow(serviceItemInfoList, mHolder.gridview_img_last, position + 1);
            return convertView;

        }
    }

    /**
     * 添加3D效果 - 阴影
     * @param serviceItemInfoList
     * @param gridview_img_s 阴影
     * @param position 从1开始的位置
     */
    private void setShadow(ArrayList<ServiceInfo.ServiceItemInfo> serviceItemInfoList,
                          ImageView gridview_img_s, int position){

        if(serviceItemInfoList == null || gridview_img_s == null || serviceItemInfoList.size() == 0)
            return;
        // Odd positions are in the left column and even ones in the right. The left shadow shows
        // when position equals size-1 and the right shadow when position equals size; with 6
        // items, tile 5 gets the left shadow and tile 6 the right one. Every other tile hides the
        // shadow, which matters because rows are reused.
        if(position %2 != 0){
            if(position == serviceItemInfoList.size() - 1){
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridview_img_s.getLayoutParams();
                params.height = (int) (view_width * 0.08f);
                gridview_img_s.setLayoutParams(params);

                gridview_img_s.setBackgroundResource(R.drawable.pic_index_shadow_left);
                gridview_img_s.setVisibility(View.VISIBLE);
            }else{
                gridview_img_s.setVisibility(View.GONE);
            }
        }else{
            if(position == serviceItemInfoList.size()){
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridview_img_s.getLayoutParams();
                params.height = (int) (view_width * 0.08f);
                gridview_img_s.setLayoutParams(params);

                gridview_img_s.setBackgroundResource(R.drawable.pic_index_shadow_right);

                gridview_img_s.setVisibility(View.VISIBLE);
            }else{
                gridview_img_s.setVisibility(View.GONE);
            }
        }

    }

    /**物业服务图片*/
    private int[] propertyImgId = new int[]{R.drawable.pic_index_wuye, R.drawable.pic_index_gongdan
            , R.drawable.pic_index_shuju, R.drawable.pic_index_kefu
            , R.drawable.pic_index_shebei, R.drawable.pic_index_peixun};
    /**
     * Only four names for six images, so initServiceInfo gives the last two tiles an empty name.
     */
    private String[]propertyServiceName = new String[]{"", "", "", ""};


}
