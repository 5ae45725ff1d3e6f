package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng share's ShareAction. There is no share service: share() hands the content to
 * the platform's client app as an Android share (ACTION_SEND through the chooser): the text, a
 * link's title (subject), description and address, a web image's address, and a local image (the
 * image, or the link's thumbnail) as a stream. The callback gets onStart, then onResult once the
 * content is handed on, or onError when the client app is not installed or nothing takes it.
 * Without a platform nothing is shared and the callback is not called.
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMImage image;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (platform == null) {
            return;
        }
        if (callback != null) {
            callback.onStart(platform);
        }
        if (!UMShareAPI.isInstalled(activity, platform)) {
            fail(new IllegalStateException("分享失败：未安装客户端"));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setPackage(UMShareAPI.clientPackage(platform));
        StringBuilder body = new StringBuilder();
        append(body, text);
        UMImage picture = image;
        if (web != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            append(body, web.getDescription());
            append(body, web.getUrl());
            picture = web.getThumb();
        } else if (image != null) {
            append(body, image.getUrl());
        }
        Uri stream = picture != null ? picture.toUri() : null;
        if (stream != null) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, stream);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain");
        }
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        try {
            activity.startActivity(Intent.createChooser(send, null));
        } catch (ActivityNotFoundException e) {
            fail(e);
            return;
        }
        // onResult comes as soon as the chooser opens, whether or not the target app then sends
        // anything, and onCancel is never called here, unlike Umeng, which reports the user
        // backing out through onCancel.
        if (callback != null) {
            callback.onResult(platform);
        }
    }

    private void fail(Throwable t) {
        if (callback != null) {
            callback.onError(platform, t);
        }
    }

    private static void append(StringBuilder body, String part) {
        if (!TextUtils.isEmpty(part)) {
            if (body.length() > 0) {
                body.append('\n');
            }
            body.append(part);
        }
    }
}
