package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for Umeng share's UMImage: an image to share: a web image (its address), a drawable
 * resource or a bitmap.
 */
public class UMImage {

    private final Context context;
    private String url;
    private int resId;
    private Bitmap bitmap;

    public UMImage(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    /**
     * The web image's address; null for a local image.
     */
    public String getUrl() {
        return url;
    }

    /**
     * A local image written to the app's cache, as a content Uri of the app's FileProvider that
     * other apps can read; null for a web image or when it can't be written.
     */
    public Uri toUri() {
        Bitmap image = bitmap;
        if (image == null && resId != 0) {
            image = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        if (image == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }
}
