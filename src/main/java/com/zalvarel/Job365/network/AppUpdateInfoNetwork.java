/*
 * Asks the server whether a newer app version exists, sending the current version name, and routes
 * the answer to one of three subclass callbacks. A code "0" response with empty data, or with an
 * update flag other than 1, calls onNew with an up-to-date message. A flag of 1 parses data.info
 * with Gson into AppUpdateInfoEntity for onAppUpdate. Other codes and transport errors reach
 * onFail.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.AppUpdateInfoEntity;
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

public abstract class AppUpdateInfoNetwork {

    public void request(Context context){
        //提交数据
        HttpParams params = new HttpParams();
        params.put("ver", AppUtil.getVersionName());
        params.put("platform","android");

        String url = UrlConstants.GET_UPDATE_INFO;

        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String jsonStr, Call call, Response response) {
                ALogUtil.d(getClass().toString(),"原始数据="+jsonStr);
                JsonData jsonData = JsonData.create(jsonStr);  //获取数据

                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    String data = jsonData.optString("data");
                    // The raw data string is tested first, so an empty payload counts as up to
                    // date and is never parsed.
                    if(AppUtil.isEmptyNetworkInfo(data)){
                        onNew("当前APP已是最新版本");
                    } else {
                        JsonData dataDetail = jsonData.optJson("data");
                        // Only 1 means an update; any other value, e.g. 0, falls through to onNew.
                        int update = dataDetail.optInt("update");
                        if(update == 1){    //更新
                            Gson gson = new Gson();
                            // info is read as a JSON string and mapped onto AppUpdateInfoEntity by
                            // Gson.
                            AppUpdateInfoEntity info = gson.fromJson(dataDetail.optString("info"), AppUpdateInfoEntity.class);
                            onAppUpdate(info);
                        }else{  //新版本
                            onNew("当前APP已是最新版本");
                        }
                    }

                } else {
                    // Non-zero codes are turned into readable text by AppUtil before reaching
                    // onFail.
                    String errorMsg = AppUtil.getNetworkErrorMessage(code);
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

    public abstract void onAppUpdate(AppUpdateInfoEntity entity);
    public abstract void onNew(String message);
    public abstract void onFail(String message);
}
