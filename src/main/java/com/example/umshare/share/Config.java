/*
 * Two parallel arrays that the share menu indexes together: icon[i] is the drawable for the label
 * at iconName[i], with five entries in each.
 */
package com.example.umshare.share;

import com.obdavex.app.communitymanager.R;

/**
 * The share menu's targets, in grid order: WeChat, moments, QQ, Weibo, copy link.
 */
public class Config {
    public static final int[] icon = {R.drawable.umshare_wechat, R.drawable.umshare_moments, R.drawable.umshare_qq,
            R.drawable.umshare_weibo, R.drawable.umshare_link};
    public static final String[] iconName = {"微信好友", "朋友圈", "QQ", "微博", "复制链接"};
}
