/*
 * Sends cid, company_uid and state by POST to the endpoint that answers a request for a phone
 * number. It uses the application context, so the caller needs no screen context. BaseNetwork
 * decides which of its two callbacks runs, and neither the response body nor the exception is
 * passed on.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

/**
 * 是否返回获取到的电话号码
 */
public abstract class ReplyLinkPhoneNetwork {

    public abstract void onOK();

    public abstract void onFail(String msg);

    public void request(String cid, String companyUid, String state) {
        HttpParams params = new HttpParams();
        params.put("cid", cid, new boolean[0]);
        params.put("company_uid", companyUid, new boolean[0]);
        params.put("state", state, new boolean[0]);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                ReplyLinkPhoneNetwork.this.onOK();
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                ReplyLinkPhoneNetwork.this.onFail(msg);
            }
        }.post(AppUtil.getApplicationContext(), UrlConstants.REPLY_GET_LINK_PHONE, params);
    }
}
