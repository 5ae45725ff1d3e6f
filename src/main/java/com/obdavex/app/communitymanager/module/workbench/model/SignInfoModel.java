/*
 * Remembers the last chosen pair of community and project as JSON under KEY_SIGN_INFO in shared
 * preferences. saveProjects writes the pair and get reads it back with fallbacks. lastCom and
 * lastProject look up the stored entry inside a freshly loaded list, so the caller gets that
 * list's own object. Both lookups call get, so each call re-reads and re-parses the stored value.
 */
package com.obdavex.app.communitymanager.module.workbench.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.d.lib.common.util.GsonUtils;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;
import com.obdavex.app.communitymanager.model.entity.basis.ManagerEntityWrapper;

import java.util.List;

/**
 * 签到选择园区
 */
public class SignInfoModel {
    @NonNull
    public ManagerEntityWrapper.PmPropertysBean ptyCom;
    @NonNull
    public ManagerEntityWrapper.PmPropertysBean ptyProject;

    /**
     * Both fields start as PtyInfosBean instances, so ptyCom and ptyProject are non-null even
     * before any save.
     */
    private SignInfoModel() {
        this.ptyCom = new SignRespModel.PtyInfosBean();
        this.ptyProject = new SignRespModel.PtyInfosBean();
    }

    public static void clear() {
        SharedPreferencesUtil.getInstance().put("KEY_SIGN_INFO", "");
    }

    /**
     * 获取客户端保存历史园区
     *
     * @return 历史
     */
    @NonNull
    public static SignInfoModel get() {
        // An empty value, a null parse result or any failure while reading or parsing returns a
        // fresh default instance rather than null.
        try {
            String json = SharedPreferencesUtil.getInstance().get("KEY_SIGN_INFO");
            if (TextUtils.isEmpty(json)) {
                return new SignInfoModel();
            }
            SignInfoModel signInfoModel = GsonUtils.getInstance().fromJson(json, SignInfoModel.class);
            return signInfoModel == null ? new SignInfoModel() : signInfoModel;
        } catch (Throwable e) {
            e.printStackTrace();
            return new SignInfoModel();
        }
    }

    /**
     * 返回历史园区
     *
     * @param ptyInfos 园区集合
     * @return 历史园区
     */
    @Nullable
    public static ManagerEntityWrapper.PmPropertysBean lastCom(@Nullable List<ManagerEntityWrapper.PmPropertysBean> ptyInfos) {
        if (ptyInfos == null || ptyInfos.size() <= 0) {
            return null;
        }
        ManagerEntityWrapper.PmPropertysBean ptyCom = SignInfoModel.get().ptyCom;
        // Matches by community guid only. The first matching non-null entry in list order wins,
        // null entries are skipped, and no match returns null.
        for (ManagerEntityWrapper.PmPropertysBean pty : ptyInfos) {
            if (pty != null && TextUtils.equals(pty.getPtyGuid(), ptyCom.getPtyGuid())) {
                return pty;
            }
        }
        return null;
    }

    /**
     * 返回历史项目
     *
     * @param ptyInfos 项目集合
     * @return 历史
     */
    @Nullable
    public static ManagerEntityWrapper.PmPropertysBean lastProject(@Nullable List<ManagerEntityWrapper.PmPropertysBean> ptyInfos) {
        if (ptyInfos == null || ptyInfos.size() <= 0) {
            return null;
        }
        ManagerEntityWrapper.PmPropertysBean ptyProject = SignInfoModel.get().ptyProject;
        // Same lookup as lastCom but compares project guids. For example, a stored project guid P2
        // against entries [P1, P2, P2] returns the entry at index 1.
        for (ManagerEntityWrapper.PmPropertysBean pty : ptyInfos) {
            if (pty != null && TextUtils.equals(pty.getPtyProjectGuid(), ptyProject.getPtyProjectGuid())) {
                return pty;
            }
        }
        return null;
    }

    /**
     * 保存新签到园区
     *
     * @param ptyCom 小区
     * @param ptyProject 项目
     */
    public static void saveProjects(@Nullable ManagerEntityWrapper.PmPropertysBean ptyCom, @Nullable ManagerEntityWrapper.PmPropertysBean ptyProject) {
        SignInfoModel signInfoModel = new SignInfoModel();
        // Null arguments become empty beans, so the JSON always holds both fields.
        signInfoModel.ptyCom = ptyCom == null ? new ManagerEntityWrapper.PmPropertysBean() : ptyCom;
        signInfoModel.ptyProject = ptyProject == null ? new ManagerEntityWrapper.PmPropertysBean() : ptyProject;
        String json = GsonUtils.getInstance().toJson(signInfoModel);
        if (TextUtils.isEmpty(json)) {
            json = "";
        }
        SharedPreferencesUtil.getInstance().put("KEY_SIGN_INFO", json);
    }
}
