/*
 * Asks by GET, using the application context, whether the application given by urid has been
 * withdrawn and why. On success, data.is_retracted and data.retract_reason go to onSucceed as raw
 * strings, and the caller must interpret the is_retracted value itself.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

/**
 * 简历投递 状态
 */
public abstract class RetractInfoNetwork {

    /**
     * This callback is named differently from the onOK used by the other request classes here.
     */
    public abstract void onSucceed(String is_retracted, String retract_reason);

    public abstract void onFail(String msg);

    public void request(String urid) {
        String url = UrlConstants.RETRACT_INFO;
        HttpParams params = new HttpParams();
        params.put("urid", urid, new boolean[0]);

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData dataJsonData = jsonData.optJson("data");

                String is_retracted = dataJsonData.optString("is_retracted");
                String retract_reason = dataJsonData.optString("retract_reason");
                RetractInfoNetwork.this.onSucceed(is_retracted, retract_reason);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                RetractInfoNetwork.this.onFail(msg);
            }
        }.get(AppUtil.getApplicationContext(), url, params);
    }
}
