/*
 * Stand-in for com.zhy.http.okhttp (okhttputils): the form builder. A null value is left out of
 * the form.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public class PostFormBuilder {

    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public RequestCall build() {
        return new RequestCall(url, params);
    }
}
