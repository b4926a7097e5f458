/*
 * Thin Gson wrapper that shares one Gson instance for all reads and writes.
 */
package com.cyvivo.miyue.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T Json2T(String json, Class<? extends T> clazz) {
        // Blank input returns null without parsing. Malformed JSON is logged and also returns
        // null, so callers must check for null.
        if (StringUtil.isBlank(json)) return null;
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            LogUtil.d("JSON解析失败: " + json);
            return null;
        }
    }

    public static String Object2Json(Object obj) {
        return GSON.toJson(obj);
    }
}
