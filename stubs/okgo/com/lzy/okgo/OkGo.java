/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: the global entry point. It
 * holds one OkHttpClient.Builder for the settings; the client is built from it at the first
 * request, so every request goes through that one client. Responses reach the callbacks on the
 * Android main thread.
 */
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {

    private static OkGo instance;
    private static Application context;

    private final OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
    private OkHttpClient okHttpClient;
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private int retryCount;
    private boolean printException;

    private OkGo() {
    }

    public static void init(Application app) {
        context = app;
    }

    public static synchronized OkGo getInstance() {
        if ( instance == null ) {
            instance = new OkGo();
        }
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /**
     * 打开调试日志：每个请求和响应在 tag 名下以 level 级别记一行；isPrintException 为 true 时打印失败的异常栈
     */
    public OkGo debug(String tag, final Level level, boolean isPrintException) {
        final Logger logger = Logger.getLogger(tag);
        printException = isPrintException;
        // This stub's interceptor logs only the method, URL, status code and elapsed time. OkGo's
        // own debug logging also writes the headers and bodies.
        okHttpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                logger.log(level, "--> " + request.method() + " " + request.url());
                long start = System.nanoTime();
                Response response = chain.proceed(request);
                long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
                logger.log(level, "<-- " + response.code() + " " + request.url() + " (" + ms + "ms)");
                return response;
            }
        });
        return this;
    }

    public OkGo setConnectTimeout(long connectTimeout) {
        okHttpClientBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        return this;
    }

    public OkGo setReadTimeOut(long readTimeOut) {
        okHttpClientBuilder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        return this;
    }

    public OkGo setWriteTimeOut(long writeTimeout) {
        okHttpClientBuilder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        return this;
    }

    /** 全局缓存模式：本替身不保存响应缓存，每个请求都走网络 */
    public OkGo setCacheMode(CacheMode cacheMode) {
        return this;
    }

    /** 全局缓存时间：本替身不保存响应缓存 */
    public OkGo setCacheTime(long cacheTime) {
        return this;
    }

    /** 连接失败（IOException）后重新请求的次数 */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public OkHttpClient.Builder getOkHttpClientBuilder() {
        return okHttpClientBuilder;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if ( okHttpClient == null ) {
            okHttpClient = okHttpClientBuilder.build();
        }
        return okHttpClient;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isPrintException() {
        return printException;
    }

    public Handler getDelivery() {
        return delivery;
    }

    /** 取消所有以 tag 标记、还在排队或正在执行的请求 */
    public void cancelTag(Object tag) {
        OkHttpClient client = getOkHttpClient();
        for ( Call call : client.dispatcher().queuedCalls() ) {
            if ( tag.equals(call.request().tag()) ) {
                call.cancel();
            }
        }
        for ( Call call : client.dispatcher().runningCalls() ) {
            if ( tag.equals(call.request().tag()) ) {
                call.cancel();
            }
        }
    }
}
