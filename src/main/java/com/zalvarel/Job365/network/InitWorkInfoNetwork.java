/*
 * Saves one work-experience entry of the user's own resume, identified by rid and wid. request
 * POSTs the company, company type, position, type, dates and description through HttpUtil. The
 * callback calls onOK on code "0", and onFail with a mapped message for any other code or a
 * transport error.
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
 * 初始化自己简历工作经历信息
 */
public abstract class InitWorkInfoNetwork {

    public void request(Context context, String rid, String wid, String company, String companyType
            , String position, String type, String workStartTime, String workEndTime, String expDesc) {
        // All nine values are put in unchanged, with no emptiness checks, so no field here is
        // optional.
        HttpParams httpParams = new HttpParams();
        httpParams.put("rid", rid);
        httpParams.put("wid", wid);
        httpParams.put("company", company);
        httpParams.put("company_type", companyType);
        httpParams.put("position", position);
        httpParams.put("type", type);
        httpParams.put("work_start_time", workStartTime);
        httpParams.put("work_end_time", workEndTime);
        httpParams.put("exp_desc", expDesc);
        String url = UrlConstants.INIT_WORK_INFO;
        HttpUtil.getInstance().post(this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String result, Call call, Response response) {
                JsonData jsonData = JsonData.create(result);
                String code = jsonData.optString("code");
                // Only the response code is checked; nothing from the data object is passed on.
                if ("0".equals(code)) {
                    onOK();
                } else {
                    // Non-zero codes are mapped to text by AppUtil.getNetworkErrorMessage instead
                    // of being passed on raw.
                    onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base callback runs first, then the exception is logged and the fixed 网络异常
                // message goes to onFail.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    public abstract void onOK();

    public abstract void onFail(String message);
}
