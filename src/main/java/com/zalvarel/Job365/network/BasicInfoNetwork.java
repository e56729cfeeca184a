/*
 * Fetches basic resume info with a GET carrying no parameters and reports one of three outcomes to
 * subclasses. A code "0" response with empty data calls noResume. Otherwise Gson parses data into
 * BasicInfoEntity and passes it to onOK, and parse errors are logged and turned into onFail.
 * Non-zero codes and transport errors also reach onFail.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.BasicInfoEntity;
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

public abstract class BasicInfoNetwork {

    public void request(Context context){

        HttpParams params = new HttpParams();

        String url = UrlConstants.BASIC_INFO;

        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String jsonStr, Call call, Response response) {
                JsonData jsonData = JsonData.create(jsonStr);  //获取数据

                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    String data = jsonData.optString("data");
                    if(AppUtil.isEmptyNetworkInfo(data)){   // 未建立简历
                        noResume();
                    }else {
                        // The try also encloses onOK, so an exception thrown by the subclass's
                        // onOK is reported through onFail with the same parse-error message.
                        try {
                            Gson gson = new Gson();
                            BasicInfoEntity entity = gson.fromJson(data, BasicInfoEntity.class);
                            onOK(entity);
                        }catch (Exception e){
                            ALogUtil.e(getClass().toString(),"Exception="+e);
                            onFail("基本信息解析出错");
                        }
                    }

                } else {
                    String errorMsg = AppUtil.getNetworkErrorMessage(code);
                    // Non-zero codes are turned into readable text by AppUtil before reaching
                    // onFail.
                    onFail(errorMsg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(),"Exception="+e);
                onFail("网络异常");
            }
        });
    }


    public abstract void onOK(BasicInfoEntity basicInfoEntity);

    public abstract void noResume();

    public abstract void onFail(String message);
}
