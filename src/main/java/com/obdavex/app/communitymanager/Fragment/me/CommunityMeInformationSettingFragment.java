/*
 * Lets the user change the nickname and the avatar. The nickname box is prefilled from the login
 * wrapper, and its clear icon is shown only while toTrim returns non-empty text. The avatar is
 * chosen from a dialog: the camera (request 0) or the gallery (request 1) returns to
 * onActivityResult. cropImageUri then starts a crop that writes to headFile (request 2). On
 * success, updatePic rescales that file on a single worker thread, stores the bitmap and posts an
 * event, which onEventMainThread turns into a rounded image on screen. capturePath survives
 * recreation through the saved state, and a non-null headFile makes the confirm button go to
 * saveImage instead of saveInfo.
 */
package com.obdavex.app.communitymanager.Fragment.me;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdavex.app.communitymanager.Fragment.BaseFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.common.DataManager;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.constant.Constants;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.communitymanager.utils.BitmapUtil;
import com.obdavex.app.communitymanager.utils.Util;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;
import com.obdavex.app.communitymanager.widget.dialog.AnimtionDialog;
import com.obdavex.app.communitymanager.widget.dialog.CustomDialog;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *
 * 我的-信息-信息设置
 *
 */
public class CommunityMeInformationSettingFragment extends BaseFragment {

    private TitleCommonLayout title_layout;
    private TextView title_bar_left_txt;
    private TextView title_bar_title_txt;
    private TextView title_bar_right_txt;

    private ImageView community_me_information_head_portrait; //用户头像
    private TextView community_me_information_head_portrait_text; //未有头像用户显示头像文字
    private EditText community_me_information_nickname_edit;
    private ImageView community_me_information_nickname_closed;

