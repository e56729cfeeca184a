/*
 * Requests an SMS verification code for a phone number and reports the outcome through one onOver
 * hook. A JSONObject built from the response data means the call completed. Null means either the
 * request failed or the data was not a JSON object, and the two cases look the same to the caller.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

import org.json.JSONObject;

/**
 * 获取短信验证码网络处理
 */
public abstract class InitCaptchaNetwork {

    /**
     * 获取短信验证码
     * @param phone 手机号
     */
    public void request(String phone) {
        String url = UrlConstants.INIT_CAPTCHA;
        HttpParams httpParams = new HttpParams();
        httpParams.put("phone", phone);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JSONObject jsonObject;
                try {
                    // Parse errors, including empty or non-object data, are caught so that onOver
                    // is still called, with null.
                    jsonObject = new JSONObject(jsonData.optString("data"));
                } catch (Exception e) {
                    e.printStackTrace();
                    jsonObject = null;
                }
                onOver(jsonObject);
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                ALogUtil.d(getClass().toString(), "" + message);
                // The failure message is only logged; onOver gets null, as it does for a parse
                // failure.
                onOver(null);
            }
        }.get(AppUtil.getApplicationContext(), url, httpParams);
    }

    public abstract void onOver(JSONObject jsonObject);
}
