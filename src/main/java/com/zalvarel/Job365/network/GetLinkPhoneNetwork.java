/*
 * Posts a cid to the link-phone endpoint through BaseNetwork and turns the reply's data string
 * into a PhoneStateEntity for onOK. Failures reported by BaseNetwork, and an empty data string, go
 * to onFail.
 */
package com.zalvarel.Job365.network;

import android.text.TextUtils;

import com.zalvarel.Job365.entity.PhoneStateEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

public abstract class GetLinkPhoneNetwork {
    public abstract void onOK(PhoneStateEntity phoneStateEntity);

    public abstract void onFail(String info);

    public void request(String cid) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("cid", cid);
        // The anonymous BaseNetwork is run with the application context, so request needs no
        // Context from its caller.
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                String data = jsonData.optString("data");
                if (TextUtils.isEmpty(data)) {
                    onFail("网络异常");
                } else {
                    PhoneStateEntity phoneStateEntity = AppUtil.getJson(new Gson(), data, PhoneStateEntity.class);
                    onOK(phoneStateEntity);
                }
            }

            @Override
            public void onBaseFail(String info, Exception e) {
                onFail(info);
            }

        }.post(AppUtil.getApplicationContext(), UrlConstants.APPLY_GET_LINK_PHONE, httpParams);
    }

}
