/*
 * Deletes one education record by its eid with a GET request and reports only success or failure.
 * A "0" code calls onOK and nothing in the response body is read. Other codes are turned into a
 * message by AppUtil.getNetworkErrorMessage and passed to onFail. Transport errors are logged
 * after the base callback runs and then reported with a fixed network-error message.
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

/**
 * 删除教育信息
 */
public abstract class DelEduInfoByEidNetwork {
    public void request(Context context, String eid) {
        HttpParams params = new HttpParams();
        // eid is forwarded unchanged; nothing here validates it.
        params.put("eid", eid);
        String url = UrlConstants.DEL_EDU_INFO_BY_EID;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String response, Call call, Response response2) {
                JsonData json = JsonData.create(response);
                String result = json.optString("code");
                // 成功
                if ("0".equals(result)) {
                    onOK();
                } else {
                    onFail(AppUtil.getNetworkErrorMessage(result));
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

    public abstract void onFail(String errorMessage);

    public abstract void onOK();
}
