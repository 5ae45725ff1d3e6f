package com.obdavex.app.communitymanager.v2web;

import com.alibaba.fastjson.JSON;
import com.obdavex.app.communitymanager.AppTestBase;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;

/** Tests of the issue-8 screens, with the seed employee Zhang Wei logged in. */
public abstract class V2webTestBase extends AppTestBase {
    protected static final String ZHANG = "a1b2c3d4e5f60001";

    protected void login() {
        String json = server.employee("13800000001").toJSONString();
        SharedPreferencesUtil.getInstance().put("KEY_LOGIN_INFO", json);
        MainApplication.getInstance().setLoginEntityWrapper(JSON.parseObject(json, LoginEntityWrapper.class));
    }
}
