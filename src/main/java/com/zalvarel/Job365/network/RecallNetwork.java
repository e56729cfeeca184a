/*
 * Withdraws a submitted application by sending urid and a reason as GET parameters to the retract
 * endpoint, and reports back through onOK or onFail. Only a response code of "0" counts as
 * success. Every other code is turned into a message by AppUtil.getNetworkErrorMessage, and a
 * transport error gives the fixed network-error text.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 简历撤回
 */
public abstract class RecallNetwork {

    public abstract void onOK();

    public abstract void onFail(String msg);

    public void request(Context context, String urid, String reason) {
        HttpParams params = new HttpParams();
        // The empty boolean array fills OkGo's trailing vararg flag, leaving the library's
        // optional replace setting unset.
        params.put("urid", urid, new boolean[0]);
        params.put("reason", reason, new boolean[0]);
        String url = UrlConstants.RETRACT_APPLY;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    RecallNetwork.this.onOK();
                } else {
                    RecallNetwork.this.onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base handler runs first. The exception is then logged under the anonymous
                // callback's class name before the caller hears of the failure.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                RecallNetwork.this.onFail("网络异常");
            }
        });
    }
}
