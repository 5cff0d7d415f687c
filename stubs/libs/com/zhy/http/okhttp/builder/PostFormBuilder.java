// Stand-in for zhy okhttputils (not served by any registry here): PostFormBuilder, a form POST
// (application/x-www-form-urlencoded, a null value is sent as "").
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.FormBody;

public class PostFormBuilder {

    private String url;
    private final FormBody.Builder form = new FormBody.Builder();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        form.add(key, val == null ? "" : val);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(url, form.build());
    }
}
