/*
 * Sends a POST that deletes a common phrase by id through BaseNetwork. Both callbacks are empty,
 * so the caller learns neither the result nor any error.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

public class CommonWordsDeleteNetwork {

    public void request(final String id) {
        String url = UrlConstants.COMMON_WORDS_DELETE;
        HttpParams httpParams = new HttpParams();
        httpParams.put("id",id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {

            }

            @Override
            public void onBaseFail(String message, Exception e) {

            }
        }.post(AppUtil.getApplicationContext(),url,httpParams);
    }
}
