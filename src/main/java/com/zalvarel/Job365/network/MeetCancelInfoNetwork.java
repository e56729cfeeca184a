/*
 * Asks the server whether the meeting identified by mid was cancelled, using a GET through
 * BaseNetwork with the application context. The meet_cancelled value inside data is passed to
 * onSucceed as a raw string. Any BaseNetwork failure goes to onFail with its message, and the
 * exception is dropped.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

public abstract class MeetCancelInfoNetwork {

    public void request(String mid) {
        String url = UrlConstants.MEET_CANCEL_INFO;

        HttpParams httpParams = new HttpParams();
        httpParams.put("mid", mid);

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData jsonData1 = jsonData.optJson("data");
                String meetCancelled = jsonData1.optString("meet_cancelled");
                onSucceed(meetCancelled);
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                onFail(message);
            }
        }.get(AppUtil.getApplicationContext(), url, httpParams);
    }

    public abstract void onSucceed(String meetCancelled);

    public abstract void onFail(String message);

}
