/*
 * Posts one education entry to the save-edu-info endpoint and reports the result through onOK or
 * onFail. rid, eid and the description are added only when non-empty, while school, level, major
 * and both dates are always sent. On code "0", onOK runs first. When eid was empty,
 * AppUtil.reloadUserInfo is then triggered. Other codes map to an error message, and transport
 * errors give the fixed network-error text.
 */
package com.zalvarel.Job365.network;

import android.content.Context;
import android.text.TextUtils;

import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public abstract class SaveEduInfoNetwork {

    abstract public void onOK();

    abstract public void onFail(String msg);

    /**
     * eid is final because the success callback reads it after request has returned.
     */
    public void request(final Context context, String rid, final String eid, String school, String eduLevel, String major, String startTime, String endTime, String expDesc) {

        HttpParams httpParams = new HttpParams();
        // An empty rid or eid is omitted rather than sent as an empty value.
        if (!TextUtils.isEmpty(rid)) {
            httpParams.put("rid", rid);
        }
        if (!TextUtils.isEmpty(eid)) {
            httpParams.put("eid", eid);
        }
        httpParams.put("school", school);
        httpParams.put("edu_level", eduLevel);
        httpParams.put("major", major);
        httpParams.put("start_time", startTime);
        httpParams.put("end_time", endTime);
        if (!TextUtils.isEmpty(expDesc)) {
            httpParams.put("exp_desc", expDesc);
        }

        String url = UrlConstants.SAVE_EDU_INFO;
        HttpUtil.getInstance().post(this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String result, Call call, Response response) {
                JsonData jsonData = JsonData.create(result);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    SaveEduInfoNetwork.this.onOK();
                    // The reload starts only after onOK has returned, and only for an entry posted
                    // without an eid. An entry saved with an eid never reloads.
                    if (TextUtils.isEmpty(eid)) {
                        AppUtil.reloadUserInfo();
                    }
                } else {
                    String errorMsg = AppUtil.getNetworkErrorMessage(code);
                    SaveEduInfoNetwork.this.onFail(errorMsg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                SaveEduInfoNetwork.this.onFail("网络异常");
            }
        });
    }
}
