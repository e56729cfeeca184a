/*
 * Fetches a MiniCodeEntity for a company id by GET, checks that the code field is "0", and hands
 * the parsed entity or an error message to the subclass. MiniCodeJobNetwork follows the same path
 * with a different URL, so changes to the parsing rules usually belong in both.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.MiniCodeEntity;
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

public abstract class MiniCodeCompanyNetwork {

    public void request(Context context, String id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);

        String url = UrlConstants.MINI_CODE_COMPANY;

        HttpUtil.getInstance().get(MiniCodeCompanyNetwork.this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String body, Call call, Response response) {
                JsonData jsonData = JsonData.create(body);

                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    String jsonInfo = jsonData.optString("data");

                    // An empty data field is not treated as an error here: onOK receives null, so
                    // implementers must handle a null entity.
                    MiniCodeEntity minicodeEntity = !AppUtil.isEmptyNetworkInfo(jsonInfo)
                            ? new Gson().fromJson(jsonInfo, MiniCodeEntity.class) : null;

                    onOK(minicodeEntity);
                } else {
                    // Non-"0" codes are mapped to text by AppUtil.getNetworkErrorMessage.
                    onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Transport errors first call the base handler, then log, then report a fixed
                // network-error message.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString() , "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    public abstract void onOK(MiniCodeEntity miniCodeEntity);

    public abstract void onFail(String message);

}
