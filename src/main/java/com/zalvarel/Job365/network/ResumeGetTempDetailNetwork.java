/*
 * Fetches the preview address of one resume template by GET with temp_id, going through
 * BaseNetwork. When BaseNetwork reports success, data.preview_url is passed to onOK as a string.
 * On failure only the message reaches onFail, and the exception is dropped.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

/**
 * 获取简历模板详情
 */
public abstract class ResumeGetTempDetailNetwork {


    public abstract void onOK(String previewUrl);

    public abstract void onFail(String msg);

    public void request(Context context, String tempId) {
        String url = UrlConstants.RESUME_TEMP_DETAIL;
        HttpParams params = new HttpParams();
        params.put("temp_id", tempId, new boolean[0]);

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData dataJsonData = jsonData.optJson("data");
                ResumeGetTempDetailNetwork.this.onOK(dataJsonData.optString("preview_url"));
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                ResumeGetTempDetailNetwork.this.onFail(msg);
            }
        }.get(context, url, params);
    }
}
