/*
 * Loads the list of work-info records for an rid. request sends a GET with the rid parameter. On a
 * "0" code the callback reads the nested "data" object, takes its "infos" string and turns it into
 * WorkInfoEntity objects through GsonListUtil, then calls onOK. Other codes and transport errors
 * go to onFail.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.WorkInfoEntity;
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

public abstract class WorkInfoListNetwork {

    public void request(final Context context, String rid) {
        HttpParams requestParams = new HttpParams();
        requestParams.put("rid", rid);
        HttpUtil.getInstance().get(this, UrlConstants.GET_WORK_INFO_LIST, requestParams, new OKHttpStringCallback(context) {

            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    // The list sits one level deeper than in the single-record call: the body is
                    // read as data.infos, not as data itself.
                    JsonData dataJsonData = jsonData.optJson("data");
                    Gson gson = new Gson();
                    String infos = dataJsonData.optString("infos");
                    // Starting with an empty list means an empty infos payload reaches onOK as a
                    // zero-length list rather than null.
                    List<WorkInfoEntity> list = new ArrayList<>();
                    if (!AppUtil.isEmptyNetworkInfo(infos)) {
                        list = new GsonListUtil<WorkInfoEntity>().getList(gson, infos, WorkInfoEntity.class);
                    }
                    onOK(list);
                } else {
                    // Non-zero codes are translated into a user-facing message before being passed
                    // on.
                    String des = AppUtil.getNetworkErrorMessage(code);
                    onFail(des);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // After the base callback's own error handling, the exception is logged and onFail
                // receives a fixed message.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    public abstract void onOK(List<WorkInfoEntity> list);

    public abstract void onFail(String des);

}
