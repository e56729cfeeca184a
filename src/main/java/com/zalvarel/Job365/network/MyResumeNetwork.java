/*
 * Fetches the user's resume by GET, builds a MyResumeEntity from data with Gson, then fills two
 * fields by separate reads of the same data object. expectinfo is parsed into its own
 * ExpectInfoEntity and advantage is copied as a string. Each is applied only when
 * AppUtil.isEmptyNetworkInfo reports it non-empty, so an empty value keeps whatever the first Gson
 * pass set.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.ExpectInfoEntity;
import com.zalvarel.Job365.entity.MyResumeEntity;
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

public abstract class MyResumeNetwork {


    public void request(Context context){
        HttpParams httpParams = new HttpParams();

        String url = UrlConstants.GET_MY_RESUME;

        HttpUtil.getInstance().get(MyResumeNetwork.this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String body, Call call, Response response) {
                JsonData jsonData = JsonData.create(body);

                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    String jsonInfo = jsonData.optString("data");
                    MyResumeEntity myResumeEntity = new Gson().fromJson(jsonInfo, MyResumeEntity.class);
                    // When Gson yields null (for example from an empty string), the two extra
                    // fields are skipped.
                    if (myResumeEntity != null) {
                        String expectinfo = jsonData.optJson("data").optString("expectinfo");
                        if (!AppUtil.isEmptyNetworkInfo(expectinfo)) {
                            myResumeEntity.setExpectinfo(new Gson().fromJson(expectinfo, ExpectInfoEntity.class));
                        }
                        String advantage = jsonData.optJson("data").optString("advantage");
                        if (!AppUtil.isEmptyNetworkInfo(advantage)) {
                            myResumeEntity.setAdvantage(advantage);
                        }
                    }
                    // onOK runs for every "0" code, including with a null entity.
                    onOK(myResumeEntity);
                } else {
                    onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString() , "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    public abstract void onOK(MyResumeEntity myResumeEntity);

    public abstract void onFail(String message);
}
