/*
 * Fetches upload info with a GET carrying no parameters. On code "0" Gson parses the data string
 * into UploadInfoEntity, which is passed to onOK. Other codes, and transport errors, go to onFail
 * with a message.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.UploadInfoEntity;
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

public abstract class BearUploadInfoNetwork {

    public void request(Context context){

        HttpParams params = new HttpParams();

        String url = UrlConstants.BEAR_UPLOAD_INFO;

        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String jsonStr, Call call, Response response) {
                JsonData jsonData = JsonData.create(jsonStr);  //获取数据

                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    Gson gson = new Gson();
                    // data is read as a JSON string and handed to Gson whole.
                    UploadInfoEntity entity = gson.fromJson(jsonData.optString("data"),UploadInfoEntity.class);
                    onOK(entity);
                } else {
                    String errorMsg = AppUtil.getNetworkErrorMessage(code);
                    onFail(errorMsg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base onError runs first, then the exception is logged and a fixed
                // network-error message is sent to onFail.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(),"Exception="+e);
                onFail("网络异常");
            }
        });
    }

    public abstract void onOK(UploadInfoEntity entity);
    public abstract void onFail(String message);
}
