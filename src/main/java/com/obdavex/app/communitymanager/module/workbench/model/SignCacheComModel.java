/*
 * Stores a list of PmPropertysBean entries in shared preferences as JSON under KEY_SIGN_COM_CACHE.
 * save wraps the list in a fresh instance, so Gson writes it as the mComs field of one object, and
 * clear overwrites the key with an empty string.
 */
package com.obdavex.app.communitymanager.module.workbench.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.d.lib.common.util.GsonUtils;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;
import com.obdavex.app.communitymanager.model.entity.basis.ManagerEntityWrapper;

import java.util.ArrayList;
import java.util.List;

public class SignCacheComModel {
    public static final boolean CACHEABLE = false;

    public static void save(@Nullable List<ManagerEntityWrapper.PmPropertysBean> mList) {
        SignCacheComModel signCacheComInfo = new SignCacheComModel();
        // A null list is stored as an empty one, so the JSON always carries an mComs array.
        signCacheComInfo.mComs.addAll(mList == null ? new ArrayList<>() : mList);
        String json = GsonUtils.getInstance().toJson(signCacheComInfo);
        // Serialization that yields null or empty text is stored as an empty string.
        if (TextUtils.isEmpty(json)) {
            json = "";
        }
        // 保存缓存到本地
        SharedPreferencesUtil.getInstance().put("KEY_SIGN_COM_CACHE", json);
    }

    @NonNull
    public static List<ManagerEntityWrapper.PmPropertysBean> get() {
        return new ArrayList<>();
    }

    /**
     * 清除缓存
     */
    public static void clear() {
        SharedPreferencesUtil.getInstance().put("KEY_SIGN_COM_CACHE", "");
    }

    @NonNull
    public List<ManagerEntityWrapper.PmPropertysBean> mComs = new ArrayList<>();

    private SignCacheComModel() {
    }

}
