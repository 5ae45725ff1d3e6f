package com.obdavex.app.communitymanager.push;

import com.igexin.sdk.PushService;

/**
 * 个推推送服务，PushUtil 初始化 SDK 时交给 PushManager
 */
public class DemoPushService extends PushService {
}
