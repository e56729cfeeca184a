/*
 * Routes HTTP calls through OkGo: initOkGo sets the global client options, and a lazily created
 * shared instance builds each request. Every request method except the synchronous post first
 * rejects an empty url through the callback's onError. Each then replaces null parameters with an
 * empty set and passes them through addDefaultParams. It attaches the caller's tag, a cache key,
 * cache mode DEFAULT and the shared header set before executing. The tag given to a request is the
 * handle that cancel later uses to stop it.
 */
package com.zalvarel.sdk.network;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import okhttp3.Response;

public class OKHttpUtils {

    /**
     * Sent with every request this instance builds; setHeaders swaps in the caller's object, so
     * later changes the caller makes to that object show up in later requests.
     */
    private HttpHeaders mHeaders;
    private Context mContext;
    private static OKHttpUtils instance = null;

    private OKHttpUtils(Context context) {

        mHeaders = new HttpHeaders();
        mContext = context;
    }

    /**
     * Creates the instance on the first call only; the Context passed on any later call is
     * ignored, and the first one is kept.
     */
    public static OKHttpUtils getInstance(Context context) {
        if ( instance == null ) {
            instance = new OKHttpUtils(context);
        }
        return instance;
    }

    /**
     * Replaces the whole header set instead of merging into it; requests already executed are not
     * affected.
     */
    public void setHeaders(HttpHeaders headers) {
        mHeaders = headers;
    }

    /**
     * 获取头数据
     */
    public HttpHeaders getHeaders() {
        return mHeaders;
    }


