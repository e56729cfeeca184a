/*
 * Posts a phone number with mode "1", dt and pic_captcha through BaseNetwork and passes the action
 * string from the response's data object to onOK. Failures reach onFail with BaseNetwork's message
 * and a null code, since this path has no code to give.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

public abstract class UserPhoneCodeNetwork {
    public void request(String phone, String dt, String pic_captcha) {
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("mode", "1");
        params.put("dt", dt);
        params.put("pic_captcha", pic_captcha);
        String url = UrlConstants.JUDGED_USER_PHONE_CODE;
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                // Only data.action is read; the rest of the response is ignored.
                JsonData data = jsonData.optJson("data");
                String action = data.optString("action");
                UserPhoneCodeNetwork.this.onOK(action);
            }

            @Override
            public void onBaseFail(String failString, Exception e) {
                UserPhoneCodeNetwork.this.onFail(failString, null);
            }
        }.post(AppUtil.getApplicationContext(), url, params);
    }

    public abstract void onOK(String action);

    public abstract void onFail(String errMsg, String code);
}
