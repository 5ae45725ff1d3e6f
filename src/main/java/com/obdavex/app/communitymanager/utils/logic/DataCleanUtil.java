/*
 * Measures and empties the app's internal cache directory and, while external storage is mounted,
 * its external one. Sizes come from a recursive walk that sums file lengths and are turned into a
 * short text with two decimals. Clearing walks the same trees and deletes files from the bottom
 * up, leaving the top directories in place.
 */
package com.obdavex.app.communitymanager.utils.logic;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存(内部 cache 目录和外部 cache 目录)的大小和清除
 */
public class DataCleanUtil {

    private static DataCleanUtil instance;

    /**
     * The methods are static, so the instance carries no state.
     */
    public static synchronized DataCleanUtil getInstance() {
        if (instance == null) {
            instance = new DataCleanUtil();
        }
        return instance;
    }

    /**
     * 缓存总大小的文字，如 "1.25MB"；没有缓存时为空串
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // The external cache is counted only while storage is mounted. getExternalCacheDir can
        // still be null, and getFolderSize turns that into 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * 清空缓存目录中的内容，目录本身保留
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static void deleteDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because a directory deletes only once it is empty. A
            // failed delete is ignored.
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            // A plain file counts its length, and a directory adds nothing beyond its contents.
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(long size) {
        if (size <= 0) {
            return "";
        }
        if (size < 1024) {
            return size + "B";
        }
        double kb = size / 1024.0;
        if (kb < 1024) {
            // Locale.US keeps a dot as the decimal sign. For example, 1310720 bytes is 1280 KB,
            // which is not under 1024, so 1.25 MB gives "1.25MB"; 1023 bytes gives "1023B".
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
