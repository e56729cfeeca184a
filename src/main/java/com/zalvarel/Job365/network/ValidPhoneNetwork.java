/*
 * Checks a phone number against a code the user entered, sending them by POST as phone and
 * find_phonecode. A response code of "0" calls the parameterless onOK. Any other code is turned
 * into a message by AppUtil.getNetworkErrorMessage for onFail, and transport errors are logged and
 * reported with a fixed message.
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

public abstract class ValidPhoneNetwork {
    public void request(Context context, String phone, String code) {
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("find_phonecode", code);
        String url = UrlConstants.VALID_PHONE;
        HttpUtil.getInstance().post(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                // This local code shadows the request parameter of the same name, so from here on
                // it refers to the server's response code, not the user's input.
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    ValidPhoneNetwork.this.onOK();
                } else {
                    ValidPhoneNetwork.this.onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                ValidPhoneNetwork.this.onFail("网络异常");
            }
        });
    }

    public abstract void onOK();

    public abstract void onFail(String errMsg);
}
