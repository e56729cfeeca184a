/*
 * Records an outgoing call by POSTing the phone number and origin, plus the company and job ids
 * when given, through an anonymous BaseNetwork whose callbacks only log. It uses the application
 * context, so it needs no activity, and the caller receives no result.
 */
package com.zalvarel.Job365.network;

import android.text.TextUtils;

import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

/**
 * 呼出统计
 */
public class CallRecordNetwork {

    public void request(String resumePhone, String origin, String companyId, String jobId) {
        String url = UrlConstants.CALL_RECORD;
        HttpParams params = new HttpParams();
        params.put("phone", resumePhone);
        params.put("origin", origin);
        // Null or empty ids are left out of the request entirely rather than sent as blank values.
        if (!TextUtils.isEmpty(companyId)) {
            params.put("company_id", companyId);
        }
        if (!TextUtils.isEmpty(jobId)) {
            params.put("job_id", jobId);
        }
        // A new anonymous BaseNetwork per call supplies logging-only callbacks to the shared POST
        // flow and its code check.
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                ALogUtil.d(getClass().toString(), "jsonData = " + jsonData);
            }

            @Override
            public void onBaseFail(String errorInfo, Exception e) {
                ALogUtil.d(getClass().toString(), "msg = " + errorInfo);
            }
        }.post(AppUtil.getApplicationContext(),url, params);
    }

}
