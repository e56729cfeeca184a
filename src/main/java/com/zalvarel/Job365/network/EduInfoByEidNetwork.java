/*
 * Loads one education-history entry by its eid with a GET and hands it to the subclass through
 * onOK or onFail. On code "0" the raw "data" string is parsed by Gson into an EduInfoEntity. When
 * AppUtil reports that string as empty network info, onOK receives null instead, so implementers
 * must handle a null entity. Other codes map to an AppUtil message, and transport errors give the
 * fixed network-error text.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.EduInfoEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 获取单个教育经历
 */

public abstract class EduInfoByEidNetwork {
    public void request(Context context, String eid) {
        HttpParams params = new HttpParams();
        params.put("eid", eid);
        String url = UrlConstants.GET_EDU_INFO_BY_EID;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    // "data" is read as a plain string rather than as JsonData so the same value
                    // can go to the emptiness test and then straight to Gson.
                    String data = jsonData.optString("data");
                    EduInfoEntity entity = null;
                    if (!AppUtil.isEmptyNetworkInfo(data)) {
                        entity = new Gson().fromJson(data, EduInfoEntity.class);
                    }
                    onOK(entity);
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

    public abstract void onOK(EduInfoEntity entity);
}