    //修改图片使用
    private File headFile;     // 头像文件
    private String capturePath; //捕获照片的路径
    private File captureFile; //捕获照片

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.card_community_me_information_setting_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        // A camera started before the app was stopped and brought back writes to this path.
        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState.
            capturePath = savedInstanceState.getString("capturePath");
        }
        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // If no capture was started, null is saved, and getString later returns null.
        outState.putString("capturePath", capturePath);
    }

    private void initView(){
        title_layout = (TitleCommonLayout) getView().findViewById(R.id.title_layout);
        title_bar_left_txt = title_layout.getTitle_bar_left_txt();
        title_bar_title_txt = title_layout.getTitle_bar_title_txt();
        title_bar_right_txt = title_layout.getTitle_bar_right_txt();

        title_bar_title_txt.setText(R.string.community_me_label_information_setting);

        // The right title text is turned into a confirm button: its label is set, its drawables
        // are cleared, and it is made visible.
        title_bar_right_txt.setText(R.string.community_login_reset_confirm);
        title_bar_right_txt.setCompoundDrawables(null,null,null,null);
        title_bar_right_txt.setVisibility(View.VISIBLE);

        title_bar_left_txt.setOnClickListener(mOnClickListener);
        title_bar_right_txt.setOnClickListener(mOnClickListener);

        community_me_information_head_portrait = (ImageView) getView().findViewById(R.id.community_me_information_head_portrait);
        community_me_information_head_portrait_text = (TextView) getView().findViewById(R.id.community_me_information_head_portrait_text);
        community_me_information_nickname_edit = (EditText) getView().findViewById(R.id.community_me_information_nickname_edit);
        community_me_information_nickname_closed = (ImageView) getView().findViewById(R.id.community_me_information_nickname_closed);
        // The watcher is attached before initData calls setText, so the prefilled name also runs
        // afterTextChanged.
        community_me_information_nickname_edit.addTextChangedListener(textWatcher);

        community_me_information_nickname_closed.setOnClickListener(mOnClickListener);
        community_me_information_head_portrait_text.setOnClickListener(mOnClickListener);
        community_me_information_head_portrait.setOnClickListener(mOnClickListener);

        initData();
    }

    private void initData(){
        LoginEntityWrapper mLoginEntityWrapper = MainApplication.getInstance().getLoginEntityWrapper();
        if(null != mLoginEntityWrapper){
            community_me_information_nickname_edit.setText(mLoginEntityWrapper.getEmpName());
            // Placing the cursor after the prefilled text lets typing append to it.
            moveCursorToEnd(community_me_information_nickname_edit);
            isCanShowClosed();
        }
    }

    public void moveCursorToEnd(EditText editText) {
        // setSelection(length) puts the cursor after the last character; for "abc" it goes to
        // position 3.
        editText.setSelection(editText.getText().toString().length());
    }

    //监听输入框的变化
    private TextWatcher textWatcher = new TextWatcher() {
        //内容改变前
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        //输入过程中
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        //内容改变之后
        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change, including the setText("") from the clear icon.
            isCanShowClosed();
        }
    };

    public void isCanShowClosed() {
        // A non-empty value shows the icon if it is not already visible; an empty value makes it
        // INVISIBLE, which keeps its layout space.
        String nickname = toTrim(community_me_information_nickname_edit);

        if (nickname.length() > 0 && community_me_information_nickname_closed.getVisibility() != View.VISIBLE) {
            community_me_information_nickname_closed.setVisibility(View.VISIBLE);
        } else if (nickname.length() <= 0) {
            community_me_information_nickname_closed.setVisibility(View.INVISIBLE);
        }
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // The placeholder text and the image both open the same picker dialog.
                case R.id.community_me_information_head_portrait_text:
                case R.id.community_me_information_head_portrait: { //修改头像
                    showSelectedPic();
                }break;
                case R.id.community_me_information_nickname_closed: { //清除昵称
                    // The cleared text triggers the watcher, which hides the clear icon.
                    community_me_information_nickname_edit.setText("");
                }break;
                case R.id.title_bar_left_txt: {
                    getSelfActivity().finish();
                }break;
                case R.id.title_bar_right_txt: {
                    // Taps for which Util.isFastClick returns true are ignored.
                    if(!Util.isFastClick()){
                        // headFile is non-null only while a crop was started and was neither
                        // cancelled nor failed.
                        if (headFile != null){
                            saveImage();
                        }else{
                            // saveInfo hides this loader itself on the not-logged-in and
                            // empty-nickname paths.
                            showLoadAnimation();
                            saveInfo();
                        }
                    }
                }break;
            }
        }
    };

    /**
     * Starts empty; saveInfo reads it as the image URL.
     */
    private String url = "";
    /**
     * A single thread runs updatePic jobs one at a time, in the order they were submitted.
     */
    private ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();

    private void saveImage(){
        String access_token = getAccessToken();
        // The loader is shown only when getAccessToken returns non-empty text.
        if (TextUtils.isEmpty(access_token)){

        } else {
            showLoadAnimation();
        }
    }

    private void saveInfo(){
        // When the user is not logged in, the only step is to hide the loader the caller showed.
        if(!DataManager.getInstance().isLogin()){
            hideAnimation();
        }else{
            String token = getAccessToken();
            String nickname = community_me_information_nickname_edit.getText().toString();
            String imageurl = url;
            // The text is checked as typed: an empty field shows a toast and hides the loader.
            if(TextUtils.isEmpty(nickname)){
                ToastUtil.show(R.string.community_login_edit_name_no_edit);
                hideAnimation();
            }
        }
    }

    private void showLoadAnimation(){
        if(getSelfActivity() != null){
            // Showing and hiding both go through getInstanceShare with the current activity, and
            // both are skipped when the fragment is detached.
            AnimtionDialog.getInstanceShare(getSelfActivity()).show();
        }
    }

    private void hideAnimation(){
        if(getSelfActivity() != null){
            AnimtionDialog.getInstanceShare(getSelfActivity()).dismiss();
        }
    }

    /**
     * Written on the worker thread in updatePic, read on the main thread in onRefreshImage, and
     * recycled in onDestroy.
     */
    private Bitmap bitmap = null;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the field to null after recycle stops onRefreshImage from drawing a recycled
        // bitmap.
        if (bitmap != null){
            bitmap.recycle();
            bitmap = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取照片
     */
    private void showSelectedPic(){
        // The dialog offers two choices: take a picture or pick one from the gallery.
        View view = View.inflate(getSelfActivity(), R.layout.dialog_change_header, null);
        TextView txtTaKePic = (TextView)view.findViewById(R.id.txtTaKePic);
        TextView txtSelectedPic = (TextView)view.findViewById(R.id.txtSelectedPic);
        final CustomDialog dialog = new CustomDialog(getSelfActivity(), view);
        txtTaKePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getImageFromCamera();
            }
        });

        txtSelectedPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getImageFromAlbum();
            }
        });
        dialog.show();
    }

    private void getImageFromCamera(){
        try{
            // The activity's base context is used for the package query and the URI grants below.
            Context context = getSelfActivity().getBaseContext();
            String state = Environment.getExternalStorageState();

            // Capture needs mounted external storage; otherwise a toast asks for the card.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                String mFolder = Constants.FOLDER_PATH_CAMERA;
                File file = new File(mFolder);
                if(!file.exists()){
                    file.mkdirs();
                }

                // Each capture gets a new file named by the current milliseconds, as folder +
                // "/<millis>.jpg". The path is kept in a field for the result.
                capturePath = mFolder + "/" + System.currentTimeMillis() + ".jpg";

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    // 改变Uri 未file://....
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));

                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

                } else {
                    captureFile = new File(capturePath);

                    if(!captureFile.getParentFile().exists()){
                        captureFile.getParentFile().mkdirs();
                    }

                    Uri imageUri  = FileProvider.getUriForFile(getSelfActivity(), getSelfActivity().getApplicationContext().getPackageName() + ".provider", captureFile);
                    // The intent carries no grant flags, so read/write access is granted
                    // explicitly to every activity that resolves the capture intent.
                    List<ResolveInfo> resInfoList =
                            context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        context.grantUriPermission(packageName, imageUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                }

                // Request code 0 marks the camera result in onActivityResult.
                startActivityForResult(intent, 0);
            } else {
                Toast.makeText(ModelManager.getInstance().getAppContext(), this.getString(R.string.please_sure_insert_sdcard), Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
        }
    }

    /**
     * uri is the image to crop; currentFilePath is the capture path for camera shots and "" for
     * gallery picks.
     */
    private void cropImageUri(Uri uri, String currentFilePath) {
        try {
            Context context = getSelfActivity().getBaseContext();
            if(context != null){
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                intent.putExtra("crop", "true");
                // The crop is 1:1 and the output is 400 by 400.
                intent.putExtra("aspectX", 1);// 裁剪框比例
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 400);// 输出图片大小
                intent.putExtra("outputY", 400);
                intent.putExtra("scale", true);

                File file = new File(Constants.FOLDER_PATH_CROPS);
                if(!file.exists()){
                    file.mkdirs();
                }
                // headFile is set here, before any crop result, and dropped if the crop is
                // cancelled. The confirm button sends any non-null headFile to saveImage.
                headFile = new File(Constants.FOLDER_PATH_CROPS + "/" + System.currentTimeMillis() + ".jpg");
                // The cropped image is read from headFile; onActivityResult ignores the returned
                // intent for request 2.
                intent.putExtra("return-data", false);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    // 设置裁剪之后的图片路径文件
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(headFile));
                } else {
                    Uri imageUri = FileProvider.getUriForFile(context, context.getApplicationContext()
                            .getPackageName() + ".provider", headFile);

                    // A gallery pick already has a URI. A camera file is looked up or added in
                    // MediaStore by its path to get a content URI.
                    if (TextUtils.isEmpty(currentFilePath)) {
                        intent.setDataAndType(uri, "image/*");
                    } else {
                        intent.setDataAndType(getImageContentUri(context, new File(currentFilePath)),
                                "image/*");
                    }

                    List<ResolveInfo> resInfoList =
                            context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        context.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                }
                // Request code 2 marks the crop result.
                startActivityForResult(intent, 2);
            }
        } catch (Exception e) {
            Log.e(TAG, "e:" + e);
            // Clearing headFile on any failure keeps the confirm button on the saveInfo path.
            headFile = null;
        }
    }

    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            // The projection has only _ID, so this index comes from that single column.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on both branches before returning.
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private void getImageFromAlbum(){
        try{
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setType("image/*");
            // Request code 1 marks the gallery result; its data URI is passed to the crop.
            startActivityForResult(intent, 1);
        }catch(Exception e){}
    }

    private void updatePic(){
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Decodes headFile through BitmapUtil with 400, 400, the crop's output size, then
                // writes the result back over the same file.
                Bitmap decoded = BitmapUtil.getImageFromFile(headFile, 400, 400);
                BitmapUtil.saveBitmap(decoded,headFile);
                bitmap = decoded;
                // Posted from the worker thread; onEventMainThread receives it on the main thread,
                // where the ImageView may be touched.
                EventBus.getDefault().post(new EventBusObject("EVENT_STATE_SETTING_IMAGE_CHANGE"));
            }});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getSelfActivity();
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {  //选择照片
                Uri uri = data.getData();

                cropImageUri(uri,"");
            } else if (requestCode == 0) { //拍照
                // capturePath may come from the saved state if the fragment was recreated while
                // the camera was open.
                Uri uri = Uri.fromFile(new File(capturePath));

                cropImageUri(uri,capturePath);

                // For camera shots the image view is shown as soon as the crop starts; gallery
                // picks show it only after the crop returns.
                showHeadImg();
            } else if (requestCode == 2) { //修改照片
                // updatePic runs on the worker, so the view swap happens now and the bitmap
                // arrives later through the event.
                updatePic();
                showHeadImg();
            }
        } else if (requestCode == 2) {
            // A cancelled crop leaves no image to send.
            headFile = null;
        }
    }

    private void showHeadImg(){
        // Swaps only while the image view is not yet visible; later calls change nothing.
        if(community_me_information_head_portrait != null && community_me_information_head_portrait.getVisibility() != View.VISIBLE){
            community_me_information_head_portrait.setVisibility(View.VISIBLE);
            community_me_information_head_portrait_text.setVisibility(View.GONE);
        }
    }

    // 通知事件
    public void onEventMainThread(EventBusObject event) {
        if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(event.getKey())) {
            // Only type 3 of this event refreshes the status bar color, passing false.
            if (3 == event.getType()) {
                onRefreshStatusBarColor(false);
            }
        }

        // This key is posted by updatePic once the rescaled bitmap is stored.
        if ("EVENT_STATE_SETTING_IMAGE_CHANGE".equals(event.getKey())) {
            onRefreshImage();
        }
    }

    private void onRefreshImage(){
        // bitmap is null before any crop finishes and after onDestroy, so nothing is drawn then.
        if(bitmap != null && community_me_information_head_portrait != null){
            community_me_information_head_portrait.setImageBitmap(Util.toRoundCorner(bitmap));
            community_me_information_head_portrait.requestFocus();
        }
    }
}
