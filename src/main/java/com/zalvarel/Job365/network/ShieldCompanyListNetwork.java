/*
 * Fetches the list of companies the user has hidden and passes it to a subclass through two
 * abstract callbacks. request sends a parameterless GET through the shared HttpUtil, and the
 * callback parses the body with JsonData and checks the "code" field. On "0" it maps data.companys
 * to ShieldCompanyEntity objects for onOK. Every other path ends in onFail: an empty companys
 * value, a nonzero code mapped to readable text by AppUtil, or a transport error.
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

/**
 * Description: 获取隐藏企业列表网络请求
 */
public abstract class ShieldCompanyListNetwork {

    public void request(Context context) {
        HttpParams httpParams = new HttpParams();
        String url = UrlConstants.GET_SHIELD_COMPANY_LIST;
        HttpUtil.getInstance().get(this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String result, Call call, Response response) {
                JsonData jsonData = JsonData.create(result);
                String code = jsonData.optString("code");
                // Putting the "0" literal first means an absent or null code falls into the error
                // branch instead of throwing.
                if ("0".equals(code)) {
                    JsonData dataJsonData = jsonData.optJson("data");
                    Gson gson = new Gson();
                    String companysJson = dataJsonData.optString("companys");
                    // An empty companys value is reported through onFail with a "no data" message,
                    // not through onOK with an empty list, so callers must treat onFail as a
                    // possible empty state.
                    if (AppUtil.isEmptyNetworkInfo(companysJson)) {
                        onFail("暂无数据");
                    } else {
                        List<ShieldCompanyEntity> companysList = new GsonListUtil<ShieldCompanyEntity>()
                                .getList(gson,
                                        companysJson,
                                        ShieldCompanyEntity.class);
                        onOK(companysList);
                    }
                } else {
                    // 获取错误信息，并转换成用户能看懂的语句
                    String errorMessage = AppUtil.getNetworkErrorMessage(code);
                    onFail(errorMessage);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // super.onError runs first so the base callback's own error handling still
                // happens; after that the exception is logged and the caller gets a fixed
                // network-error message.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    public abstract void onOK(List<ShieldCompanyEntity> companysList);

    public abstract void onFail(String message);
}
