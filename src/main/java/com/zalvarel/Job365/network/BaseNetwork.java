/*
 * Shared GET and POST helpers that subclasses call with a URL and parameters, funnelling every
 * outcome into two abstract callbacks. A code "0" response goes to onBaseOK with the whole parsed
 * JSON. If onBaseOK throws, the stack trace is logged and onBaseFail gets a network-error message
 * plus the exception. Other codes become readable text from AppUtil with a null exception, and
 * transport errors pass the network-error text with the exception; get and post differ only in the
 * HTTP method.
 */
package com.zalvarel.Job365.network;

import android.content.Context;
import android.util.Log;

import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 基类网络
 */
public abstract class BaseNetwork {

    protected void get(Context context, String url, HttpParams params){
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String jsonStr, Call call, Response response) {
                JsonData jsonData = JsonData.create(jsonStr);  //获取数据
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    // Wrapping onBaseOK means an exception thrown while a subclass parses the data
                    // is reported as a failure instead of escaping into the HTTP callback.
                    try {
                        onBaseOK(jsonData);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(getClass().toString(),""+Log.getStackTraceString(e));
                        onBaseFail("网络异常", e);
                    }
                } else {
                    String errorMsg = AppUtil.getNetworkErrorMessage(code);
                    // A null exception marks a server answer with a non-zero code, e.g. "1", as
                    // distinct from transport or handler failures, which pass the exception.
                    onBaseFail(errorMsg, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onBaseFail("网络异常", e);
            }
        });
    }

    /**
     * Same flow as get, but the parameters are sent with a POST.
     */
    protected void post(Context context, String url, HttpParams params){
        HttpUtil.getInstance().post(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String jsonStr, Call call, Response response) {
                JsonData jsonData = JsonData.create(jsonStr);  //获取数据
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    try {
                        onBaseOK(jsonData);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(getClass().toString(),""+Log.getStackTraceString(e));
                        onBaseFail("网络异常", e);
                    }
                } else {
                    String errorMsg = AppUtil.getNetworkErrorMessage(code);
                    onBaseFail(errorMsg, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onBaseFail("网络异常", e);
            }
        });
    }

    /**
     * Called only for code "0" and may throw, because both helpers catch exceptions and route them
     * to onBaseFail.
     */
    public abstract void onBaseOK(JsonData jsonData);

    /**
     * e is null for a non-zero server code and non-null for transport errors or exceptions from
     * onBaseOK.
     */
    public abstract void onBaseFail(String errorInfo, Exception e);
}
