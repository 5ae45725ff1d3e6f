/*
 * Both public loaders go through one private load. It shows a loading dialog, calls
 * requestSignPtyInfos with a parent guid and, on reply, picks onCitiesLoaded or onProjectsLoaded
 * by whether that guid was empty. toNameList turns any property list into the list of its names,
 * in the same order.
 */
package com.obdavex.app.communitymanager.mvp.sign.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.model.entity.basis.ManagerEntityWrapper.PmPropertysBean;
import com.obdavex.app.communitymanager.module.workbench.model.SignRespModel;
import com.obdavex.app.communitymanager.mvp.sign.view.SignView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads where the user may sign in: the cities (companies), then the projects of one city.
 */
public class SignPresenter extends MvpBasePresenter<SignView> {

    /**
     * The Activity argument is not kept; only the Context reaches the base presenter.
     */
    public SignPresenter(Context context, Activity activity) {
        super(context);
    }

    public static List<String> toNameList(List<PmPropertysBean> propertys) {
        List<String> names = new ArrayList<>();
        // A null list throws NullPointerException here. An empty list gives an empty result.
        for (PmPropertysBean pty : propertys) {
            names.add(pty.getPtyName());
        }
        return names;
    }

    public void loadCities() {
        // The empty string is the marker that load reads as the city level.
        load("");
    }

    public void loadProjects(String cityGuid) {
        load(cityGuid);
    }

    /** An empty parentGuid loads the cities, else the projects of that city. */
    private void load(final String parentGuid) {
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }
        // The listener captures parentGuid, so each reply is routed by the guid it was requested
        // with, not by any later call.
        ModelManager.getInstance().getRequestProvider().requestSignPtyInfos(parentGuid, new OnResponseListener<SignRespModel>() {
            @Override
            public void onResponse(SignRespModel response) {
                // If the view detached while the request was waiting, the reply is dropped, and
                // the dialog is not dismissed either.
                if (!isViewAttached()) {
                    return;
                }
                getView().dismissLoadingDialog();
                // A null list becomes an empty one, which keeps the @NonNull promise of the view's
                // two callbacks.
                List<PmPropertysBean> propertys = response.ptyInfos != null ? response.ptyInfos : new ArrayList<PmPropertysBean>();
                // TextUtils.isEmpty treats null like "", so loadProjects(null) is reported as
                // cities.
                if (TextUtils.isEmpty(parentGuid)) {
                    getView().onCitiesLoaded(propertys);
                } else {
                    getView().onProjectsLoaded(parentGuid, propertys);
                }
            }

            @Override
            public void onErrorResponse(String content, String errorMessage) {
                if (isViewAttached()) {
                    getView().dismissLoadingDialog();
                    getView().onMessage(errorMessage);
                }
            }
        }, this);
    }

    /**
     * The retainInstance flag is ignored; the view is always detached.
     */
    public void detachView(boolean retainInstance) {
        detachView();
    }
}
