/*
 * Static shortcuts that start a request on a result callback: the data and object variants post to
 * the SERVER_API base, passing a new mutable HashMap when the caller gives no parameters so the
 * token can be added, while requestObjectByGet sends a GET to a fixed base address. The callback
 * object builds, sends and parses the request itself.
 */
package com.dorlazo.module.api;

import com.dorlazo.module.global.GlobalServerUrl;

import java.util.HashMap;
import java.util.Map;

public class ApiManager {
    // data 没有objcect
    public static void requestData(String url, ResponseDataResult dataResult) {
        dataResult.requestData(GlobalServerUrl.SERVER_API, url, new HashMap<>());
    }

    public static void requestData(String url, Map<String, Object> map, ResponseDataResult dataResult) {
        dataResult.requestData(GlobalServerUrl.SERVER_API, url, map);
    }

    // 最外层data 包含objcect
    public static void requestObject(String url, ResponseObjectResult dataResult) {
        dataResult.requestData(GlobalServerUrl.SERVER_API, url, new HashMap<>());
    }

    public static void requestObject(String url, Map<String, Object> map, ResponseObjectResult dataResult) {
        dataResult.requestData(GlobalServerUrl.SERVER_API, url, map);
    }

    public static void requestObjectByGet(String url, Map<String, Object> map, ResponseObjectResult dataResult) {
        dataResult.requestDataByGet("https://api.sample.example/", url,  map);
    }
}
