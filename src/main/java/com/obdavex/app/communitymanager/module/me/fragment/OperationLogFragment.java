/*
 * Shows the locally stored operation logs in a list that cannot be pulled, and lets the user
 * upload them. The title's right button checks that the list is not empty, asks for confirmation,
 * then hands the adapter's current entries to the presenter. The presenter reports back through
 * onUploadSuccess or onUploadFailed. On failure, a second dialog offers to write the failed
 * entries to a text file and share their text through the system chooser.
 */
package com.obdavex.app.communitymanager.module.me.fragment;

import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import android.view.View;

import com.d.lib.common.component.loader.v4.BaseLoaderFragment;
import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.component.statusbarcompat.StatusBarCompat;
import com.d.lib.common.util.ToastUtils;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.data.database.greendao.bean.OperationLogsBean;
import com.obdavex.app.communitymanager.mvp.me.presenter.OperationLogPresenter;
import com.obdavex.app.communitymanager.mvp.me.view.OperationLogView;
import com.obdavex.app.communitymanager.module.me.adapter.OperationLogsAdapter;
import com.obdavex.app.communitymanager.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class OperationLogFragment extends BaseLoaderFragment<OperationLogsBean, OperationLogPresenter>
        implements OperationLogView {
    /**
     * Held as a field so the confirmation dialog outlives the click handler. It is replaced on
     * each tap of the upload button.
     */
    ConfirmDialog uploadDialog;

    public OperationLogFragment() {
    }

    @Override
    protected void bindView(View parent) {
        super.bindView(parent);
        ViewHelper.setOnClickListener(parent, this, R.id.tv_title_left, R.id.tv_title_right);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_operation_logs;
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    protected CommonAdapter<OperationLogsBean> getAdapter() {
        return new OperationLogsAdapter(mContext, new ArrayList<OperationLogsBean>(), R.layout.adapter_operation_log);
    }

    @Override
    protected void init() {
        StatusBarCompat.changeStatusBar(mActivity, 1);
        super.init();
    }

    @Override
    protected void initList() {
        super.initList();
        // Both pull gestures are turned off after the base setup, so refresh and load-more
        // gestures never start a reload.
        pull_list.setCanPullDown(false);
        pull_list.setCanPullUp(false);
    }

    @Override
    protected void onLoad(int page) {
        // The page argument is ignored, so every load asks the presenter for the logs as a whole.
        mPresenter.loadLogs();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                getActivity().finish();
                break;
            case R.id.tv_title_right:
                // An empty list is refused with a "local log is empty" toast before any dialog is
                // built.
                if (mAdapter.getDatas().size() <= 0) {
                    ToastUtils.toast(mContext, "本地日志为空");
                    return;
                }
                // Only the confirm button gets a listener. The cancel button's null listener
                // leaves the logs untouched.
                uploadDialog = ConfirmDialog.create(mActivity, "", "确认上传本地日志", "确认", new UploadConfirmListener(this), "取消", null);
                // Taps outside the dialog cannot close it.
                uploadDialog.setCanceledOnTouchOutside(false);
                uploadDialog.show();
                break;
        }
    }

    @Override
    public void onUploadSuccess() {
        ToastUtils.toast(mContext, "上传成功");
    }

    /**
     * Receives the entries that failed to upload; they become the content of the export offered by
     * the share button.
     */
    @Override
    public void onUploadFailed(List<OperationLogsBean> list) {
        ConfirmDialog dialog = ConfirmDialog.create(mActivity, "", "上传日志失败，是否导出并分享", "分享",
                new UploadFailureListener(this, list), "暂不处理", null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public OperationLogPresenter getPresenter() {
        return new OperationLogPresenter(getActivity().getApplicationContext());
    }

    static class UploadConfirmListener implements View.OnClickListener {
        private final OperationLogFragment fragment;

        UploadConfirmListener(OperationLogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Reads the adapter's data at click time, so the upload carries whatever the list
            // shows when the user confirms, not when the dialog was opened.
            fragment.mPresenter.uploadLogs(fragment.mAdapter.getDatas());
        }
    }

    /**
     * Writes the logs to a text file in the app's files folder and shares its text.
     */
    static class UploadFailureListener implements View.OnClickListener {
        private final OperationLogFragment fragment;
        private final List<OperationLogsBean> list;

        UploadFailureListener(OperationLogFragment fragment, List<OperationLogsBean> list) {
            this.fragment = fragment;
            this.list = list;
        }

        @Override
        public void onClick(View v) {
            StringBuilder text = new StringBuilder();
            // Each entry becomes one line of six tab-separated fields: time, task code, log code,
            // content, operate code and state.
            for (OperationLogsBean log : list) {
                text.append(log.logTime).append('\t').append(log.tskCode).append('\t').append(log.logCode).append('\t')
                        .append(log.logContent).append('\t').append(log.operateCode).append('\t').append(log.operateState).append('\n');
            }
            // The current time in milliseconds in the name gives each export its own file, such as
            // operation_logs_<millis>.txt, in the app's external files folder.
            File file = new File(fragment.mContext.getExternalFilesDir(null), "operation_logs_" + System.currentTimeMillis() + ".txt");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Encoded as UTF-8 so non-ASCII text keeps its characters. Try-with-resources
                // closes the stream even when the write fails.
                out.write(text.toString().getBytes("UTF-8"));
            } catch (IOException e) {
                ToastUtils.toast(fragment.mContext, "导出失败");
                // Stops here on a write error, so nothing is shared when the file could not be
                // written.
                return;
            }
            // The share carries the text itself and uses only the file name as its subject; the
            // file is not attached.
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, file.getName()).putExtra(Intent.EXTRA_TEXT, text.toString());
            fragment.startActivity(Intent.createChooser(share, "分享日志"));
        }
    }
}
