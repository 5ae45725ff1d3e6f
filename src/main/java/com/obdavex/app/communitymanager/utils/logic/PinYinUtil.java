/*
 * Maps the first character of a name to a grouping letter. Latin letters are upper-cased; other
 * characters are encoded in GB2312, and their two bytes become a row-column code searched against
 * ascending range starts.
 */
package com.obdavex.app.communitymanager.utils.logic;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母，用于联系人分组。
 * 汉字按 GB2312 一级字库(按拼音排序)的区位码查首字母，字库外的字和其它符号归为 "#"。
 */
public class PinYinUtil {

    /**
     * 每个首字母在 GB2312 一级字库中的起始区位码，最后一项为字库结束
     */
    private static final int[] AREA_CODES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * Holds one entry fewer than AREA_CODES, whose extra last value closes the final range; there
     * is no I, U or V.
     */
    private static final char[] LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J',
            'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    /**
     * 取名字第一个字的大写首字母 A-Z，取不到时为 "#"
     */
    public static String getSpells(String name) {
        if (name == null || name.trim().length() == 0) {
            return "#";
        }
        char c = getFirstLetter(name.trim().charAt(0));
        return c == 0 ? "#" : String.valueOf(c);
    }

    private static char getFirstLetter(char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return Character.toUpperCase(c);
        }
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        // Characters outside GB2312, and single-byte ones such as digits, end here and become "#".
        if (bytes.length != 2) {
            return 0;
        }
        // Each byte minus 160 gives the row and the column: bytes 0xB0, 0xA1 give 16*100 + 1 =
        // 1601, the first range start, so 'A'.
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < LETTERS.length; i++) {
            // Ranges are half open. Codes below 1601, or at or above 5590, match none and return
            // 0.
            if (code >= AREA_CODES[i] && code < AREA_CODES[i + 1]) {
                return LETTERS[i];
            }
        }
        return 0;
    }
}
