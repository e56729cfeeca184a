/*
 * Fetches the launch advertisement and delivers only the first ad, and only when it has at least
 * one attachment URL. request sends a GET through HttpUtil, and on code "0" parses data.ads into
 * StartAdEntity objects. Every case with nothing to show goes to onFail with the same "no launch
 * ad" text: empty data, empty ads, or a first ad without attach URLs. Error codes and transport
 * errors are also reported through onFail.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.StartAdEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description: 请求启动广告网络请求
 */
public abstract class StartAdNetwork {

    public void request(Context context) {

        HttpParams httpParams = new HttpParams();
        String url = UrlConstants.GET_START_AD;
        HttpUtil.getInstance().get(this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String result, Call call, Response response) {
                JsonData jsonData = JsonData.create(result);
                // The whole response is logged at debug level before any parsing.
                ALogUtil.d(getClass().toString(), "jsonData=" + jsonData);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    // The empty check on data returns early, so optJson("data") below is reached
                    // only when data has content.
                    if (AppUtil.isEmptyNetworkInfo(jsonData.optString("data"))) {
                        onFail("没有开机广告");
                        return;
                    }
                    Gson gson = new Gson();
                    String adsJsonData = jsonData.optJson("data").optString("ads");
                    // list starts out empty so that a missing ads value falls through to the size
                    // check instead of leaving list null.
                    List<StartAdEntity> list = new ArrayList<>();
                    if (!AppUtil.isEmptyNetworkInfo(adsJsonData)) {
                        list = new GsonListUtil<StartAdEntity>()
                                .getList(gson, adsJsonData, StartAdEntity.class);
                    }
                    if (list.size() > 0) {
                        // Only the first ad is examined. Given ads [A with no URLs, B with two
                        // URLs], the result is onFail, not B.
                        List<String> arrs = list.get(0).getAttach_urls();
                        if (arrs != null && arrs.size() > 0) {
                            onOK(list.get(0));
                        } else {
                            onFail("没有开机广告");
                        }
                    } else {
                        onFail("没有开机广告");
                    }
                } else {
                    // 获取错误信息，并转换成用户能看懂的语句
                    String errorMessage = AppUtil.getNetworkErrorMessage(code);
                    onFail(errorMessage);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    public abstract void onOK(StartAdEntity startAdEntity);

    public abstract void onFail(String message);
}
