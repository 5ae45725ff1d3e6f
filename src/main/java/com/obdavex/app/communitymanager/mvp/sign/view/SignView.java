/*
 * Callbacks for the sign-in page: showing and dismissing the loading dialog, the two list
 * deliveries, and error messages. onRefresh, finishPage, setState and onEmpty are declared here
 * but are not called by SignPresenter.
 */
package com.obdavex.app.communitymanager.mvp.sign.view;

import androidx.annotation.NonNull;

import com.d.lib.common.component.mvp.MvpView;
import com.obdavex.app.communitymanager.model.entity.basis.ManagerEntityWrapper.PmPropertysBean;

import java.util.List;

/**
 * The sign-in page: told when the cities (companies) and the projects of one city are loaded.
 */
public interface SignView extends MvpView {

    void showLoadingDialog();

    void dismissLoadingDialog();

    void onRefresh();

    void finishPage();

    void onCitiesLoaded(@NonNull List<PmPropertysBean> pmPropertys);

    /**
     * cityItemGuid is the guid the projects were requested for, so the page can match them to the
     * chosen city.
     */
    void onProjectsLoaded(String cityItemGuid, @NonNull List<PmPropertysBean> pmPropertys);

    void setState(int stateCode);

    void onEmpty();

    void onMessage(String msg);
}
