/*
 * Sends the user's push-notification switch settings to the server with a GET request and reports
 * the result through the two abstract callbacks. Callers subclass this class, implement onOK and
 * onFail, then call request. The "code" field of the JSON response decides which callback runs.
 */
package com.zalvarel.Job365.network;

import android.content.Context;
import android.text.TextUtils;

import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <p>Desc: 推送开关设置</p>
 */
public abstract class OpenClosePushNetwork {

    /**
     * 接口请求
     */
    public void request(final Context context, String delivery_state, String recommend) {
        HttpParams params = new HttpParams();
        // The uid is read from the current user info when request is called, so request expects a
        // logged-in user.
        params.put("uid", AppUtil.getUserInfo().getUid());
        // Each switch is optional, and a null or empty value leaves that parameter out. For
        // example, delivery_state "1" with recommend "" sends only uid and delivery_state, so a
        // caller can change one switch at a time.
        if (!TextUtils.isEmpty(delivery_state)) {
            params.put("delivery_state", delivery_state);
        }
        if (!TextUtils.isEmpty(recommend)) {
            params.put("recommend", recommend);
        }
        String url = UrlConstants.OPEN_CLOSE_PUSH;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {

            @Override
            public void onSucceed(String result, Call call, Response response) {
                JsonData data = JsonData.create(result);
                String code = data.optString("code");
                // Only the string "0" counts as success. Any other code, including a missing one,
                // is turned into a user-facing message by AppUtil.getNetworkErrorMessage.
                if ("0".equals(code)) {
                    OpenClosePushNetwork.this.onOK();
                } else {
                    OpenClosePushNetwork.this.onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                // The parent handler runs first. The exception is then logged and reported with
                // the fixed message "网络异常" (network error), whatever its type.
                super.onError(call, response, exception);
                ALogUtil.e(getClass().toString(), "Exception=" + exception);
                OpenClosePushNetwork.this.onFail("网络异常");
            }
        });
    }

    /**
     * 操作成功
     */
    public abstract void onOK();

    /**
     * 操作失败
     */
    public abstract void onFail(String message);
}
