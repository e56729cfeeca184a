/*
 * Fetches a single work-info record by its wid and hands it to a subclass. request sends a GET
 * with the wid parameter. The response callback reads the "code" field and, on success, parses
 * "data" into a WorkInfoEntity with Gson when it is not empty. It then reports through onOK or
 * onFail.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.WorkInfoEntity;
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

public abstract class WorkInfoByWidNetwork {

    public void request(final Context context, String wid) {
        HttpParams requestParams = new HttpParams();
        requestParams.put("wid", wid);
        HttpUtil.getInstance().get(this, UrlConstants.GET_WORK_INFO_BY_WID, requestParams, new OKHttpStringCallback(context) {

            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                // Only the string "0" counts as success; every other code is turned into a message
                // by AppUtil.getNetworkErrorMessage before reaching onFail.
                if ("0".equals(code)) {
                    String info = jsonData.optString("data");
                    WorkInfoEntity entity = null;
                    // An empty data payload still counts as success: onOK then receives null, so
                    // implementations must handle a null entity.
                    if (!AppUtil.isEmptyNetworkInfo(info)) {
                        entity = new Gson().fromJson(info, WorkInfoEntity.class);
                    }
                    onOK(entity);
                } else {
                    String des = AppUtil.getNetworkErrorMessage(code);
                    onFail(des);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Transport failures end in onFail with a fixed message rather than the exception
                // text, which only goes to the log.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    public abstract void onOK(WorkInfoEntity entity);

    public abstract void onFail(String des);

}
