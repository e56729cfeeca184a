/*
 * Downloads the table that maps server return codes to user-facing messages and caches it twice.
 * One copy goes into the static Constants.errorCodesJsonData, the other into shared preferences as
 * a JSON string under "preferences_key_error_codes". On code "0" both caches are updated before
 * onOK runs, so code in onOK already sees the new table. A null data object still replaces the
 * static field but leaves the stored preference as it was.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.Constants;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 接口返回码错误码对应提示接口
 */
public abstract class ErrorCodesNetwork {
    public void request(Context context) {
        HttpParams params = new HttpParams();
        String url = UrlConstants.ERROR_CODES;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    JsonData data = jsonData.optJson("data");
                    Constants.errorCodesJsonData = data;
                    // The null check guards the toString call below; when it fails, the last
                    // persisted table stays in preferences for later use.
                    if (Constants.errorCodesJsonData != null) {
                        AppUtil.sharedPreferencesPutString("preferences_key_error_codes", Constants.errorCodesJsonData.toString());
                    }
                    onOK();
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

    public abstract void onOK();
}
