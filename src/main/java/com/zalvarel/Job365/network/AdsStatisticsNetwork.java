/*
 * Sends one POST recording an ad event, tagged with the ad id, its category and device, app and
 * user details. The response is only logged and nothing is returned, so callers cannot react to
 * success or failure.
 */
package com.zalvarel.Job365.network;

import android.content.Context;
import android.os.Build;

import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 广告统计
 */
public class AdsStatisticsNetwork {

    public void request(Context context, String id, String ad_cate){

        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("ad_cate", ad_cate);
        params.put("platform", "android");
        // Joins release and model with an underscore, for example release 10 and model Pixel 3
        // give "10_Pixel 3".
        params.put("os_version", Build.VERSION.RELEASE + "_" + Build.MODEL);
        params.put("app_version", AppUtil.getVersionName());
        // The uid comes from AppUtil.getUid at call time rather than from a parameter.
        params.put("uid", AppUtil.getUid());

        String url = UrlConstants.ADS_STATISTICS;
        ALogUtil.d("AdsStatisticsNetwork","params="+params);
        // The request is tagged with this instance and the callback is built with the caller's
        // context.
        HttpUtil.getInstance().post(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String jsonStr, Call call, Response response) {
                ALogUtil.d(getClass().toString(),"json="+jsonStr);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base onError runs first so its own handling is kept, then the exception is
                // logged.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(),"Exception="+e);
            }
        });
    }

}
