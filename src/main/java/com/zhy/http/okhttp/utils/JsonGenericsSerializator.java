/*
 * Turns a JSON response string into an instance of the requested class by handing both to
 * GsonUtils.convertByClass.
 */
package com.zhy.http.okhttp.utils;

import com.zhy.http.okhttp.callback.IGenericsSerializator;

/*
Json解析工具，用于将String解析成对象class
* */
public class JsonGenericsSerializator implements IGenericsSerializator {

    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        return GsonUtils.convertByClass(response, classOfT);
    }
}
