/*
 * Fetches the self-evaluation text of a resume by rid and returns it through onOK or onFail. On
 * code "0" the "data" value is first checked as a string with AppUtil. Only when it is non-empty
 * is it read again as a JSON object to pull out "advantage", so empty data yields onOK(null).
 * Other codes map to an AppUtil message, and transport errors give a fixed network-error text.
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
 * 自我评价接口
 */

public abstract class GetAdvantageNetwork {
    public void request(Context context, String rid) {
        HttpParams params = new HttpParams();
        params.put("rid", rid);
        String url = UrlConstants.GET_RESUME_ADVANTAGE;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    String data = jsonData.optString("data");
                    String advantage = null;
                    if (!AppUtil.isEmptyNetworkInfo(data)) {
                        // "data" is read twice: once as a string for the emptiness test, and again
                        // here as JsonData for the field lookup.
                        advantage = jsonData.optJson("data").optString("advantage");
                    }
                    onOK(advantage);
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

    public abstract void onOK(String advantage);
}
