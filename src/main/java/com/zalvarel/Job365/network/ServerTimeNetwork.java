/*
 * Fetches the server timestamp with a GET through BaseNetwork, using the application context, and
 * passes it to onOK as a long. An empty or missing timestamp in the data object is reported as the
 * fixed network-error text. BaseNetwork failures pass their message straight to onFail.
 */
package com.zalvarel.Job365.network;

import android.text.TextUtils;

import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

public abstract class ServerTimeNetwork {

    abstract public void onOK(long serverTime);

    abstract public void onFail(String msg);

    public void request() {
        HttpParams httpParams = new HttpParams();

        String url = UrlConstants.SERVER_TIME_STAMP;
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                JsonData dataTmp = data.optJson("data");
                String timestamp = dataTmp.optString("timestamp");
                if (TextUtils.isEmpty(timestamp)) {
                    ServerTimeNetwork.this.onFail("网络异常");
                } else {
                    // Long.valueOf throws NumberFormatException for a non-integer string such as
                    // "12.5". That exception is not caught in this callback.
                    long serverTime = Long.valueOf(timestamp);
                    ServerTimeNetwork.this.onOK(serverTime);
                }
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                ServerTimeNetwork.this.onFail(msg);
            }
        }.get(AppUtil.getApplicationContext(), url, httpParams);
    }
}
