/*
 * Saves a set of tags for a package type by POSTing package_type and tag_ids through BaseNetwork
 * with the application context, then reports plain success or the failure message.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

/**
 * 功能描述：保存标签网络请求
 */
public abstract class LabelSaveNetwork {

    /**
     * tagIds is sent as one string, so any joining of several ids has to happen before this call.
     */
    public void request(String packageType, String tagIds) {
        String url = UrlConstants.TAG_SAVE;
        HttpParams httpParams = new HttpParams();
        httpParams.put("package_type", packageType);
        httpParams.put("tag_ids", tagIds);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                // The reply body is ignored; success carries no data. The qualified form names the
                // outer class's method explicitly from inside the anonymous BaseNetwork.
                LabelSaveNetwork.this.onOK();
            }

            @Override
            public void onBaseFail(String errorMessage, Exception e) {
                LabelSaveNetwork.this.onFail(errorMessage);
            }
        }.post(AppUtil.getApplicationContext(), url, httpParams);
    }

    /**
     * 请求成功
     */
    public abstract void onOK();

    /**
     * 请求失败
     *
     * @param errorMessage error message
     */
    public abstract void onFail(String errorMessage);
}
