/*
 * Sends a GET with a single id parameter to the TIDINGS_OPEN endpoint through BaseNetwork and
 * reports only the outcome: success calls the parameterless onOK and ignores the response body,
 * and failure forwards BaseNetwork's message to onFail.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

public abstract class TidingsOpenNetwork {
    public void request(Context context, String id) {
        String url = UrlConstants.TIDINGS_OPEN;
        HttpParams params = new HttpParams();
        params.put("id", id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                TidingsOpenNetwork.this.onOK();
            }

            @Override
            public void onBaseFail(String failString, Exception e) {
                TidingsOpenNetwork.this.onFail(failString);
            }
        }.get(context, url, params);
    }

    public abstract void onOK();

    public abstract void onFail(String errMsg);
}
