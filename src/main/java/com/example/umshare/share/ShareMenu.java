/*
 * Shows a full-screen popup with a five-column grid of share targets and turns a tapped cell into
 * a share through the Umeng ShareAction API, or into a clipboard copy for position 4.
 * showPopwindow stores the activity and the H5 listener in fields, builds the grid from
 * Config.icon and Config.iconName, and shows the window. A grid tap dismisses the window and calls
 * prepareShareInfo with the cell position. prepareShareInfo picks an image share when the bean has
 * no web URL or when Weibo gets a URL, and a UMWeb link share otherwise. Both share paths check
 * that the target app is installed, report the position to H5 through ToH5Function, and register
 * umShareListener, whose callbacks report to the most recently stored H5 listener.
 */
package com.example.umshare.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.obdavex.app.communitymanager.R;
import com.example.umshare.bean.ShareWebBean;
import com.example.umshare.toH5.OnShareH5Listener;
import com.example.umshare.toH5.ToH5Function;
import com.example.umshare.utils.NativeBarUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Share List Menu on Android
 */

public class ShareMenu {

    /**
     * static object
     */
    private static ShareMenu shareMenu;

    /**
     * share item data for the grid view
     */
    private List<Map<String, Object>> data_list;

    /**
     * Gird view for this share menu
     */
    private GridView mGridView;

    /**
     * SimpleAdapter for map for Grid view
     */
    private android.widget.SimpleAdapter sim_adapter;

    /**
     * main root view for background
     */
    private View mRootView;

    /**
     * main share layout for this menu
     */
    private View mShareLayout;

    /**
     * current activity for share window
     */
    private Activity currentActivity;

    /**
     * H5 call back for share events
     */
    private OnShareH5Listener onH5ListenerCurrent = null;

    /**
     * list share call back listener
     */
    static OnShareListener mOnShareListener;

    /**
     * One callback object is shared by every ShareAction this class starts. Each method reads
     * onH5ListenerCurrent when it fires, so results go to whichever H5 listener was stored last,
     * not necessarily the one that was current when the share began.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("cy,um","成功"+platform);
            ToH5Function.giveH5ChannelFunc(platform.toString(),"success","null",onH5ListenerCurrent);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("cy,um","失败"+platform);
            // The error text is split on the full-width colon and only the last piece is sent to
            // H5, so a message "a：b" yields "b". If the split yields no pieces, or the last piece
            // is empty, the fixed fallback text is kept.
            String[] list_error = t.toString().split("：");
            String errorText = "分享失败";
            if (list_error.length > 0 ){
                errorText = list_error[list_error.length - 1];
                if (TextUtils.isEmpty(errorText)){
                    errorText = "分享失败";
                }
            }
            // Failures are reported with status "click" and the extracted text, while success and
            // cancel send the literal string "null" as their message.
            ToH5Function.giveH5ChannelFunc(platform.toString(),"click",errorText,onH5ListenerCurrent);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e("eeeeeeeeeeeeee"," onCancel");
            Log.e("cy,um","分享取消了"+platform);
            ToH5Function.giveH5ChannelFunc(platform.toString(),"cancel","null",onH5ListenerCurrent);

        }

        @Override
        public void onStart(SHARE_MEDIA shareMedia) {
            Log.e("cy,um","start"+shareMedia);
            // Start goes through a separate ToH5Function entry that receives only the platform
            // name, with no status or message.
            ToH5Function.giveSGChannelFunc(shareMedia.toString(), onH5ListenerCurrent);
        }
    };

    private ShareMenu() {
    }

    /**
     * Lazily creates one shared instance. Because every field lives on it, a second showPopwindow
     * or prepareShareInfo call replaces the activity and listeners that the callbacks of the first
     * call will use.
     */
    public static  ShareMenu getInstance(){
        if(shareMenu == null){
            shareMenu = new ShareMenu();
        }else{
            return shareMenu;
        }
        return shareMenu;
    }

