/*
 * Requests a verification code by GET from a URL the caller chooses, sending phone, mode "1", dt
 * and pic_captcha. It gives subclasses more than its neighbours do: onOK gets the whole parsed
 * JsonData, and onFail gets both the mapped message and the raw response code.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public abstract class VerificationCodeNetwork {

    public void request(Context context, String phone, String url, String dt, String pic_captcha) {
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("mode", "1");
        params.put("dt", dt);
        params.put("pic_captcha", pic_captcha);
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    VerificationCodeNetwork.this.onOK(jsonData);
                } else {
                    VerificationCodeNetwork.this.onFail(AppUtil.getNetworkErrorMessage(code), code);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Transport errors pass a null code, which lets onFail tell them apart from server
                // rejections; unlike the other handlers here, nothing is logged.
                VerificationCodeNetwork.this.onFail("网络异常", null);
            }
        });
    }

    public abstract void onOK(JsonData jsonData);

    public abstract void onFail(String errMsg, String code);
}
