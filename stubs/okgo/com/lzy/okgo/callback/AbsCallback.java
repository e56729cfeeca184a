/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: the base of the request
 * callbacks. convert runs on OkHttp's thread; onSuccess and onError are called on the main thread.
 */
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** 把响应体转换成回调需要的类型（在子线程执行） */
    public abstract T convert(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** 请求失败：网络异常、404 / 5xx 或转换出错；response 在没有响应时为 null */
    public void onError(Call call, Response response, Exception e) {
    }
}
