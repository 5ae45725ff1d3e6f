package com.obdavex.app.communitymanager.wxapi;

import com.umeng.weixin.view.WXCallbackActivity;

/**
 * 微信分享、登录的回调页
 */
public class WXEntryActivity extends WXCallbackActivity {
}
