/*
 * Fetches the list of certificate records for a rid value with a GET request and hands the result
 * to onOK or onFail, which the caller implements. On code "0" the "infos" array inside the nested
 * "data" object is parsed into CertInfoEntity items. Other codes are mapped to a message by
 * AppUtil, and transport errors give a fixed network-error text.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.CertInfoEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public abstract class CertInfoListNetwork {

    public void request(final Context context, String rid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("rid", rid);
        String url = UrlConstants.GET_CERT_INFO_LIST;
        HttpUtil.getInstance().get(this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    // Here data is read as a nested object, unlike the single-record request,
                    // because the list sits under its "infos" key.
                    JsonData dataJSONObject = jsonData.optJson("data");
                    Gson gsonTemp = new Gson();
                    String list = dataJSONObject.optString("infos");
                    // Starting from an empty list means that onOK receives an empty list, not
                    // null, when infos is judged empty.
                    List<CertInfoEntity> certInfoEntityList = new ArrayList<>();
                    if (!AppUtil.isEmptyNetworkInfo(list)) {
                        // The shared Gson instance is passed to GsonListUtil, which builds the
                        // typed list from the raw JSON array text.
                        certInfoEntityList = new GsonListUtil<CertInfoEntity>().getList(gsonTemp, list, CertInfoEntity.class);
                    }
                    onOK(certInfoEntityList);
                } else {
                    onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Logs the exception and reports the fixed network-error text; the exception
                // itself is not passed to the caller.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    public abstract void onOK(List<CertInfoEntity> certInfoEntityList);

    public abstract void onFail(String failMsg);
}
