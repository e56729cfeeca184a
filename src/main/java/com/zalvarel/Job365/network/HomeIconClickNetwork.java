/*
 * Reports a click on a home icon by sending its id as a GET. The reply is ignored and errors are
 * left to the base callback's onError, so callers get no result and no failure notice.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class HomeIconClickNetwork {
    public void request(Context context, String id) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        HttpUtil.getInstance().get(this, UrlConstants.HOME_ICON_CLICK, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }
}
