/*
 * Fetches a single information article by id and delivers it as an InformationDetailsEntity.
 * request sends a GET with info_id through HttpUtil. The callback checks the server code and
 * unwraps data.detail, then calls onOK, or calls onFail with a message.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.InformationDetailsEntity;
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
 * 资讯详情网络处理
 */
public abstract class InformationDetailNetwork {

    public void request(Context context, String infoId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("info_id", infoId);
        String url = UrlConstants.INFORMATION_DETAIL;
        HttpUtil.getInstance().get(this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String result, Call call, Response response) {
                JsonData jsonData = JsonData.create(result);
                String code = jsonData.optString("code");
                // Code "0" means success. Any other value is mapped to a message by
                // AppUtil.getNetworkErrorMessage in the else branch.
                if("0".equals(code)) {
                    JsonData d = jsonData.optJson("data");
                    String detailString = d.optString("detail");
                    // An empty detail is reported as 暂无数据, not as a network error. The early
                    // return stops Gson from parsing it.
                    if(AppUtil.isEmptyNetworkInfo(detailString)) {
                        onFail("暂无数据");
                        return;
                    }
                    Gson gson = new Gson();
                    // The detail field holds the article as a nested JSON string, so it is parsed
                    // in a second step after the outer envelope.
                    InformationDetailsEntity entity = gson.fromJson(detailString, InformationDetailsEntity.class);
                    onOK(entity);
                } else {
                    onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A transport error logs the exception and reports the fixed 网络异常 message.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    public abstract void onOK(InformationDetailsEntity informationDetailsEntity);

    public abstract void onFail(String message);
}
