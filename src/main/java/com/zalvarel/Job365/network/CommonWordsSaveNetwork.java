/*
 * Saves a common phrase by POSTing its id and text through BaseNetwork. onOK takes no arguments,
 * and the response body is not read. Failures pass the BaseNetwork message to onFail.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

public abstract class CommonWordsSaveNetwork {

    public void request(String id, String words) {
        String url = UrlConstants.COMMON_WORDS_SAVE;
        HttpParams httpParams = new HttpParams();
        httpParams.put("id",id);
        httpParams.put("words",words);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                // Success is reported without any data from the response.
                onOK();
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                onFail(message);
            }
        }.post(AppUtil.getApplicationContext(),url,httpParams);
    }

    public abstract void onOK();

    public abstract void onFail(String message);
}
