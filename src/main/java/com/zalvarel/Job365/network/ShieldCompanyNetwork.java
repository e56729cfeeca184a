/*
 * Hides one company for the current user by POSTing its id, and reports the outcome through onOK
 * or onFail. Only the response "code" is read: "0" means success and no payload is parsed. Other
 * codes are turned into a readable message by AppUtil. Transport errors become a fixed
 * network-error message after the base callback's own onError runs.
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
 * Description: 隐藏企业网络请求
 */
public abstract class ShieldCompanyNetwork {

    public void request(Context context, String companyId) {
        HttpParams httpParams = new HttpParams();
        // The server reads the id from "company_id"; the value is sent as given, with no check for
        // null or empty.
        httpParams.put("company_id", companyId);

        String url = UrlConstants.SHIELD_COMPANY;
        HttpUtil.getInstance().post(this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String result, Call call, Response response) {
                JsonData jsonData = JsonData.create(result);
                String code = jsonData.optString("code");
                // Any data field in the response is ignored; the code alone decides success.
                if ("0".equals(code)) {
                    onOK();
                } else {
                    // 获取错误信息，并转换成用户能看懂的语句
                    String errorMessage = AppUtil.getNetworkErrorMessage(code);
                    onFail(errorMessage);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    public abstract void onOK();

    public abstract void onFail(String message);
}
