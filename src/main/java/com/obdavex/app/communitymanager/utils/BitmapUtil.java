/*
 * Static helpers that move images between base64 text, files on disk and Bitmaps. Each one returns
 * null or false instead of throwing when the input is missing or unreadable, so callers check the
 * result rather than catch.
 */
package com.obdavex.app.communitymanager.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * base64 字符串转字节，为空或不是 base64 时为 null
     */
    public static byte[] decodeBase64(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        try {
            return Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Malformed input, such as bad padding, ends up here instead of reaching the caller.
            return null;
        }
    }

    /**
     * 按不小于 reqWidth x reqHeight 的尺寸采样读取图片文件，读不出时为 null
     */
    public static Bitmap getImageFromFile(File file, int reqWidth, int reqHeight) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image's size into outWidth and outHeight, without
        // allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        // The factor doubles while one more halving still leaves both sides at or above the
        // request. For example, 4000x3000 asked at 1000x750 goes 1, 2, 4 and stops, since 4000/8 =
        // 500 < 1000, so the image decodes at 1000x750.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * 以 jpeg 写入文件(覆盖)，bitmap 为 null 时不写
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            // Opening the stream replaces any existing content of the file.
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
