/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: what GET and POST requests
 * share. execute(callback) runs the call on OkHttp's threads through OkGo's one client and reports
 * on the main thread: 404 and 5xx go to onError, any other status is converted and goes to
 * onSuccess. A failed connection is retried OkGo.setRetryCount times; a call cancelled by
 * OkGo.cancelTag reports nothing.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** 缓存键：本替身不保存响应缓存 */
    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        return (R) this;
    }

    /** 缓存模式：本替身不保存响应缓存，每个请求都走网络 */
    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        return (R) this;
    }

    /** 加入请求头，同名的替换 */
    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.headersMap.putAll(headers.headersMap);
        return (R) this;
    }

    /** 加入参数，同名的替换 */
    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        for ( Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet() ) {
            for ( int i = 0; i < entry.getValue().size(); i++ ) {
                this.params.put(entry.getKey(), entry.getValue().get(i), i == 0);
            }
        }
        return (R) this;
    }

    /** 由子类按 url、参数生成请求（方法、地址、请求体） */
    protected abstract Request.Builder newRequestBuilder();

    private Request buildRequest() {
        Request.Builder builder = newRequestBuilder().tag(tag);
        for ( Map.Entry<String, String> entry : headers.headersMap.entrySet() ) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /** 同步请求，在调用线程上执行 */
    public Response execute() throws IOException {
        Call call = OkGo.getInstance().getOkHttpClient().newCall(buildRequest());
        int retries = OkGo.getInstance().getRetryCount();
        while ( true ) {
            try {
                return call.execute();
            } catch ( IOException e ) {
                if ( retries-- <= 0 || call.isCanceled() ) {
                    throw e;
                }
                call = call.clone();
            }
        }
    }

    /** 异步请求，结果在主线程回调 */
    public <T> void execute(final AbsCallback<T> callback) {
        Call call = OkGo.getInstance().getOkHttpClient().newCall(buildRequest());
        call.enqueue(new Callback() {
            private int retries = OkGo.getInstance().getRetryCount();

            @Override
            public void onFailure(Call call, IOException e) {
                if ( call.isCanceled() ) {
                    return;
                }
                if ( retries-- > 0 ) {
                    call.clone().enqueue(this);
                    return;
                }
                postError(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                if ( code == 404 || code >= 500 ) {
                    response.close();
                    postError(callback, call, response,
                            new IllegalStateException("HTTP " + code + " " + response.message()));
                    return;
                }
                try {
                    final T data = callback.convert(response);
                    response.close();
                    final Call finalCall = call;
                    final Response finalResponse = response;
                    OkGo.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data, finalCall, finalResponse);
                        }
                    });
                } catch ( Exception e ) {
                    response.close();
                    postError(callback, call, response, e);
                }
            }
        });
    }

    private static <T> void postError(final AbsCallback<T> callback, final Call call, final Response response,
                                      final Exception e) {
        if ( OkGo.getInstance().isPrintException() ) {
            e.printStackTrace();
        }
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
            }
        });
    }
}
