/*
 * Extends the loader view with two upload callbacks. onUploadFailed receives the logs that were
 * sent, so the page can keep them or resend them.
 */
package com.obdavex.app.communitymanager.mvp.me.view;

import com.d.lib.common.component.loader.MvpBaseLoaderView;
import com.obdavex.app.communitymanager.data.database.greendao.bean.OperationLogsBean;

import java.util.List;

/**
 * The operation-log list, told how an upload of its logs ended.
 */
public interface OperationLogView extends MvpBaseLoaderView<OperationLogsBean> {

    void onUploadSuccess();

    void onUploadFailed(List<OperationLogsBean> list);
}
