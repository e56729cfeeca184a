/*
 * Fetches how complete a resume is by sending rid with GET, then turns the response's data object
 * into a ResumePercentInfoEntity with Gson. Code "0" leads to onOK with that entity. Other codes
 * go to onFail with the text from AppUtil.getNetworkErrorMessage, and transport errors give a
 * fixed network-error message.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.ResumePercentInfoEntity;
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
 * 简历完整度信息
 */
public abstract class ResumePercentInfoNetwork {

    public abstract void onOK(ResumePercentInfoEntity data);

    public abstract void onFail(String msg);

    public void request(Context context, String rid) {
        HttpParams params = new HttpParams();
        params.put("rid", rid, new boolean[0]);
        String url = UrlConstants.RESUME_PERCENT_INFO;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    Gson gson = new Gson();
                    // data is taken as raw JSON text and bound to the entity's fields. If that
                    // text is empty, Gson returns null, so onOK can receive null.
                    String data = jsonData.optString("data");
                    ResumePercentInfoEntity resumePercentInfoEntity = gson.fromJson(data, ResumePercentInfoEntity.class);
                    ResumePercentInfoNetwork.this.onOK(resumePercentInfoEntity);
                } else {
                    ResumePercentInfoNetwork.this.onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The exception is logged under the anonymous callback's class name, and onFail
                // gets only the fixed text, never the exception.
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                ResumePercentInfoNetwork.this.onFail("网络异常");
            }
        });
    }
}