    /**
     * @param activity  current activity
     * @param message   web bean
     * @param mOnShareListener  call back listener
     */
    public void showPopwindow(Activity activity,final ShareWebBean message, OnShareListener mOnShareListener, OnShareH5Listener onH5ListenerCurrent){
        // These fields must be set before any share call. onShareImage and onShareWeb do nothing
        // while currentActivity is null, and the UM callbacks read onH5ListenerCurrent.
        currentActivity = activity;
        this.mOnShareListener = mOnShareListener;
        this.onH5ListenerCurrent = onH5ListenerCurrent;
        final PopupWindow popupWindow;

        //  main view
        ViewGroup  view   =  (ViewGroup)(activity.findViewById(android.R.id.content));
        // The first child of the content frame is used only as the anchor view for showAtLocation
        // in initPopStyle.
        View decorView    =   view.getChildAt(0);
        View contentView  =   View.inflate(activity,R.layout.pop_window_layout,null);

        initView(contentView);
        int  width  = activity.getResources().getDisplayMetrics().widthPixels;
        int  height = activity.getResources().getDisplayMetrics().heightPixels;
        // The window is sized to the full display in pixels. With clipping disabled and the
        // status-bar fit below, it can cover the whole screen, so its translucent background acts
        // as an overlay.
        popupWindow = new PopupWindow(contentView,width,height);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setClippingEnabled(false);
        fitPopupWindowOverStatusBar(true, popupWindow);
        // mRootView is set only by initView on the inflated layout, so this listener must come
        // after that call. Tapping the root view closes the menu without sharing anything.
        mRootView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // A fresh list on each show stops initShareWindow, which only appends, from piling up
        // entries from earlier menus. The list must exist before initGridView builds the adapter
        // over it.
        data_list = new ArrayList<Map<String, Object>>();
        initShareWindow(message.getChannelFlag());
        initGridView(activity,message,popupWindow,mOnShareListener,onH5ListenerCurrent);
        // The window is shown last, after the grid has its adapter and its click listener.
        initPopStyle(popupWindow,decorView);
    }

    private void initView(View view){
        mGridView = (GridView) view.findViewById(R.id.share_grid_view);
        mRootView = view.findViewById(R.id.share_root_view);
        mShareLayout = view.findViewById(R.id.share_layout);
    }

