/*
 * Loads one interview invitation by its mid with a GET and delivers it as an
 * InterviewInvitationEntity. On code "0" with non-empty data, the JSON is parsed with Gson, the
 * notice counts are reloaded through AppUtil.loadNotice, and only then is onOK called. Other
 * codes, empty data and transport errors all go to onFail.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.InterviewInvitationEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public abstract class GetMeetDetailNetwork {
    public abstract void onOK(InterviewInvitationEntity interviewInvitationEntity);

    public abstract void onFail(String info);

    public void request(Context context, String mid) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("mid", mid);
        HttpUtil.getInstance().get(this, UrlConstants.GET_MEET_DETAIL, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    String data = jsonData.optString("data");
                    // Empty data under a success code is treated as a failure, and its message is
                    // built from code, which is always "0" on this branch.
                    if (AppUtil.isEmptyNetworkInfo(data)) {
                        onFail(AppUtil.getNetworkErrorMessage(code));
                    } else {
                        Gson gson = new Gson();
                        InterviewInvitationEntity interviewInvitationEntity = gson.fromJson(data, InterviewInvitationEntity.class);

                        // 刷新消息通知
                        AppUtil.loadNotice(context);

                        // onOK is reached only after the parse succeeded and the notice reload was
                        // started.
                        onOK(interviewInvitationEntity);
                    }
                } else {
                    onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(this.getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }
}
