/*
 * Fetches one certificate record by a cid value with a GET request and reports the result through
 * two abstract callbacks that the caller implements. A response whose code field is the string "0"
 * leads to onOK with the parsed entity. Any other code leads to onFail with the message AppUtil
 * maps from that code. A transport error leads to onFail with a fixed network-error text.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.CertInfoEntity;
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

public abstract class CertInfoByCidNetwork {

    public void request(final Context context, String cid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("cid", cid);
        String url = UrlConstants.GET_CERT_INFO_BY_CID;
        HttpUtil.getInstance().get(this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    String dataStr = jsonData.optString("data");
                    CertInfoEntity certEntity = null;
                    // When AppUtil.isEmptyNetworkInfo judges the data string empty, certEntity
                    // stays null and onOK still runs, so onOK implementations must accept null.
                    if (!AppUtil.isEmptyNetworkInfo(dataStr)) {
                        certEntity = new Gson().fromJson(dataStr, CertInfoEntity.class);
                    }
                    onOK(certEntity);
                } else {
                    onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The superclass handler runs first, then the exception is logged under this
                // callback's class name before the caller is told of the failure.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    public abstract void onOK(CertInfoEntity certEntity);

    public abstract void onFail(String failMsg);
}
