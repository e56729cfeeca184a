/*
 * Fetches the announcement for target "0" and calls onOK only when both id and content are
 * non-empty; title may be empty. Failures are only logged and there is no onFail, so the subclass
 * hears nothing when the request fails or the notice is empty.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

public abstract class NoticeNetwork {

    public void request() {
        String url = UrlConstants.ANNOUNCE_INFO;

        HttpParams httpParams = new HttpParams();
        httpParams.put("target", "0");

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData jsonData1 = jsonData.optJson("data");
                String id = jsonData1.optString("id");
                String title = jsonData1.optString("title");
                String content = jsonData1.optString("content");

                if (AppUtil.isEmptyNetworkInfo(id) || AppUtil.isEmptyNetworkInfo(content)) {
                    return;
                }

                onOK(id, title, content);
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                ALogUtil.d(getClass().toString(), "" + message);
            }
        }.get(AppUtil.getApplicationContext(), url, httpParams);
    }

    public abstract void onOK(String id, String title, String content);
}
