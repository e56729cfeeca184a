/*
 * Resets a password using a phone number and the code sent to it, posting phone, find_phonecode
 * and the new password. Code "0" yields onOK with a fixed success message. Any other code becomes
 * onFail with the text from AppUtil.getNetworkErrorMessage, and a transport error becomes onFail
 * with a fixed network-error message.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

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
 * 重置密码
 */
public abstract class ResetPwdNetwork {

    /**
     * Receives a fixed confirmation text built here, not text sent by the server.
     */
    public abstract void onOK(String msg);

    public abstract void onFail(String msg);

    public void request(Context context, String phone, String findPhonecode, String password) {
        HttpParams params = new HttpParams();
        params.put("phone", phone, new boolean[0]);
        params.put("find_phonecode", findPhonecode, new boolean[0]);
        params.put("password", password, new boolean[0]);
        String url = UrlConstants.RESETPWD_BY_PHONECODE;
        HttpUtil.getInstance().post(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    ResetPwdNetwork.this.onOK("修改成功");
                } else {
                    ResetPwdNetwork.this.onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // super.onError keeps the shared callback's own error handling, and it runs before
                // logging and notifying the caller.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                ResetPwdNetwork.this.onFail("网络异常");
            }
        });
    }
}
