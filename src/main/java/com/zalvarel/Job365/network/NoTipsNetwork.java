/*
 * Sends a POST with the current uid to the DISABLED endpoint and reports nothing back. Both
 * BaseNetwork hooks are empty, so success and failure alike are ignored, and the class has no
 * callbacks for callers.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

public class NoTipsNetwork {

    public void request() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("uid", AppUtil.getUid());

        String url = UrlConstants.DISABLED;

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {

            }

            @Override
            public void onBaseFail(String message, Exception e) {

            }
        }.post(AppUtil.getApplicationContext(), url, httpParams);
    }

}
