/*
 * Manages the user's WeChat binding. Each onResume requests the binding state and shows either the
 * unbound layout with a bind button, or the bound layout with nickname, WeChat head image and a
 * push on/off button. The push button and unbind send requests, and the UI changes only in their
 * success callbacks. Setting the head image compresses the shown bitmap on a single-thread
 * executor, saves and uploads it on the main thread, then updates the stored user and posts an
 * EventBus event. Each onPause queues a task on the same executor that deletes the saved file.
 */
package com.obdavex.app.communitymanager.Fragment.me;

import de.greenrobot.event.EventBus;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdavex.app.communitymanager.Fragment.BaseFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;
import com.obdavex.app.communitymanager.model.entity.personaldata.WxnfoEntityWrapper;
import com.obdavex.app.communitymanager.module.me.model.PushStateRespModel;
import com.obdavex.app.communitymanager.common.DataManager;
import com.obdavex.app.communitymanager.data.data.UserBean;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.model.entity.basis.EmpLogoEntityWrapper;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;
import com.obdavex.app.communitymanager.widget.dialog.ConfirmDialog;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommunityMeWeChatInfoFragment extends BaseFragment {
    /**
     * The push button's text doubles as its state: the click listener compares the current label
     * with pushOnText to choose the state to send.
     */
    public static final String pushOffText = "已关闭(点击开启)";
    public static final String pushOnText = "已开启(点击关闭)";
    /**
     * Copied to the clipboard before WeChat is launched, so the user can paste it there.
     */
    public final static String officialAccountName = "自在社区公众服务号";

    private TitleCommonLayout titleLayout;
    private TextView titleLeftText;
    private TextView titleText;
    private TextView tipText;
    private RelativeLayout noBindLayout;
    private RelativeLayout bindLayout;
    /**
     * Package-private so the static nested listeners and callbacks can read and write these.
     */
    TextView nickNameText;
    ImageView headImage;
    private TextView setHeadButton;
    TextView pushButton;
    private TextView untieButton;
    private TextView copyButton;
    /**
     * Set by saveImage on the main thread, read by the upload step, and cleared by
     * SyncWechatStatusTask on the executor thread.
     */
    File savedImageFile;
    ConfirmDialog confirmDialog;
    String headImageUrl;

    /**
     * Fixed when the fragment is constructed, so every save by this instance writes the same file
     * name, and later saves overwrite the earlier one.
     */
    String imageFileName = System.currentTimeMillis() + ".jpeg";

    View.OnClickListener clickListener = new WeChatInfoClickListener(this);

    /**
     * One thread runs tasks in submission order, so a compress task queued before a pause finishes
     * before that pause's delete task.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.card_community_me_wechat_layout, null);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Queues deletion of the saved head image each time the screen pauses.
        syncWechatStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The state is reloaded on every resume, so changes made elsewhere show when the user
        // returns.
        loadWechatStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tasks already queued (the last sync, a head image) still run; the thread then ends.
        executor.shutdown();
    }

    private void syncWechatStatus() {
        executor.execute(new SyncWechatStatusTask(this));
    }

    /**
     * getSelfActivity() must be non-null here. The clipboard is written before the launch is
     * tried, so the name is copied even when the app is missing.
     */
    final void copyAndOpenWechat() {
        ClipboardManager cmb = (ClipboardManager) getSelfActivity().getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理器：
        cmb.setText(officialAccountName); //服务号名称

        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Targets WeChat's launcher activity directly. FLAG_ACTIVITY_NEW_TASK starts it in its own
        // task.
        ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        try {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componentName);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }


    private void initViews() {
        View contentView = getView();
        titleLayout = (TitleCommonLayout) contentView.findViewById(R.id.title_layout);
        titleLeftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        tipText = (TextView) contentView.findViewById(R.id.wechat_tip);
        noBindLayout = (RelativeLayout) contentView.findViewById(R.id.no_bind_wechat);
        bindLayout = (RelativeLayout) contentView.findViewById(R.id.bind_wechat);
        nickNameText = (TextView) contentView.findViewById(R.id.community_me_nick_name);
        headImage = (ImageView) contentView.findViewById(R.id.community_me_head_img);
        setHeadButton = (TextView) contentView.findViewById(R.id.community_setting_head);
        pushButton = (TextView) contentView.findViewById(R.id.open_push_button);
        copyButton = (TextView) contentView.findViewById(R.id.copyToWechat);
        untieButton = (TextView) contentView.findViewById(R.id.untie_bind);

        titleText.setText(R.string.community_me_wechat);
        titleLeftText.setOnClickListener(clickListener);
        tipText.setOnClickListener(clickListener);
        nickNameText.setOnClickListener(clickListener);
        pushButton.setOnClickListener(clickListener);
        copyButton.setOnClickListener(clickListener);
        setHeadButton.setOnClickListener(clickListener);
        untieButton.setOnClickListener(clickListener);
    }

    /**
     * 加载微信绑定状态
     */
    private void loadWechatStatus() {
        ModelManager.getInstance().getRequestProvider().requestWechatBindState(new WechatStatusCallback(this), this);
    }

    final void unbindWechat() {
        ModelManager.getInstance().getRequestProvider().unbindWechat(new UnbindWechatCallback(this), this);
    }


    final void showSetHeadDialog() {
        // Each call replaces the stored dialog. Confirming runs SetHeadConfirmListener.
        confirmDialog = ConfirmDialog.create(getSelfActivity(), null, "确定设置为管家头像", "确定", new SetHeadConfirmListener(this));
        confirmDialog.show();
    }

    final void showUnbindDialog() {
        // Confirming runs UnbindConfirmListener, which sends the unbind request.
        confirmDialog = ConfirmDialog.create(getSelfActivity(), null, "确认解绑微信？", "确定", new UnbindConfirmListener(this));
        confirmDialog.show();
    }

    /**
     * 绑定状态，-1关闭推送，0未绑定，1已推送
     *
     * @param bindState 绑定类型
     */
    private void updateBindState(int bindState) {
        // Values other than -1, 0 and 1 leave every view unchanged. The -1 and 1 cases differ only
        // in the push button label.
        switch (bindState) {
            case -1:
                noBindLayout.setVisibility(View.GONE);
                bindLayout.setVisibility(View.VISIBLE);
                pushButton.setVisibility(View.VISIBLE);
                pushButton.setText(pushOffText);
                break;
            case 0:
                copyButton.setVisibility(View.VISIBLE);
                copyButton.setText("绑定微信");
                noBindLayout.setVisibility(View.VISIBLE);
                bindLayout.setVisibility(View.GONE);
                break;
            case 1:
                noBindLayout.setVisibility(View.GONE);
                bindLayout.setVisibility(View.VISIBLE);
                pushButton.setVisibility(View.VISIBLE);
                pushButton.setText(pushOnText);
                break;
        }
    }

    private void setPushState(int mPushState) {
        // The requested state travels with the callback, so the button label changes only after
        // the server accepts it.
        ModelManager.getInstance().getRequestProvider().setWechatPushState(mPushState, new PushStateCallback(this, mPushState), this);
    }


    public void saveImage(String imgName, byte[] bytes) {
        // Without mounted external storage, nothing is written and savedImageFile stays unchanged.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileOutputStream fos = null;
            try {
                // Writes into a MyImg directory under the external storage root, creating it if
                // absent. A file with the same name is overwritten.
                String imagePath = Environment.getExternalStorageDirectory().getCanonicalPath() + "/MyImg";
                File path = new File(imagePath);
                if (!path.exists()) path.mkdirs();
                fos = new FileOutputStream(imagePath + "/" + imgName);
                fos.write(bytes);
                // Set only after the write succeeds; an IOException skips it and keeps the
                // previous value.
                savedImageFile = new File(imagePath + "/" + imgName);
                if (savedImageFile != null) {
                    ToastUtil.show("设置成功");
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            ToastUtil.show("请检查SD卡是否可用");
        }

    }

    private void uploadImage(String imgName, File imageFile) {
        // The callback handles the server's reply, which carries the new head image URL.
        ModelManager.getInstance().getRequestProvider().uploadHeadImage(imgName, imageFile, new UploadHeadImageCallback(this, imageFile), getSelfActivity());
    }

    private void updateHeadImage(EmpLogoEntityWrapper headImgEntity) {
        UserBean user = DataManager.getInstance().getLoginEntity();
        String url = headImgEntity.getEmpFaceImgUrl();
        // Without a logged-in user or a non-empty URL, nothing is stored and no event is posted.
        if (user == null || TextUtils.isEmpty(url)) return;
        user.setEmpFaceImgUrl(url);
        DataManager.getInstance().saveUser(user);
        // Other screens listening on the default EventBus get the new URL under this event key.
        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_SETTING_IMAGE_CHANGE", url));
    }


    static class WeChatInfoClickListener implements View.OnClickListener {
        private final CommunityMeWeChatInfoFragment fragment;

        WeChatInfoClickListener(CommunityMeWeChatInfoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            if (v == fragment.titleLeftText) {
                fragment.getSelfActivity().onBackPressed();
            } else if (v == fragment.pushButton) {
                // Example: a label of pushOnText sends -1 (turn off), and any other label,
                // including pushOffText, sends 1.
                fragment.setPushState(pushOnText.equals(fragment.pushButton.getText().toString()) ? -1 : 1);
            } else if (v == fragment.copyButton || v == fragment.tipText) {
                fragment.copyAndOpenWechat();
            } else if (v == fragment.setHeadButton) {
                fragment.showSetHeadDialog();
            } else if (v == fragment.untieButton) {
                fragment.showUnbindDialog();
            }
        }
    }

    /** The saved copy of the WeChat head image is only needed until it is uploaded. */
    static class SyncWechatStatusTask implements Runnable {
        private final CommunityMeWeChatInfoFragment fragment;

        SyncWechatStatusTask(CommunityMeWeChatInfoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Runs on the executor thread. The field is cleared only when deletion succeeds, so a
            // failed delete keeps the reference for the next pause.
            File file = fragment.savedImageFile;
            if (file != null && file.delete()) {
                fragment.savedImageFile = null;
            }
        }
    }

    /** Bound: nickname, WeChat head image and push state (wuiState -1 or 1); not bound: 0. */
    static class WechatStatusCallback extends OnResponseListener<WxnfoEntityWrapper> {
        private final CommunityMeWeChatInfoFragment fragment;

        WechatStatusCallback(CommunityMeWeChatInfoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(WxnfoEntityWrapper response) {
            // Drops the response once the view is gone.
            if (fragment.getView() == null) return;
            WxnfoEntityWrapper.PmWxUserInfo info = response.getWxUserInfo();
            // No WeChat user info means the account is not bound.
            if (info == null) {
                fragment.updateBindState(0);
                return;
            }
            fragment.nickNameText.setText(info.getWuiNickName());
            fragment.headImageUrl = info.getWuiHeadimgurl();
            if (!TextUtils.isEmpty(fragment.headImageUrl)) {
                // The image Glide loads here is the drawable SetHeadConfirmListener later reads.
                // Glide.with(fragment) ties the load to this fragment's lifecycle.
                Glide.with(fragment).load(fragment.headImageUrl).into(fragment.headImage);
            }
            // Example: wuiState -1 shows push off, while 1, null or any other value shows push on.
            fragment.updateBindState(info.getWuiState() != null && info.getWuiState() == -1 ? -1 : 1);
        }

        @Override
        public void onErrorResponse(String content, String errorMessage) {
            ToastUtil.show(errorMessage);
        }
    }

    static class UnbindConfirmListener implements View.OnClickListener {
        private final CommunityMeWeChatInfoFragment fragment;

        UnbindConfirmListener(CommunityMeWeChatInfoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.unbindWechat();
        }
    }

    static class UnbindWechatCallback extends OnResponseListener<EntityWrapper> {
        private final CommunityMeWeChatInfoFragment fragment;

        UnbindWechatCallback(CommunityMeWeChatInfoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(EntityWrapper response) {
            // The server's message is shown even if the view is gone; the layout switches to
            // unbound only while the view exists.
            ToastUtil.show(response.getContent());
            if (fragment.getView() != null) {
                fragment.updateBindState(0);
            }
        }

        @Override
        public void onErrorResponse(String content, String errorMessage) {
            ToastUtil.show(errorMessage);
        }
    }

    static class PushStateCallback extends OnResponseListener<PushStateRespModel> {
        private final CommunityMeWeChatInfoFragment fragment;
        private final int pushState;

        PushStateCallback(CommunityMeWeChatInfoFragment fragment, int pushState) {
            this.fragment = fragment;
            this.pushState = pushState;
        }

        @Override
        public void onResponse(PushStateRespModel response) {
            if (fragment.getView() != null) {
                // Shows the state that was sent, because the response body is not read.
                fragment.updateBindState(pushState);
            }
        }

        @Override
        public void onErrorResponse(String content, String errorMessage) {
            ToastUtil.show(errorMessage);
        }
    }

    /**
     * The WeChat head image shown is saved as a JPEG (off the main thread) and uploaded as the
     * user's head image.
     */
    static class SetHeadConfirmListener implements View.OnClickListener {
        private final CommunityMeWeChatInfoFragment fragment;

        SetHeadConfirmListener(CommunityMeWeChatInfoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // A head image URL and a bitmap drawable in headImage are both required. Anything
            // else, such as no image loaded yet, only shows a toast.
            if (TextUtils.isEmpty(fragment.headImageUrl) || !(fragment.headImage.getDrawable() instanceof BitmapDrawable)) {
                ToastUtil.show("未获取到微信头像");
                return;
            }
            // The bitmap is taken on the main thread; only the compression runs on the executor.
            final Bitmap bitmap = ((BitmapDrawable) fragment.headImage.getDrawable()).getBitmap();
            fragment.executor.execute(new Runnable() {
                @Override
                public void run() {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // Compressed as JPEG at quality 90 into memory.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    final byte[] bytes = out.toByteArray();
                    // Posting to the view brings saving and uploading back to the main thread.
                    fragment.headImage.post(new Runnable() {
                        @Override
                        public void run() {
                            fragment.saveImage(fragment.imageFileName, bytes);
                            // Uploads whatever file savedImageFile refers to after the save
                            // attempt.
                            if (fragment.savedImageFile != null) {
                                fragment.uploadImage(fragment.imageFileName, fragment.savedImageFile);
                            }
                        }
                    });
                }
            });
        }
    }

    static class UploadHeadImageCallback extends OnResponseListener<EmpLogoEntityWrapper> {
        private final CommunityMeWeChatInfoFragment fragment;

        UploadHeadImageCallback(CommunityMeWeChatInfoFragment fragment, File imageFile) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(EmpLogoEntityWrapper response) {
            // Applies the returned URL to the stored user and notifies other screens. This
            // callback makes no UI change of its own.
            fragment.updateHeadImage(response);
        }

        @Override
        public void onErrorResponse(String content, String errorMessage) {
            ToastUtil.show(errorMessage);
        }
    }
}
