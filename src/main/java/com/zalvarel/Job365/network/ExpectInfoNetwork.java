/*
 * Fetches the current user's job-intention record with a GET that carries no parameters and parses
 * it into an ExpectInfoEntity. On code "0" the "data" string goes to Gson, unless AppUtil calls it
 * empty. In that case onOK gets null, meaning there is no record. Other codes go to onFail with an
 * AppUtil message, and transport errors with a fixed network-error text.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.ExpectInfoEntity;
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
 * 求职意向
 * */

public abstract class ExpectInfoNetwork {
    public void request(Context context) {
        HttpParams params = new HttpParams();
        String url = UrlConstants.GET_EXPECT_INFO;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    // The emptiness test and Gson work on this same string, so an empty payload is
                    // never handed to fromJson.
                    String data = jsonData.optString("data");
                    ExpectInfoEntity entity = null;
                    if (!AppUtil.isEmptyNetworkInfo(data)) {
                        entity = new Gson().fromJson(data, ExpectInfoEntity.class);
                    }
                    onOK(entity);
                } else {
                    onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(this.getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    public abstract void onFail(String message);

    public abstract void onOK(ExpectInfoEntity entity);
}
