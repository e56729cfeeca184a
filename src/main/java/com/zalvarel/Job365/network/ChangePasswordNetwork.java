/*
 * Sends the old and new passwords by POST and, on code "0", stores any token returned in the
 * "data" object before calling onOK with a fixed success text. The token is written both to the
 * static Constants.TOKEN and to shared preferences under "preferences_key_token". Other codes give
 * the AppUtil-mapped message to onFail, and transport errors give the fixed network-error text.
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

public abstract class ChangePasswordNetwork {

    public void request(final Context context, String oldPassword, String newPassword) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("old_pwd", oldPassword);
        httpParams.put("new_pwd", newPassword);
        String url = UrlConstants.MOD_PASSWORD;
        HttpUtil.getInstance().post(this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    JsonData dataJSONObject = jsonData.optJson("data");
                    String token = dataJSONObject.optString("token");
                    // The stored token is replaced only when the response yields a non-null value;
                    // otherwise the old token is kept.
                    if (token != null) {
                        // The in-memory field is set first and that same value is then persisted,
                        // so both copies agree.
                        Constants.TOKEN = token;
                        AppUtil.sharedPreferencesPutString("preferences_key_token", Constants.TOKEN);
                    }
                    // onOK runs whether or not a token was found.
                    onOK("密码修改成功");
                } else {
                    onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    public abstract void onOK(String message);

    public abstract void onFail(String message);
}
