/*
 * Saves the highlight text of one resume by POST, sending rid and advantage. Code "0" leads to
 * onOK with no data. Any other code goes to onFail with the text from
 * AppUtil.getNetworkErrorMessage, and a transport error gives the fixed network-error message.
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
 * 保存亮点
 */
public abstract class SaveAdvantageNetwork {

    public abstract void onOK();

    public abstract void onFail(String msg);

    public void request(Context context, String rid, String advantage) {
        HttpParams params = new HttpParams();
        params.put("rid", rid, new boolean[0]);                 //简历ID
        // Unlike the optional fields of the registration request, advantage is always added,
        // whatever its value.
        params.put("advantage", advantage, new boolean[0]);
        String url = UrlConstants.SAVE_ADVANTAGE;

        HttpUtil.getInstance().post(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    SaveAdvantageNetwork.this.onOK();
                } else {
                    SaveAdvantageNetwork.this.onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The inherited handler runs before logging, and the exception itself never
                // reaches the caller.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                SaveAdvantageNetwork.this.onFail("网络异常");
            }
        });
    }
}
