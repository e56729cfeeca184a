/*
 * Downloads the app-wide parameter table and stores the parsed entity in the shared static
 * Constants.totalParamsEntity. The raw JSON is also cached in shared preferences under
 * "preferences_key_parameter_data". onOK runs only after both steps, so a listener can read
 * Constants.totalParamsEntity at once.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.TotalParamsEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.Constants;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <p>Desc: 请求参数表</p>
 */
public abstract class ParameterDataTableNetwork {

    public void request(Context context) {
        // No parameters are sent; the table is requested as a whole.
        HttpParams params = new HttpParams();
        String url = UrlConstants.TOTAL_PARAMS;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {

            @Override
            public void onSucceed(String result, Call call, Response response) {
                JsonData data = JsonData.create(result);
                String code = data.optString("code");
                // 请求成功
                if ("0".equals(code)) {
                    // Parsing and saving are wrapped so that a malformed "data" payload ends in
                    // onFail("网络异常") instead of an exception thrown out of the callback.
                    try {
                        String dataStr = data.optString("data");
                        // 获取参数表实体类
                        Constants.totalParamsEntity = new Gson().fromJson(dataStr, TotalParamsEntity.class);
                        // 保存到本地，可下次使用
                        AppUtil.sharedPreferencesPutString("preferences_key_parameter_data", dataStr);
                        // If Gson throws, the static field is not reassigned and keeps its
                        // previous value. In that case the preference write and onOK are both
                        // skipped.
                        ParameterDataTableNetwork.this.onOK();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        ALogUtil.e(getClass().toString(), "参数获取异常=" + exception);
                        ParameterDataTableNetwork.this.onFail("网络异常");
                    }
                } else {
                    // A non-"0" code leaves the static field and the cached preference untouched.
                    ParameterDataTableNetwork.this.onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                // The parent handler runs first. The exception is then logged and reported as
                // "网络异常" (network error).
                super.onError(call, response, exception);
                ALogUtil.e(getClass().toString(), "Exception=" + exception);
                ParameterDataTableNetwork.this.onFail("网络异常");
            }
        });
    }

    /**
     * 成功
     */
    public abstract void onOK();

    /**
     * 失败
     */
    public abstract void onFail(String message);
}
