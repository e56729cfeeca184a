/*
 * Posts a timed resume id to the on-call endpoint and only logs the outcome at debug level. The
 * class is concrete and has no callbacks, so a caller cannot learn whether the call succeeded.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

/**
 * desc: 计时工作的 oncall 接口
 */
public class PartTimeOnCallNetwork {

    /**
     * 请求接口
     */
    public void request(String ptrId) {
        // 请求url
        String url = UrlConstants.PART_TIME_ONCALL;
        // 请求参数
        HttpParams params = new HttpParams();
        params.put("ptrid", ptrId);
        // The POST runs on the application context. Both handlers just log the response or the
        // failure message and do nothing else.
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                ALogUtil.d(getClass().toString(), "jsonData = " + jsonData);
            }

            @Override
            public void onBaseFail(String message, Exception exception) {
                ALogUtil.d(getClass().toString(), "msg = " + message);
            }
        }.post(AppUtil.getApplicationContext(), url, params);
    }
}