    /**
     * fit share window over Status Bar
     * @param fit  fit for target
     * @param popUpWindowObject  popup window object
     */
    public void fitPopupWindowOverStatusBar(boolean fit,PopupWindow popUpWindowObject) {
        // Below API 21 this returns without touching the window.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            return;
        }
        try{
            // Sets PopupWindow's private mLayoutInScreen flag by reflection. If the field is
            // missing or inaccessible, the exception is printed and the window keeps its default
            // layout.
            Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
            field.setAccessible(true);
            field.set(popUpWindowObject, fit);
        }catch(NoSuchFieldException nsfe){
            nsfe.printStackTrace();
        }catch(IllegalAccessException iae){
            iae.printStackTrace();
        }
    }

    /**
     * init data list
     */
    public List<Map<String, Object>> initShareWindow(int channelFlag) {

        // Builds one map per Config.icon entry under the keys "image" and "text". Config.iconName
        // must have at least as many entries, or the lookup throws. The order of entries must
        // match the positions the share methods map to targets: 0 WEIXIN, 1 WEIXIN_CIRCLE, 2 QQ, 3
        // SINA and 4 clipboard copy.
        for (int i = 0;i < Config.icon.length;i++){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", Config.icon[i]);
            map.put("text", Config.iconName[i]);
            data_list.add(map);
        }

        return data_list;
    }

    /**
     * @param activity  current activity
     * @param popupWindow  share window
     * @param message  web bean
     */
    private void initGridView(Activity activity,final ShareWebBean message ,final PopupWindow popupWindow,final OnShareListener mOnShareListener,final OnShareH5Listener onH5Listener){
        /**
         * keys
         */
        final String textViewKey[] = {
                "image",
                "text"
        };

        /**
         * values
         */

        final int resource[] = {

                R.id.share_image,
                R.id.share_text,

        };

        // SimpleAdapter pairs keys and view ids by array index: each map's "image" value fills
        // share_image and its "text" value fills share_text.
        sim_adapter = new  android.widget.SimpleAdapter(activity, data_list, R.layout.activity_share_item,textViewKey, resource);
        mGridView.setAdapter(sim_adapter);
        mGridView.setNumColumns(5);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The window is dismissed first, then the grid position is passed straight through
                // as the share target index.
                if(popupWindow != null){
                    popupWindow.dismiss();
                    prepareShareInfo(position,message,mOnShareListener,onH5Listener);
                }
            }
        });
    }

    /**
     * @param popupWindow  share window
     * @param decorView  decor view
     */
    private void initPopStyle(final PopupWindow popupWindow,View decorView){
        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        //设置位置
        popupWindow.showAtLocation(decorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
    }

    /**
     * get current activity
     * @param activity current activity
     * @param position  share tag
     * @param message  need share web bean
     */
    public void prepareShareInfo(Activity activity,int position,ShareWebBean message,OnShareListener mOnShareListener,OnShareH5Listener onH5Listener){
        // This overload serves callers that share without the popup. It stores the activity first
        // because both share paths need currentActivity.
        currentActivity = activity;
        prepareShareInfo(position,message,mOnShareListener,onH5Listener);
    }

    /**
     *
     * @param position  share channel
     * @param message  need share web bean
     * @param mOnShareListener   call back
     */
    public void prepareShareInfo(int position,ShareWebBean message,OnShareListener mOnShareListener,OnShareH5Listener onH5Listener){
        // Replaces the stored H5 listener so the result callbacks report to this caller.
        onH5ListenerCurrent = onH5Listener;
        //image
        UMImage image = new UMImage(currentActivity, message.getImgUrl());
        //分享图片
        if (TextUtils.isEmpty(message.getWebUrl())) {
            // With no web URL the image is shared alone and the empty URL is passed on as the text
            // argument.
            onShareImage(position,image,message.getChannelFlag(),message.getWebUrl(),mOnShareListener);
        } else {
            // Weibo with a URL is sent as an image plus text instead of a UMWeb card. The text is
            // the trimmed content followed by the URL.
            if(position == 3){
                //微博
                String WeiboText = weiboFuntion(message.getContent(),message.getWebUrl());
                onShareImage(position,image,message.getChannelFlag(),WeiboText,mOnShareListener);
            }else{
                //分享连接
                //1.创建UMWEB分享实例
                UMWeb web = new UMWeb(message.getWebUrl());
                //2.设置标题
                web.setTitle(message.getTitle());
                //3.配置分享Thum图片
                web.setThumb(image);
                //4.描述（分享内容）
                web.setDescription(message.getContent());
                Log.e("cy--180","描述："+message.getContent());
                // The web card carries the title, a thumbnail from the image URL, and the content
                // as its description. onShareWeb may still override the title or the media for
                // some platforms.
                onShareWeb(position,web,message,mOnShareListener);
            }
        }
    }

    /**
     * 微博分享的时候需要特殊处理
     * @param content  share content
     * @param weburl    share url
     */
    private String weiboFuntion(String content, String weburl){
        // Content of 25 characters gives its first 19 characters followed by the URL. Content of
        // exactly 20 characters is kept whole. Empty or null content gives just the URL. No
        // separator is inserted between the text and the URL.
        String  text = "";
        if(!TextUtils.isEmpty(content)) {
            if(content.length() > 20){
                text = content.substring(0,19) + weburl;
            }else{
                text = content + weburl;
            }
        }else{
            text = weburl;
        }
        return text;
    }

    /**
     * @param position   share channel
     * @param image      share image
     * @param channel    share channel
     * @param Url   share url
     * @param mOnShareListener  call back
     */
    private void onShareImage(int position, UMImage image, int channel,String Url, OnShareListener mOnShareListener){

        // With a null activity the call does nothing: no toast, no H5 report and no share.
        if (null != currentActivity) {
            ShareAction shareAction = new ShareAction(currentActivity);
            // For positions 0 to 3, a missing app shows a toast in judgeInstallApplicationFunc and
            // returns here, so neither the H5 report nor share() runs.
            switch (position) {
                case 0:
                    //微信好友
                    if(judgeInstallApplicationFunc(SHARE_MEDIA.WEIXIN,0)){
                        shareAction.setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image);
                    }else{
                        return;
                    }
                    break;
                case 1:
                    //微信朋友圈
                    if(judgeInstallApplicationFunc(SHARE_MEDIA.WEIXIN_CIRCLE,1) ){
                        shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image);
                    }else{
                        return;
                    }
                    break;
                case 2:
                    //qq
                    if(judgeInstallApplicationFunc(SHARE_MEDIA.QQ,2) ){
                        shareAction.setPlatform(SHARE_MEDIA.QQ).withMedia(image);
                    }else{
                        return;
                    }
                    break;
                case 3:
                    //微博
                    if(judgeInstallApplicationFunc(SHARE_MEDIA.SINA,3) ){
                        // For Weibo the Url argument is the combined content-and-URL string built
                        // in prepareShareInfo, and it is attached as text next to the image.
                        shareAction.setPlatform(SHARE_MEDIA.SINA).withMedia(image).withText(Url);
                    }else{
                        return;
                    }
                    break;
                case 4:
                    // 复制链接
                    if ( !TextUtils.isEmpty(Url)) {
                        ClipboardManager cm = (ClipboardManager) currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(Url);
                        Toast.makeText(currentActivity, "复制成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(currentActivity, "无链接可复制", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // This runs for every position that passed the install check, including the copy case.
            // It passes Url, whereas onShareWeb passes the content text.
            ToH5Function.giveH5StateFunc(position,Url,onH5ListenerCurrent);
            shareAction.setCallback(umShareListener).share();
        }
    }

    /**
     * @param position  share channel
     * @param web   web url message
     * @param message  share network url message
     * @param mOnShareListener call back listener
     */
    private void onShareWeb(int position, UMWeb web,ShareWebBean message, OnShareListener mOnShareListener){

        if (null != currentActivity) {
            ShareAction shareAction = new ShareAction(currentActivity);
            switch (position) {
                case 0:
                    //微信好友
                    if(judgeInstallApplicationFunc(SHARE_MEDIA.WEIXIN,0)){
                        shareAction.setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web);
                        Log.e("cy--180","--描述："+web.getDescription());
                    }else{
                        return;
                    }
                    break;
                case 1:
                    //微信朋友圈
                    if(judgeInstallApplicationFunc(SHARE_MEDIA.WEIXIN_CIRCLE,1)){
                        // With channelFlag 2, Moments gets the bean's WeChat title instead of the
                        // normal title. The title is changed on the UMWeb object just before it is
                        // attached.
                        if ( message.getChannelFlag() == 2 ){
                            //channelFlag 为 2 时，朋友圈使用 wechatTitle 作为标题
                            web.setTitle(message.getWechatTitle());
                        }
                        shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web);

                    }else{
                        return;
                    }
                    break;
                case 2:
                    //qq
                    if(judgeInstallApplicationFunc(SHARE_MEDIA.QQ,2)){
                        shareAction.setPlatform(SHARE_MEDIA.QQ).withMedia(web);
                    }else{
                        return;
                    }
                    break;
                case 3:
                    //微博  新浪
                    //对text内容进行截取
                    if(judgeInstallApplicationFunc(SHARE_MEDIA.SINA,3) ){
                        // With channelFlag 1, Weibo receives plain text plus an image instead of
                        // the web card. Any other flag sends the UMWeb unchanged.
                        if ( message.getChannelFlag() == 1 ){
                            String  WeiboText = weiboFuntion(message.getContent(), message.getWebUrl());
                            String weiboContent = "";
                            UMImage weiboimage = null;
                            // Content longer than 20 characters is cut to its first 19 characters,
                            // which are also set as the web description. The rebuilt text equals
                            // what weiboFuntion already returned for such content.
                            if(!TextUtils.isEmpty(message.getContent()) && message.getContent().length() > 20  ){
                                weiboContent = message.getContent().substring(0,19);
                                WeiboText = weiboContent + message.getWebUrl();
                                web.setDescription(weiboContent);
                            }
                            //默认使用应用图标，有图片地址时使用图片地址
                            weiboimage = new UMImage(currentActivity, R.drawable.icon);
                            if ( !TextUtils.isEmpty(message.getImgUrl())){
                                weiboimage = new UMImage(currentActivity,message.getImgUrl());
                            }
                            shareAction.setPlatform(SHARE_MEDIA.SINA).withText(WeiboText).withMedia(weiboimage);
                        }else{
                            shareAction.setPlatform(SHARE_MEDIA.SINA).withMedia(web);
                        }
                    }else{
                        return;
                    }
                    break;
                case 4:
                    // 复制链接
                    if ( !TextUtils.isEmpty(message.getWebUrl())) {
                        ClipboardManager cm = (ClipboardManager) currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(message.getWebUrl());
                        Toast.makeText(currentActivity, "复制成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(currentActivity, "无链接可复制", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

            //向H5提供分享数据
            ToH5Function.giveH5StateFunc(position,message.getContent(),onH5ListenerCurrent);

            // The H5 report above sends the content text rather than a URL. Like share(), it is
            // skipped whenever the install check returned early.
            shareAction.setCallback(umShareListener).share();
        }
    }

    /**
     * judge  if install Application
     * @param share_media platform object
     * @param position  platform flag
     */
    private boolean judgeInstallApplicationFunc(SHARE_MEDIA share_media,int position){
        // Asks the Umeng API whether the platform's app is installed. position only chooses the
        // toast text: 0 and 1 share the WeChat message, and any position outside 0 to 3 gets the
        // generic one.
        boolean isState = UMShareAPI.get(currentActivity).isInstall(currentActivity,share_media);
        if(!isState){
            String  tipText = "";
            switch (position){
                case 0:
                case 1:
                    tipText = "未安装微信";
                    break;
                case 2:
                    tipText = "未安装QQ";
                    break;
                case 3:
                    tipText = "未安装微博";
                    break;
                default:
                    tipText = "未安装应用";
                    break;
            }
            Toast.makeText(currentActivity,tipText,Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * padding content view
     * @param activity current activity
     * @param shareLayout  share layout
     */
    private void paddingavigationVirtualBackBar(Activity activity, View shareLayout) {
        //底部padding功能，
        int   paddingBox  =  NativeBarUtils.px2dp(activity, NativeBarUtils.getNavigationBarSize(activity).y);
        // The bottom padding is the value NativeBarUtils.px2dp returns for the navigation bar's y
        // size, applied as the share layout's bottom padding with the other sides set to zero.
        shareLayout.setPadding(0 , 0, 0, paddingBox);
    }
}
