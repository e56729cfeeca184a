/*
 * Adds or removes a favourite for a job or a company through a GET whose parameters depend on
 * which arguments are non-empty. On code "0" one of two success callbacks is chosen by the
 * caller's cancel argument. Other codes give the AppUtil-mapped message to onFail, and transport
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

public abstract class CollectionNetwork {

    /**
     * 收藏
     *
     * @param context   上下文
     * @param jobId     职位id
     * @param companyId 企业id
     * @param cancel    可选，非空表示取消收藏
     */
    public void request(final Context context, String jobId, String companyId, final String cancel) {
        HttpParams httpParams = new HttpParams();
        // Each of job_id, company_id and cancel is left out when null or empty, so the caller
        // controls the target and the action only by what it passes.
        if (!TextUtils.isEmpty(jobId)) {
            httpParams.put("job_id", jobId);
        }
        if (!TextUtils.isEmpty(companyId)) {
            httpParams.put("company_id", companyId);
        }
        if (!TextUtils.isEmpty(cancel)) {
            httpParams.put("cancel", cancel);
        }
        String url = UrlConstants.COLLECTION;
        HttpUtil.getInstance().get(this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    // The branch follows the cancel argument captured from the call, not anything
                    // in the response. For example, cancel "1" leads to onCancelCollectionOK,
                    // while null or "" leads to onCollectionOK.
                    if (TextUtils.isEmpty(cancel)) {
                        onCollectionOK("收藏成功");
                    } else {
                        onCancelCollectionOK("取消收藏成功");
                    }
                } else {
                    onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Runs the superclass handling, logs the exception and reports the network-error
                // text; both favourite and unfavourite failures use the same onFail.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    public abstract void onCollectionOK(String message);

    public abstract void onCancelCollectionOK(String message);

    public abstract void onFail(String message);
}
