/*
 * Converts objects to and from JSON with fastjson. Gson's TypeToken is used only to build the
 * generic list types that fastjson is given.
 */
package com.obdavex.app.communitymanager.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JsonUtil {
    /**
     * 对象转换成json
     *
     * @param obj 要转换的对象
     * @return json字符串
     */
    public static String toJson(Object obj) {
        // Null becomes an empty string rather than the text null.
        if (obj == null) {
            return "";
        }
        return JSON.toJSONString(obj);
    }

    /**
     * json转换成对象
     */
    public static <T> T fromJson(String str, Type type) {
        // Null or empty input returns null instead of reaching the parser.
        if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            return JSON.parseObject(str, type);
        }
    }

    /**
     * @param str  需要mapper的json字符串
     * @param type 需要改成那种类型的bean
     * @return
     */
    public static <T> T fromJson(String str, Class<T> type) {
        // Unlike the Type overload, this one passes null or empty input straight to fastjson.
        return JSON.parseObject(str, type);
    }

    /**
     * 接收返回来的userguid集合，转换成List集合
     * @param userList
     * @return
     */
    public static ArrayList<String> toList(String userList){
        Type listType = new TypeToken<List<String>>() {}.getType();
        // T is inferred as ArrayList here, so the parsed list is cast on assignment; empty input
        // gives null.
        ArrayList<String> userlist=fromJson(userList,listType);
        return userlist;
    }
    public static ArrayList<HashMap<String,Object>> toMapList(String userList){
        // Each list element is parsed as a HashMap from strings to values.
        Type listType = new TypeToken<List<HashMap<String,Object>>>() {}.getType();
        ArrayList<HashMap<String,Object>> userlist=fromJson(userList,listType);
        return userlist;
    }
}
