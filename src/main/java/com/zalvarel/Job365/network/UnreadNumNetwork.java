package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.UnreadNumEntity;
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
 * Fetches unread counts with an empty parameter set.
 */
public abstract class UnreadNumNetwork {
    public void request(Context context) {
        HttpParams params = new HttpParams();
        String url = UrlConstants.GET_UNREAD_NUM;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    String data = jsonData.optString("data");
                    // Data that AppUtil.isEmptyNetworkInfo treats as empty fails here, before Gson
                    // sees it.
                    if (AppUtil.isEmptyNetworkInfo(data)) {
                        UnreadNumNetwork.this.onFail("用户信息不完整");
                        return;
                    }
                    // The catch covers exceptions thrown from the subclass's onOK as well as Gson
                    // parse errors. In either case onFail follows, so both callbacks can run for
                    // one response.
                    try {
                        Gson gson = new Gson();
                        UnreadNumEntity unreadNumEntity = gson.fromJson(data, UnreadNumEntity.class);
                        UnreadNumNetwork.this.onOK(unreadNumEntity);
                    } catch (Exception e) {
                        ALogUtil.e(getClass().toString(), "Exception=" + e);
                        UnreadNumNetwork.this.onFail("用户信息解析出错");
                    }
                } else {
                    // Non-zero codes are turned into a message by AppUtil.getNetworkErrorMessage.
                    UnreadNumNetwork.this.onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                UnreadNumNetwork.this.onFail("网络异常");
            }
        });
    }

    public abstract void onOK(UnreadNumEntity unreadNumEntity);

    public abstract void onFail(String errMsg);
}
