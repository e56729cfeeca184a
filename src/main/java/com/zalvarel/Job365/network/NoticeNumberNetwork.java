/*
 * Fetches the notice count and stores notice_num in the shared Constants.noticeNumber. For
 * logged-in users it also refreshes the app badge through AppUtil.setAppBadgerNumber. It then
 * reports noticeNumber plus Constants.chatRecordNumber to the subclass.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.Constants;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

public abstract class NoticeNumberNetwork {

    public void request(Context context) {
        String url = UrlConstants.NOTICE_NUM;
        HttpParams httpParams = new HttpParams();

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData jsonData1 = jsonData.optJson("data");
                // Overwritten on every successful response, whether or not the user is logged in.
                Constants.noticeNumber = jsonData1.optInt("notice_num");

                if (AppUtil.isLogin()) {
                    int totalNumber = jsonData1.optInt("notice_num_except_xzhao");

                    AppUtil.setAppBadgerNumber();
                }

                // Example: a notice_num of 3 with a chatRecordNumber of 2 reports 5.
                onOK(Constants.noticeNumber + Constants.chatRecordNumber);
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                onFail(message);
            }
        }.get(context, url, httpParams);
    }

    public abstract void onOK(int count);

    public abstract void onFail(String message);
}
