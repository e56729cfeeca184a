/*
 * Fetches the device hash with a GET that carries no parameters and reports it through the two
 * abstract callbacks. A subclass supplies onOK and onFail and then calls request. A response
 * succeeds only when its "code" field is the string "0" and data.dev_hash is non-null. Any other
 * code goes to onFail with the message AppUtil maps from that code. A transport error goes to
 * onFail with a fixed "network error" text.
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
 * 设备hash值接口
 */
public abstract class DevHashNetwork {
    public void request(Context context) {
        HttpParams params = new HttpParams();
        String url = UrlConstants.DEV_HASH;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                // Calling equals on the constant "0" means a missing or null code never throws
                // here; it falls through to onFail instead.
                if ("0".equals(code)) {
                    JsonData data = jsonData.optJson("data");
                    String hash = data.optString("dev_hash");
                    if (hash != null) {
                        onOK(hash);
                        return;
                    } else {
                        onFail(AppUtil.getNetworkErrorMessage(code));
                    }
                } else {
                    onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(this.getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    public abstract void onFail(String message);

    public abstract void onOK(String hash);
}
