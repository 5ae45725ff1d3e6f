/*
 * Encodes the bitmap into an in-memory stream, then keeps re-encoding it at lower quality while
 * the output is over maxKb * 1024 bytes.
 */
package com.reactnative.ivpusic.imagepicker.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Compresses a bitmap, lowering the quality in steps of 10 (down to 10) until it fits maxKb.
 */
public class ImageCompressor {

    public static ByteArrayOutputStream compress(Bitmap bitmap, Bitmap.CompressFormat format, int quality, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        // The quality is checked before each step, so from 95 the tries run 85, 75 … 15 and then
        // 5.
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(format, quality, out);
        }
        return out;
    }
}
