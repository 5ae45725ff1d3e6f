/*
 * Collects the capture flag, the selection limit (9 by default) and the origin flag through
 * chained setters, then sends them as extras on an AlbumActivity intent started for a result.
 */
package com.d.lib.album;

import android.app.Activity;
import android.content.Intent;

import com.d.lib.album.activity.AlbumActivity;

/**
 * Stand-in for com.d.lib's Album: builds the request for the album screen (AlbumActivity) and
 * starts it for a result: whether a camera shot is offered, how many images may be picked, and
 * whether the originals may be sent.
 */
public class Album {

    private final Activity activity;
    private boolean capture;
    private int maxSelectable = 9;
    private boolean originEnable;

    private Album(Activity activity) {
        this.activity = activity;
    }

    public static Album with(Activity activity) {
        return new Album(activity);
    }

    public Album capture(boolean capture) {
        this.capture = capture;
        return this;
    }

    public Album maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public Album originEnable(boolean originEnable) {
        this.originEnable = originEnable;
        return this;
    }

    public void startActivityForResult(int requestCode) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra(AlbumActivity.EXTRA_CAPTURE, capture);
        intent.putExtra(AlbumActivity.EXTRA_MAX_SELECTABLE, maxSelectable);
        intent.putExtra(AlbumActivity.EXTRA_ORIGIN_ENABLE, originEnable);
        activity.startActivityForResult(intent, requestCode);
    }
}
