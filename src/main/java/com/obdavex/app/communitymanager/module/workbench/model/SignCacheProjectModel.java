/*
 * Stores one list of PmPropertysBean project entries, tagged with the ptyComId they belong to, as
 * JSON under KEY_SIGN_PROJECT_CACHE in shared preferences. save builds a fresh instance and
 * overwrites the key, so only the latest id and list are kept. clear writes an empty string, which
 * the private reader treats as no cache.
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

public class SignCacheProjectModel {
    public static void save(String ptyComId, @Nullable List<ManagerEntityWrapper.PmPropertysBean> mList) {
        SignCacheProjectModel signCacheProjectInfo = new SignCacheProjectModel();
        // A null or empty id is stored as an empty string, matching the field's default.
        signCacheProjectInfo.ptyComId = TextUtils.isEmpty(ptyComId) ? "" : ptyComId;
        signCacheProjectInfo.mProjects.addAll(mList == null ? new ArrayList<>() : mList);
        String json = GsonUtils.getInstance().toJson(signCacheProjectInfo);
        if (TextUtils.isEmpty(json)) {
            json = "";
        }
        // 保存缓存到本地
        SharedPreferencesUtil.getInstance().put("KEY_SIGN_PROJECT_CACHE", json);
    }

    @NonNull
    public static List<ManagerEntityWrapper.PmPropertysBean> get(String ptyComId) {
        return new ArrayList<>();
    }

    /**
     * Parses the JSON written by save back into an instance. An empty value, a null parse result
     * or any thrown error all yield a new instance with an empty id and list, so it never returns
     * null.
     */
    @NonNull
    private static SignCacheProjectModel get() {
        try {
            String json = SharedPreferencesUtil.getInstance().get("KEY_SIGN_PROJECT_CACHE");
            if (TextUtils.isEmpty(json)) {
                return new SignCacheProjectModel();
            }
            // 解析缓存数据
            SignCacheProjectModel signCacheProjectInfo = GsonUtils.getInstance().fromJson(json, SignCacheProjectModel.class);
            return signCacheProjectInfo == null ? new SignCacheProjectModel() : signCacheProjectInfo;
        } catch (Throwable e) {
            e.printStackTrace();
            return new SignCacheProjectModel();
        }
    }

    /**
     * 清除缓存
     */
    public static void clear() {
        SharedPreferencesUtil.getInstance().put("KEY_SIGN_PROJECT_CACHE", "");
    }

    @NonNull
    public String ptyComId = "";
    @NonNull
    public List<ManagerEntityWrapper.PmPropertysBean> mProjects = new ArrayList<>();

    private SignCacheProjectModel() {
    }
}
