/*
 * Loads the job information shown for a chat between a user account and a company account. request
 * posts both account ids through BaseNetwork. Its onBaseOK and onBaseFail overrides turn the
 * result into the subclass's onSucceed or onFail.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.entity.IMChatInfoEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

/**
 * 获取聊天界面职位信息
 */
public abstract class IMJobInfoNetwork {
    public void request(String accid, String companyAId) {
        String url = UrlConstants.IM_JOB_INFO;
        HttpParams httpParams = new HttpParams();
        httpParams.put("accid", accid);
        httpParams.put("company_accid", companyAId);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                String resultString = jsonData.optString("data");
                // Empty data, as judged by AppUtil.isEmptyNetworkInfo, counts as success with no
                // information, so onSucceed must accept null.
                if(AppUtil.isEmptyNetworkInfo(resultString)) {
                    onSucceed(null);
                } else {
                    Gson gson = new Gson();
                    IMChatInfoEntity infoEntity = gson.fromJson(resultString, IMChatInfoEntity.class);
                    if(infoEntity == null) {
                        // If Gson still yields null, the result is reported as a failure, not as
                        // empty info.
                        onFail("网络异常");
                    } else {
                        onSucceed(infoEntity);
                    }
                }
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                // The message and exception from BaseNetwork are dropped, so callers see the same
                // generic text for every failure.
                onFail("网络异常");
            }
        }.post(AppUtil.getApplicationContext(), url, httpParams);
    }

    /**
     * 获取聊天窗口顶部信息
     * @param IMChatInfoEntity 信息
     */
    public abstract void onSucceed(IMChatInfoEntity IMChatInfoEntity);

    /**
     * 失败
     * @param message
     */
    public abstract void onFail(String message);
}
