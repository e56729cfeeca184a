/*
 * Asks the server to send a verification code to a phone number, posting the number with dt and
 * pic_captcha to the SEND_VERIFY_PHONECODE endpoint. Success is code "0" and calls onOK with no
 * data. Other codes become AppUtil's message for onFail, and transport errors are logged and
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

public abstract class VerificationCodeModifyNumberNetwork {
    public void request(Context context, String phone, String dt, String pic_captcha) {
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("dt", dt);
        params.put("pic_captcha", pic_captcha);
        String url = UrlConstants.SEND_VERIFY_PHONECODE;
        HttpUtil.getInstance().post(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                // The raw response body is logged at debug level before parsing, so every reply,
                // successful or not, appears in the log.
                ALogUtil.d(getClass().toString(), "json=" + s);
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    VerificationCodeModifyNumberNetwork.this.onOK();
                } else {
                    VerificationCodeModifyNumberNetwork.this.onFail(AppUtil.getNetworkErrorMessage(code));

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // super.onError runs before the caller is told, so the base callback's handling
                // happens first.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                VerificationCodeModifyNumberNetwork.this.onFail("网络异常");
            }
        });
    }

    public abstract void onOK();

    public abstract void onFail(String errMsg);
}
