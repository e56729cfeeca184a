/*
 * Searches companies by keyword with a GET to the shield-company search endpoint and returns
 * matches as ShieldCompanyEntity objects. On code "0", the "companys" value is read from the data
 * object as a string. GsonListUtil then parses it with Gson into the list handed to onOK. Other
 * codes map to an error message for onFail, and transport errors give the fixed network-error
 * text.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.ShieldCompanyEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public abstract class SearchShieldCompanyNetwork {

    abstract public void onOK(List<ShieldCompanyEntity> list);

    abstract public void onFail(String msg);

    public void request(final Context context, String keyword) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("keyword", keyword);

        String url = UrlConstants.GET_SEARCH_SHIELD_COMPANY;
        HttpUtil.getInstance().get(this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String result, Call call, Response response) {
                JsonData jsonData = JsonData.create(result);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    JsonData data = jsonData.optJson("data");
                    Gson gson = new Gson();
                    // The company list arrives as a JSON string under this key and is parsed
                    // separately below.
                    String companys = data.optString("companys");
                    // An empty result is reported through onFail with a fixed no-data text, so a
                    // caller never receives an empty list from onOK.
                    if (AppUtil.isEmptyNetworkInfo(companys)) {
                        SearchShieldCompanyNetwork.this.onFail("暂无数据");
                    } else {
                        GsonListUtil<ShieldCompanyEntity> gsonListUtil = new GsonListUtil<>();
                        List<ShieldCompanyEntity> list = gsonListUtil.getList(gson, companys, ShieldCompanyEntity.class);
                        SearchShieldCompanyNetwork.this.onOK(list);
                    }
                } else {
                    String errorMsg = AppUtil.getNetworkErrorMessage(code);
                    SearchShieldCompanyNetwork.this.onFail(errorMsg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                SearchShieldCompanyNetwork.this.onFail("网络异常");
            }
        });
    }
}
