// Small replacement of the okhttputils library (com.zhy.http.okhttp), which no registry serves:
// turns a response body into an object of the given class.
package com.zhy.http.okhttp.callback;

public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT);
}
