/*
 * Asks the request provider for the version list and passes response.versionList to the view. On
 * error the message is shown as a toast and the view's loadError is called. Both callbacks check
 * that a view is still attached before using it.
 */
package com.obdavex.app.communitymanager.mvp.me.presenter;

import android.content.Context;

import com.d.lib.common.component.loader.MvpBaseLoaderView;
import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.module.me.model.VersionRecordRespModel;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;

/**
 * The server's version history.
 */
public class VersionRecordPresenter extends MvpBasePresenter<MvpBaseLoaderView<VersionRecordRespModel.VersionListBean>> {

    public VersionRecordPresenter(Context context) {
        super(context);
    }

    public void loadVersionRecords() {
        ModelManager.getInstance().getRequestProvider().getVersionRecordList(new OnResponseListener<VersionRecordRespModel>() {
            @Override
            public void onResponse(VersionRecordRespModel response) {
                if (isViewAttached()) {
                    // versionList is passed on unchanged, so a reply without a list gives the view
                    // null.
                    getView().setData(response.versionList);
                }
            }

            @Override
            public void onErrorResponse(String content, String errorMessage) {
                // The toast shows even after the view has gone, since it does not go through
                // getView.
                ToastUtil.show(errorMessage);
                if (isViewAttached()) {
                    getView().loadError();
                }
            }
        }, this);
    }
}
