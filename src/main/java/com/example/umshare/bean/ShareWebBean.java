/*
 * Holds the fields of one share in a process-wide instance created by the first getInstance call.
 * Setters return the same object so calls can be chained, and getters read back whatever was last
 * set.
 */
package com.example.umshare.bean;

/**
 * What one share hands to the share menu. A single instance is reused: each share overwrites it.
 * channelFlag: 1 Weibo gets text and an image, 2 moments takes wechatTitle as its title.
 */
public class ShareWebBean {
    /**
     * Created lazily and never reset, so any field a share does not set keeps the previous share's
     * value.
     */
    private static ShareWebBean instance;
    private String title;
    private String content;
    private String imgUrl;
    private String webUrl;
    private String wechatTitle;
    /**
     * Stays 0 until a caller sets it.
     */
    private int channelFlag;

    public static ShareWebBean getInstance() {
        if (instance == null) {
            instance = new ShareWebBean();
        }
        return instance;
    }

    public String getTitle() {
        return title;
    }

    public ShareWebBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public ShareWebBean setContent(String content) {
        this.content = content;
        return this;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public ShareWebBean setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public ShareWebBean setWebUrl(String webUrl) {
        this.webUrl = webUrl;
        return this;
    }

    public String getWechatTitle() {
        return wechatTitle;
    }

    public ShareWebBean setWechatTitle(String wechatTitle) {
        this.wechatTitle = wechatTitle;
        return this;
    }

    public int getChannelFlag() {
        return channelFlag;
    }

    public ShareWebBean setChannelFlag(int channelFlag) {
        this.channelFlag = channelFlag;
        return this;
    }
}
