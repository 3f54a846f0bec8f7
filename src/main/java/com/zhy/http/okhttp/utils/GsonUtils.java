package com.zhy.http.okhttp.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Json解析工具：共用一个Gson实例
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    /**
     * Parses json into clazz; an empty or malformed body gives null.
     */
    public static <T> T convertByClass(String json, Class<T> clazz) {
        try {
            // Gson returns null for empty text and throws a JsonParseException subclass for
            // malformed text.
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            HttpLog.e("GsonUtils", "convertByClass: " + e.getMessage());
            return null;
        }
    }

    /**
     * Parses a json array through the array class; an empty, "null" or malformed text gives null.
     */
    public static <T> List<T> jsonToList(String json, Class<T[]> clazz) {
        T[] array = convertByClass(json, clazz);
        if (array == null) {
            return null;
        }
        // Copied into an ArrayList because Arrays.asList gives a fixed-size list that callers
        // could not add to.
        return new ArrayList<>(Arrays.asList(array));
    }
}
