/*
 * Loads the detail of one resume purchase order by its id and returns it as a
 * ResumeShopRecordEntity. The GET goes through an anonymous BaseNetwork. Its onBaseOK receives the
 * parsed response, and its onBaseFail carries the error message; both are forwarded to this
 * class's abstract callbacks.
 */
package com.zalvarel.Job365.network;

import android.app.Activity;

import com.zalvarel.Job365.entity.ResumeShopRecordEntity;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

/**
 * Description: 简历购买记录详情网络请求
 */
public abstract class ShopRecordDetailNetwork {

    public void request(Activity activity, String orderId) {
        String url = UrlConstants.RESUME_RECORD_DETAIL;
        HttpParams httpParams = new HttpParams();
        httpParams.put("order_id", orderId);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData dataJsonData = jsonData.optJson("data");
                Gson gson = new Gson();
                // The data object is turned back into text and mapped by Gson onto the entity; no
                // empty check is made here first.
                ResumeShopRecordEntity entity = gson.fromJson(dataJsonData.toString(), ResumeShopRecordEntity.class);
                onOK(entity);
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                // The exception passed to onBaseFail is dropped; only the message reaches the
                // caller.
                onFail(message);
            }
        }.get(activity, url, httpParams);
    }

    public abstract void onOK(ResumeShopRecordEntity entity);


    public abstract void onFail(String message);
}
