/*
 * Requests the current binding details with a GET that carries no parameters, and maps the reply's
 * data string straight into a WxBindInfoEntity via Gson. A code of "0" leads to onOK. Any other
 * code is translated by AppUtil.getNetworkErrorMessage, and transport errors log the exception
 * before reporting the fixed network-error text.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.WxBindInfoEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 获取微信绑定信息的接口请求
 */
public abstract class GetWxBindInfoNetwork {
    public abstract void onOK(WxBindInfoEntity wxBindInfoEntity);

    public abstract void onFail(String info);

    public void request(Context context) {
        final HttpParams httpParams = new HttpParams();
        HttpUtil.getInstance().get(this, UrlConstants.GET_WX_BIND_INFO, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    String data = jsonData.optString("data");
                    Gson gson = new Gson();
                    // data goes to Gson without an emptiness check, so onOK receives whatever
                    // fromJson produces for it.
                    WxBindInfoEntity wxBindInfoEntity = gson.fromJson(data, WxBindInfoEntity.class);
                    onOK(wxBindInfoEntity);
                } else {
                    onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // super.onError runs first so the base callback's own error handling still takes
                // place.
                super.onError(call, response, e);
                ALogUtil.e(this.getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

}
