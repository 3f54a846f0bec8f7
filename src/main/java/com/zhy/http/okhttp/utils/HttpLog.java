/*
 * Static info, debug and error log methods whose bodies are empty, so every message passed in is
 * dropped.
 */
package com.zhy.http.okhttp.utils;

public class HttpLog {
    public static void i(String tag, String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }
}
