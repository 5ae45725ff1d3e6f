package com.d.lib.common.util;

import com.google.gson.Gson;

/**
 * Stand-in for com.d.lib common's GsonUtils: one shared Gson (toJson / fromJson).
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
