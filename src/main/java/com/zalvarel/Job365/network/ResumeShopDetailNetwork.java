/*
 * Loads one resume-optimization service package by GET with package_id and maps the response's
 * data object onto a ResumeShopEntity. BaseNetwork decides between success and failure, and a
 * failure passes only its message to onFail.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.ResumeShopEntity;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

/**
 * 优化 简历服务详情
 */
public abstract class ResumeShopDetailNetwork {


    public abstract void onOK(ResumeShopEntity data);

    public abstract void onFail(String msg);

    public void request(Context context, String id) {
        String url = UrlConstants.RESUME_OPTIMIZATION_DETAIL;
        HttpParams params = new HttpParams();
        params.put("package_id", id, new boolean[0]);

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData dataJsonData = jsonData.optJson("data");
                // The data object is turned back into JSON text with toString so that Gson can
                // bind it to the entity class.
                ResumeShopEntity data1 = new Gson().fromJson(dataJsonData.toString(), ResumeShopEntity.class);
                ResumeShopDetailNetwork.this.onOK(data1);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                ResumeShopDetailNetwork.this.onFail(msg);
            }
        }.get(context, url, params);
    }
}
