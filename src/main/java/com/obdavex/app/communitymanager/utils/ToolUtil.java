/*
 * Reports the free space on external storage and extracts a file suffix from a name.
 */
package com.obdavex.app.communitymanager.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

/**
 * 功能: 提供一些简单实用的静态方法
 */

public class ToolUtil {
    /**
     *
     * @return 获取sdcard的剩余空间
     */
    public static long getSDCardFreeSize() {
        //取得sdcard文件路径
        File sdcardDir = Environment.getExternalStorageDirectory();
        // Free bytes are available blocks times block size; for example, 1000 blocks of 4096 bytes
        // give 4096000 bytes.
        StatFs sf = new StatFs(sdcardDir.getPath());
        //获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        //数据块的总数量
        long blockCount = sf.getBlockCount();
        //获取剩余的数据块的数量
        long availCount = sf.getAvailableBlocks();
        //返回 SD卡的剩余空间
        return availCount * blockSize;
    }

    public static String getSuffixString(String str) {
        // Null and empty input both return an empty string.
        if (TextUtils.isEmpty(str)) {
            str = "";
        } else {
            if (str.length() > 0) {
                // Requiring the dot after index 0 keeps a leading dot from counting: "photo.jpg"
                // gives ".jpg" and "a.tar.gz" gives ".gz", while ".bashrc" and "readme" both give
                // "".
                if (str.lastIndexOf(".") > 0) {
                    str = str.substring(str.lastIndexOf("."));
                } else {
                    str = "";
                }
            }
        }
        return str;
    }
}
