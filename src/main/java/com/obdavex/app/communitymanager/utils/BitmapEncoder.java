/*
 * Turns a bitmap into a single-line base64 string of its JPEG bytes, built entirely in memory.
 */
package com.obdavex.app.communitymanager.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmaps as base64 text for the web pages.
 */
public class BitmapEncoder {

    /** JPEG at quality 80, base64 without line breaks. */
    public static String encodeToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80 gives a shorter string at some cost in detail, and base64 then makes it about
        // 4/3 the JPEG's byte count.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
