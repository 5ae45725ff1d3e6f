/*
 * Shows whether push notifications are on and lets the user change this after a confirmation.
 * onCreate must call bindView before init, because init and every later step use the bound views.
 * init hides both check marks and asks the server for the current state, and PushSettingCallback
 * then shows the matching mark. Tapping the unchecked row opens ConfirmDialog; its confirm button
 * calls setPushEnabled, and the marks move only after PushSettingUpdateCallback gets a response.
 */
package com.obdavex.app.communitymanager.client;

import com.obdavex.app.communitymanager.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.d.lib.common.component.statusbarcompat.StatusBarCompat;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;
import com.obdavex.app.communitymanager.module.me.model.PushStateRespModel;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;
import com.obdavex.app.communitymanager.widget.dialog.ConfirmDialog;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;

/**
 * 推送信息管理
 *
 */
public class NotificationSettingActivity extends BaseActivity implements View.OnClickListener {

    private TitleCommonLayout titleLayout;
    private ImageView checkZeroIcon;
    private ImageView checkOneIcon;

    /**
     * Holds the dialog from the latest showConfirmDialog call; each call builds a new one.
     */
    ConfirmDialog confirmDialog;


    private void bindView() {
        titleLayout = findViewById(R.id.title_layout);
        checkZeroIcon = findViewById(R.id.iv_check_0);
        checkOneIcon = findViewById(R.id.iv_check_1);

        // The back text in the title bar closes the screen; both option rows route to onClick.
        titleLayout.getTitle_bar_title_txt().setText("推送管理");
        titleLayout.getTitle_bar_left_txt().setOnClickListener(new BackClickListener(this));
        findViewById(R.id.llyt_check_0).setOnClickListener(this);
        findViewById(R.id.llyt_check_1).setOnClickListener(this);
    }



    /* 设置推送开关：将开关值转为字符串后调用API，回调为异步 */
    final void setPushEnabled(boolean enable) {
        // true maps to "1" and false to "-1". The marks change only in the callback, so a failed
        // request leaves them as they were and shows the error text.
        String status = (enable ? "1" : "-1");
        ModelManager.getInstance().getRequestProvider().updatePushSetting(status, new PushSettingUpdateCallback(this, enable), "");
    }

    /* 显示推送开关确认对话框：根据enable显示"接收"或"关闭"的二次确认弹框 */
    private void showConfirmDialog(boolean enable) {
        // Confirm runs DialogConfirmListener with the same enable value; cancel has no listener.
        confirmDialog = ConfirmDialog.create(this, "提示", (enable ? "接收推送?" : "关闭推送?"), "确定", new DialogConfirmListener(this, enable), "取消", null);
        confirmDialog.setCancelable(true);// 返回键消失
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    /* 更新勾选状态：在当前选项控件上显示对勾 */
    final void updateCheckState(boolean enable) {
        // Exactly one mark shows: row 1 for on, row 0 for off.
        checkZeroIcon.setVisibility(enable ? View.INVISIBLE : View.VISIBLE);
        checkOneIcon.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    private void init() {
        //自适应刘海屏
        StatusBarCompat.translucentStatusBarPadding(titleLayout);
        // Both marks start hidden, so until the server answers, neither row counts as selected and
        // a tap on either opens the dialog.
        checkZeroIcon.setVisibility(View.INVISIBLE);
        checkOneIcon.setVisibility(View.INVISIBLE);
        loadPushSetting();
    }

    /* 加载当前推送设置，异步API */
    private void loadPushSetting() {
        ModelManager.getInstance().getRequestProvider().getPushSetting(new PushSettingCallback(this), "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llyt_check_0:
                // Tapping the row that is already marked does nothing; only a change asks for
                // confirmation.
                if(checkZeroIcon.getVisibility() == View.VISIBLE){
                    return;
                }
                showConfirmDialog(false);
                break;
            case R.id.llyt_check_1:
                if(checkOneIcon.getVisibility() == View.VISIBLE){
                    return;
                }
                showConfirmDialog(true);
                break;
        }
    }

    /* Activity 生命周期回调 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);

        bindView();
        init();
    }


    /* 工厂方法 */
    public static void start(Context context) {
        Intent intent = new Intent(context, NotificationSettingActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    class BackClickListener implements View.OnClickListener {
        BackClickListener(NotificationSettingActivity activity) {
        }

        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /** openState 1: pushes on. */
    class PushSettingCallback extends OnResponseListener<PushStateRespModel> {
        PushSettingCallback(NotificationSettingActivity activity) {
        }

        @Override
        public void onResponse(PushStateRespModel response) {
            // Any openState other than 1 shows the off mark.
            updateCheckState(response.openState == 1);
        }

        @Override
        public void onErrorResponse(String content, String errorMessage) {
            // On error the marks keep their current state, which is both hidden on first load.
            ToastUtil.show(errorMessage);
        }
    }

    class PushSettingUpdateCallback extends OnResponseListener<EntityWrapper> {
        private final boolean enable;

        PushSettingUpdateCallback(NotificationSettingActivity activity, boolean enable) {
            this.enable = enable;
        }

        @Override
        public void onResponse(EntityWrapper response) {
            // Uses the value chosen in the dialog, not anything read from the response.
            updateCheckState(enable);
        }

        @Override
        public void onErrorResponse(String content, String errorMessage) {
            ToastUtil.show(errorMessage);
        }
    }

    class DialogConfirmListener implements View.OnClickListener {
        private final boolean enable;

        DialogConfirmListener(NotificationSettingActivity activity, boolean enable) {
            this.enable = enable;
        }

        @Override
        public void onClick(View v) {
            setPushEnabled(enable);
        }
    }
}
