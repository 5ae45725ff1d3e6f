/*
 * Opens a greenDAO session on its own database file. It queries all stored logs by AutoId
 * descending and hands them to the view. Separately, it turns a list of logs into JSON with
 * fastjson and sends it through the request provider. Upload results come back on the listener and
 * reach the view only while it is attached.
 */
package com.obdavex.app.communitymanager.mvp.me.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.data.database.greendao.bean.OperationLogsBean;
import com.obdavex.app.communitymanager.data.database.greendao.dao.DaoMaster;
import com.obdavex.app.communitymanager.data.database.greendao.dao.DaoSession;
import com.obdavex.app.communitymanager.data.database.greendao.dao.OperationLogsBeanDao;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;
import com.obdavex.app.communitymanager.mvp.me.view.OperationLogView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the stored operation logs (greenDAO table OperationLogs) and uploads them.
 */
public class OperationLogPresenter extends MvpBasePresenter<OperationLogView> {

    public static final String DB_NAME = "operation_logs.db";

    public OperationLogPresenter(Context context) {
        super(context);
    }

    /**
     * Each call builds a new session through DaoMaster.newDevSession on DB_NAME. Nothing here
     * caches it.
     */
    public static DaoSession getDaoSession(Context context) {
        return DaoMaster.newDevSession(context.getApplicationContext(), DB_NAME);
    }

    /** Newest first. */
    public void loadLogs() {
        // list() runs the query on the calling thread, so the caller waits until every row has
        // been read.
        List<OperationLogsBean> logs = getDaoSession(mContext).getOperationLogsBeanDao().queryBuilder()
                .orderDesc(OperationLogsBeanDao.Properties.AutoId).list();
        // The query runs even when no view is attached; only the delivery is skipped.
        if (isViewAttached()) {
            getView().setData(logs);
        }
    }

    public void uploadLogs(List<OperationLogsBean> logs) {
        // Copying into a new list means later changes to the caller's list do not change what is
        // sent or what onUploadFailed gets back.
        final List<OperationLogsBean> list = new ArrayList<>(logs);
        ModelManager.getInstance().getRequestProvider().uploadOperationLogs(JSON.toJSONString(list), new OnResponseListener<EntityWrapper>() {
            @Override
            public void onResponse(EntityWrapper response) {
                if (isViewAttached()) {
                    getView().onUploadSuccess();
                }
            }

            @Override
            public void onErrorResponse(String content, String errorMessage) {
                if (isViewAttached()) {
                    // On failure the same copied logs go back to the view, which can keep them or
                    // send them again.
                    getView().onUploadFailed(list);
                }
            }
        }, this);
    }
}
