/*
 * Builds one model per permission group in a fixed order and hands the list to the view if one is
 * attached. Nothing here is asynchronous, so setData runs before loadPermissionSettings returns.
 */
package com.obdavex.app.communitymanager.mvp.me.presenter;

import android.content.Context;

import com.d.lib.common.component.loader.MvpBaseLoaderView;
import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.obdavex.app.communitymanager.common.sharedata.PermissionGroups;
import com.obdavex.app.communitymanager.module.me.model.PermissionSettingModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission groups the app asks for, each with its current state.
 */
public class PermissionSettingPresenter extends MvpBasePresenter<MvpBaseLoaderView<PermissionSettingModel>> {

    public PermissionSettingPresenter(Context context) {
        super(context);
    }

    public void loadPermissionSettings() {
        List<PermissionSettingModel> list = new ArrayList<>();
        // The order of this array is the order of the list given to the view: background, camera,
        // gallery, NFC, push.
        for (String[] group : new String[][]{PermissionGroups.BACKGROUND, PermissionGroups.CAMERA, PermissionGroups.GALLERY,
                PermissionGroups.NFC, PermissionGroups.PUSH}) {
            // The two trailing nulls leave the model's other inputs empty. title and desc are then
            // copied from the bean the model derives.
            PermissionSettingModel model = new PermissionSettingModel(group, null, null);
            PermissionSettingModel.Bean bean = model.getBean();
            model.title = bean.title;
            model.desc = bean.desc;
            list.add(model);
        }
        if (isViewAttached()) {
            getView().setData(list);
        }
    }
}
