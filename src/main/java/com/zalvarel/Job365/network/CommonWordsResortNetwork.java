/*
 * Sends the new order of the common phrases as a single "ids" string by POST, and only logs
 * success or failure at debug level, with no callback to the caller.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

public class CommonWordsResortNetwork {

    public void request(String ids) {
        String url = UrlConstants.COMMON_WORDS_RESORT;
        HttpParams httpParams = new HttpParams();
        httpParams.put("ids", ids);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                ALogUtil.d(getClass().toString(),"常用语排序成功");
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                // The failure message from BaseNetwork is appended to the log line so it is not
                // lost.
                ALogUtil.d(getClass().toString(),"常用语排序失败  "+message);
            }
        }.post(AppUtil.getApplicationContext(), url, httpParams);
    }
}
