/*
 * Records on the server which job a chat between a user account and a company account is about.
 * The call is fire-and-forget: the class is not abstract and has no result hooks. Both BaseNetwork
 * outcomes are only logged, so callers learn nothing of success or failure.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

/**
 * 保存职位信息网络处理
 */
public class IMSaveJobInfoNetwork {
    public void request(String accid, String companyAId, String jobId) {
        String url = UrlConstants.SAVE_JOB_INFO;
        HttpParams httpParams = new HttpParams();
        httpParams.put("accid", accid);
        httpParams.put("company_accid", companyAId);
        httpParams.put("job_id", jobId);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                ALogUtil.d(getClass().toString(), "保存聊天会话职位信息成功");
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                ALogUtil.d(getClass().toString(), "保存聊天会话职位信息失败");
            }
        }.post(AppUtil.getApplicationContext(), url, httpParams);
    }
}
