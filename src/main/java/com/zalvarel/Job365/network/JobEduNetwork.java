/*
 * Requests the expected-education data for a job by sending job_id and ac through BaseNetwork with
 * the application context. When BaseNetwork reports success but AppUtil.isEmptyNetworkInfo judges
 * the data field empty, onFail receives a no-data message. Otherwise the whole reply goes to onOK.
 * BaseNetwork failures pass their message straight to onFail.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

/**
 * 功能描述：职位期望学历网络请求
 */
public abstract class JobEduNetwork {

    /**
     * 开始请求
     */
    public void request(String jobId,String ac){
        String url = UrlConstants.JOB_EXPECT_EDU;
        HttpParams params = new HttpParams();
        params.put("job_id", jobId);
        params.put("ac", ac);
        BaseNetwork baseNetwork = new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                if (AppUtil.isEmptyNetworkInfo(data.optString("data"))) {
                    onFail("暂无数据");
                } else {
                    // onOK receives the top-level JsonData rather than its data field, so
                    // subclasses read data themselves.
                    onOK(data);
                }

            }

            @Override
            public void onBaseFail(String errorMessage, Exception e) {
                onFail(errorMessage);
            }
        };
        // The application context is used, so callers supply only the two parameters.
        baseNetwork.get(AppUtil.getApplicationContext(), url, params);
    }

    /**
     * 请求成功，不做任何处理
     * @param data data
     */
    public abstract void onOK(JsonData data);

    /**
     * 请求失败，不做任何处理
     * @param errorMessage errorMessage
     */
    public abstract void onFail(String errorMessage);

}
