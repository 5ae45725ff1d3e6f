/*
 * Fills the bean returned by ShareWebBean.getInstance() with a web share's title, content, image,
 * link, separate WeChat title and channel flag through chained setters.
 */
package com.example.umshare.utils;

import com.example.umshare.bean.ShareWebBean;

public class ShareUtils {

    /**
     * Each setter returns the bean, so the whole chain's result is that same object. Nothing is
     * checked here: null or empty strings are passed through as given.
     */
    public static ShareWebBean getShareInfoBean(String title, String content, String imgUrl, String webUrl, String wechatTitle, int channelFlag){
        return ShareWebBean.getInstance()
                .setTitle(title)
                .setContent(content)
                .setImgUrl(imgUrl)
                .setWebUrl(webUrl)
                .setWechatTitle(wechatTitle)
                .setChannelFlag(channelFlag);
    }

}
