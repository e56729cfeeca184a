/*
 * Sends a POST that clears IM chat sessions for the given accid value and only logs the outcome,
 * with no callback to the caller.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

public class ClearImSessionNetwork {

    public void request(final String accIds) {
        HttpParams httpParams = new HttpParams();
        // The accIds string is sent as given under the single "accid" parameter.
        httpParams.put("accid", accIds);
        String url = UrlConstants.CLEAR_IM_SESSION;
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                // Success and failure are both logged together with the accid value.
                ALogUtil.d(getClass().toString(), "清除聊天会话成功" + accIds);
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                ALogUtil.e(getClass().toString(), "清除聊天会话失败" + accIds);
            }
        }.post(AppUtil.getApplicationContext(), url, httpParams);
    }
}
