/*
 * Submits a phone number and a verification code by POST, and on code "0" starts a MainInfoNetwork
 * request to refresh the user info before reporting back. onOK therefore fires only after both
 * requests succeed, always with a fixed success text. A non-zero code gives the server-mapped
 * message. A transport error or a failed refresh gives the fixed network-error text.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.UserInfoEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ChangPhoneNetwork {

    public void request(final Context context,String phone,String capture) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("phone",phone);
        // The capture argument travels under the verify_code key.
        httpParams.put("verify_code",capture);
        String url = UrlConstants.USER_VERIFY_PHONE;
        HttpUtil.getInstance().post(this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    // Success is not reported here; it waits for the user-info reload to finish.
                    reloadUserInfo(context);
                } else {
                    onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    /**
     * Chains a user-info request and maps its outcome onto this object's callbacks through the
     * outer-instance references.
     */
    private void reloadUserInfo(final Context context) {
        MainInfoNetwork infoNetwork = new MainInfoNetwork() {
            @Override
            public void onOK(UserInfoEntity userInfoEntity) {
                // The refreshed UserInfoEntity is ignored here, and the caller gets the fixed
                // "phone verification succeeded" text.
                ChangPhoneNetwork.this.onOK("手机认证成功");
            }

            @Override
            public void onFail(String failMsg) {
                // The refresh's own failMsg is discarded in favour of the fixed network-error
                // text.
                ChangPhoneNetwork.this.onFail("网络异常");
            }
        };
        infoNetwork.request(context);
    }

    public abstract void onOK(String successMsg);

    public abstract void onFail(String failMsg);
}
