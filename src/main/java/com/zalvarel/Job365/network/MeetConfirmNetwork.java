/*
 * Posts a reply to a meeting, identified by mid, through BaseNetwork with the application context.
 * It reports only success or failure to the subclass, and the response body is never read.
 */
package com.zalvarel.Job365.network;

import android.text.TextUtils;

import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

public abstract class MeetConfirmNetwork {

    public void request(boolean interviewAgreeStatus, String mid, String reason) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("mid", mid);
        // The boolean is sent as state "2" when true and "3" when false.
        httpParams.put("state", interviewAgreeStatus ? "2" : "3");
        // reason is optional: a null or empty value leaves the parameter out of the request
        // entirely.
        if (!TextUtils.isEmpty(reason)) {
            httpParams.put("reason", reason);
        }

        String url = UrlConstants.SET_MEET_CONFIRM;

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                onOK();
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                onFail(message);
            }
        }.post(AppUtil.getApplicationContext(), url, httpParams);
    }

    public abstract void onOK();

    public abstract void onFail(String message);

}