    /**
     * 初始化 OkGo 配置
     */
    public static void initOkGo(boolean isDebug, Context application) {
        // The cast sits outside both try blocks, so passing a Context that is not the Application
        // throws ClassCastException to the caller.
        OkGo.init((Application) application);
        if ( isDebug ) {
            try {
                // Debug setup adds Stetho and a network interceptor on top of the same limits as
                // release; any exception in the chain skips its remaining steps and is only
                // printed.
                Stetho.initializeWithDefaults(application);
                OkGo.getInstance()
                        .debug("beihai365sdk", Level.INFO, true)
                        .setConnectTimeout(10000)               //全局的连接超时时间
                        .setReadTimeOut(60000)                  //全局的读取超时时间
                        .setWriteTimeOut(60000)                 //全局的写入超时时间
                        .setCacheMode(CacheMode.NO_CACHE)       //设置缓存模式
                        .setCacheTime(-1)                       //不设置缓存超时时间
                        .setRetryCount(2)                  //设置请求重试次数
                        .getOkHttpClientBuilder()
                        .addNetworkInterceptor(new StethoInterceptor());
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        } else {
            try {
                // Connect timeout 10000 ms, read and write 60000 ms, no cache by default and two
                // retries; individual requests below override the cache mode with DEFAULT.
                OkGo.getInstance()
                        .setConnectTimeout(10000)               //全局的连接超时时间
                        .setReadTimeOut(60000)                  //全局的读取超时时间
                        .setWriteTimeOut(60000)                 //全局的写入超时时间
                        .setCacheMode(CacheMode.NO_CACHE)       //设置缓存模式
                        .setCacheTime(-1)                       //不设置缓存超时时间
                        .setRetryCount(2);                 //设置请求重试次数

            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Copies the URL parameter entries into a new list and sorts that list by key with
     * String.compareTo, so keys "b", "A", "a" order as "A", "a", "b"; the HttpParams passed in
     * keeps its own order.
     */
    private void addDefaultParams(HttpParams params) {
        ArrayList<Map.Entry<String, List<String>>> infoIds = new ArrayList<Map.Entry<String, List<String>>>(params.urlParamsMap.entrySet());
        Collections.sort(infoIds, new Comparator<Map.Entry<String, List<String>>>() {
            @Override
            public int compare(Map.Entry<String, List<String>> o1, Map.Entry<String, List<String>> o2) {
                return (o1.getKey()).compareTo(o2.getKey());

            }

        });
    }

    /**
     * An empty or null url reports an exception through onError with null call and response and
     * sends nothing; a null tag throws NullPointerException at tag.toString().
     */
    public void get(Object tag, String url, HttpParams param, OKHttpStringCallback callback) {

        if ( TextUtils.isEmpty(url) ) {
            if ( callback != null ) {
                callback.onError(null, null, new Exception("The url is empty!"));
            }
            return;
        }
        if ( param == null ) {
            param = new HttpParams();
        }
        addDefaultParams(param);
        OkGo.get(url)
                .tag(tag)
                .cacheKey(tag.toString())           //由于该字段有多种情况，可以是string，可以是资源id，所以只接受string类型
                .cacheMode(CacheMode.DEFAULT)       //缓存模式，详细请看缓存介绍
                .headers(mHeaders)
                .params(param)
                .execute(callback);
    }

    /**
     * Same flow as the string version, but the response is handed to the bitmap callback.
     */
    public void get(Object tag, String url, HttpParams param, OKHttpBitmapCallback callback) {

        if ( TextUtils.isEmpty(url) ) {
            if ( callback != null ) {
                callback.onError(null, null, new Exception("The url is empty!"));
            }
            return;
        }
        if ( param == null ) {
            param = new HttpParams();
        }
        addDefaultParams(param);
        OkGo.get(url)
                .tag(tag)
                .cacheKey(tag.toString())           //由于该字段有多种情况，可以是string，可以是资源id，所以只接受string类型
                .cacheMode(CacheMode.DEFAULT)       //缓存模式，详细请看缓存介绍
                .headers(mHeaders)
                .params(param)
                .execute(callback);
    }


    /**
     * Asynchronous POST with the same checks as get; the cache key is again taken from
     * tag.toString(), so the tag must not be null.
     */
    public void post(Object tag, String url, HttpParams param, OKHttpStringCallback callback) {

        if ( TextUtils.isEmpty(url) ) {
            if ( callback != null ) {
                callback.onError(null, null, new Exception("The url is empty!"));
            }
            return;
        }
        if ( param == null ) {
            param = new HttpParams();
        }
        addDefaultParams(param);

        OkGo.post(url)
                .tag(tag)
                .cacheKey(tag.toString())           //由于该字段有多种情况，可以是string，可以是资源id，所以只接受string类型
                .cacheMode(CacheMode.DEFAULT)       //缓存模式，详细请看缓存介绍
                .headers(mHeaders)
                .params(param)
                .execute(callback);
    }

    /**
     * 同步 post 请求
     */
    public Response post(Object tag, String url, HttpParams param) throws IOException {

        // There is no url check here; execute() blocks the calling thread until the response
        // arrives, and network failures surface as IOException.
        if ( param == null ) {
            param = new HttpParams();
        }
        addDefaultParams(param);
        // The cache key is the url here rather than the tag, so repeated posts to one url share a
        // cache entry.
        return OkGo.post(url)
                .tag(tag)
                .cacheKey(url)           //由于该字段有多种情况，可以是string，可以是资源id，所以只接受string类型
                .cacheMode(CacheMode.DEFAULT)       //缓存模式，详细请看缓存介绍
                .headers(mHeaders)
                .params(param)
                .execute();
    }

    /**
     * Every file in the list is sent under the single form field "bearfile", alongside the other
     * parameters; the cache key is the url.
     */
    public void uploadFiles(Object tag, String url, HttpParams param, List<File> files, StringCallback callback) {
        if ( TextUtils.isEmpty(url) ) {
            if ( callback != null ) {
                callback.onError(null, null, new Exception("The url is empty!"));
            }
            return;
        }
        if ( param == null ) {
            param = new HttpParams();
        }
        addDefaultParams(param);
        OkGo.post(url)
                .tag(tag)
                .tag(tag)
                .addFileParams("bearfile", files)      //可以添加多张文件到一个列表中
                .cacheKey(url)           //由于该字段有多种情况，可以是string，可以是资源id，所以只接受string类型
                .cacheMode(CacheMode.DEFAULT)       //缓存模式，详细请看缓存介绍
                .headers(mHeaders)
                .params(param)
                .execute(callback);
    }

    public void formPost(Object tag, String url, HttpParams param, StringCallback callback) {
        if ( TextUtils.isEmpty(url) ) {
            if ( callback != null ) {
                callback.onError(null, null, new Exception("The url is empty!"));
            }
            return;
        }
        if ( param == null ) {
            param = new HttpParams();
        }
        addDefaultParams(param);
        // isMultipart(true) forces a multipart/form-data body even when the parameters contain no
        // files.
        OkGo.post(url)
                .tag(tag)
                .isMultipart(true)// 强制使用 multipart/form-data 表单传递文件
                .cacheKey(url)           //由于该字段有多种情况，可以是string，可以是资源id，所以只接受string类型
                .cacheMode(CacheMode.DEFAULT)       //缓存模式，详细请看缓存介绍
                .headers(mHeaders)
                .params(param)//此处可以随意添加非文件参数
                .execute(callback);
    }

    /**
     * 取消请求
     */
    public void cancel(Object tag) {
        // Cancels each queued or running request that was built with this tag.
        OkGo.getInstance().cancelTag(tag);
    }

}
