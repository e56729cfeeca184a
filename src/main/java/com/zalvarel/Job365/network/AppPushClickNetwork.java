/*
 * Reports a push-notification click by sending a GET with the push id and platform. Neither
 * outcome is passed on beyond the base callback's own error handling, so callers cannot learn
 * whether it arrived.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class AppPushClickNetwork {

    public void request(Context context, String push_id) {
        HttpParams params = new HttpParams();
        params.put("push_id",push_id);
        params.put("platform", "android");

        String url = UrlConstants.APP_PUSH_CLICK;

        // onSucceed is empty, so the response body is discarded.
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String json, Call call, Response response) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }
}
