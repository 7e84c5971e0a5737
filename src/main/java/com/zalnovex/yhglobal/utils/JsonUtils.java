/*
 * Converts JSON to objects and maps to JSON with one shared Gson instance, which is thread-safe.
 * parseJsonObj returns Object, so callers cast the result.
 */
package com.zalnovex.yhglobal.utils;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Gson 转换
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static Object parseJsonObj(String json, Class<?> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static String parseObj2Json(Map<String, Object> map) {
        return gson.toJson(map);
    }
}
