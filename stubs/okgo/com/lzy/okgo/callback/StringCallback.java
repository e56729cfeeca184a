/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: a callback that receives the
 * response body as a string (charset from Content-Type, UTF-8 when none is given).
 */
package com.lzy.okgo.callback;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convert(Response response) throws Exception {
        return response.body().string();
    }
}
