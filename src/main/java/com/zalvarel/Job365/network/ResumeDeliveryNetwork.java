/*
 * Submits the user's resume to a job by GET and sorts the server's reply into five caller
 * callbacks. A success (code "0") carries at most one of two job-recommendation payloads to onOK.
 * Code 10305 goes to onResumeNotEnough, 10301 to onResumeNo, and 20122 or 20123 to onNoDelivery.
 * Every other code, and any transport error, goes to onFail.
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

/**
 * 投递简历
 */
public abstract class ResumeDeliveryNetwork {

    /**
     * hasJobs is true when one of the two strings is filled, and the other string is then empty.
     */
    public abstract void onOK(boolean hasJobs, String similarJobs, String otherJobs);

    public abstract void onFail(String msg);

    public abstract void onResumeNotEnough(String percent, String total);    //简历不完整

    public abstract void onResumeNo(String msg);           //没有简历

    /**
     * Called for codes 20122 and 20123, with the message that AppUtil.getNetworkErrorMessage gives
     * for the code.
     */
    public abstract void onNoDelivery(String msg);

    public void request(final Context context, String jobId, String force, String push_im) {
        HttpParams params = new HttpParams();
        params.put("job_id", jobId, new boolean[0]);
        // force and push_im are optional: a null or empty value leaves that parameter out of the
        // request.
        if (!TextUtils.isEmpty(force)) {
            params.put("force", force, new boolean[0]);
        }
        if (!TextUtils.isEmpty(push_im)) {
            params.put("push_im", push_im, new boolean[0]);                     //是否IM推送
        }
        String url = UrlConstants.RESUME_DELIVERY2;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {

                    JsonData dataJsonData = jsonData.optJson("data");
                    String similar_jobs = dataJsonData.optString("similar_jobs");     //相似职位
                    String other_jobs = dataJsonData.optString("other_jobs");

                    // similar_jobs takes priority over other_jobs. With both filled, the result is
                    // onOK(true, similar_jobs, ""). With only other_jobs filled, it is onOK(true,
                    // "", other_jobs). With neither filled, it is onOK(false, "", "").
                    if (!AppUtil.isEmptyNetworkInfo(similar_jobs)) {
                        ResumeDeliveryNetwork.this.onOK(true, similar_jobs, "");
                    } else if (!AppUtil.isEmptyNetworkInfo(other_jobs)) {
                        ResumeDeliveryNetwork.this.onOK(true, "", other_jobs);
                    } else {
                        ResumeDeliveryNetwork.this.onOK(false, "", "");
                    }
                } else if (TextUtils.equals(code, "10305")) {                  //简历不完整
                    // For an incomplete resume, the data object carries percent and total, which
                    // are handed on unparsed as strings.
                    JsonData data = jsonData.optJson("data");
                    ResumeDeliveryNetwork.this.onResumeNotEnough(data.optString("percent"), data.optString("total"));
                } else if (TextUtils.equals(code, "10301")) {                  //没有简历
                    ResumeDeliveryNetwork.this.onResumeNo(AppUtil.getNetworkErrorMessage(code));
                } else if (TextUtils.equals(code, "20122") || TextUtils.equals(code, "20123")) {
                    ResumeDeliveryNetwork.this.onNoDelivery(AppUtil.getNetworkErrorMessage(code));
                } else {
                    ResumeDeliveryNetwork.this.onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                ResumeDeliveryNetwork.this.onFail("网络异常");
            }
        });
    }
}
