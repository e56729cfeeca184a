/*
 * Logs in with a phone number and verification code by POST, optionally binding an account in the
 * same request. On code "0" the data field goes to LoginRegisterAfter.checkUserInfo, and its onOK
 * or onFail is relayed unchanged to this class. Other codes become AppUtil's message for onFail,
 * and transport errors are logged and reported with a fixed message.
 */
package com.zalvarel.Job365.network;

import android.app.Activity;
import android.text.TextUtils;

import com.zalvarel.Job365.entity.LoginRegisterEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.Job365.wrapperclass.LoginRegisterAfter;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public abstract class VerifyCodeLoginNetwork {
    public void request(final Activity activity, String phone, String verifyCode, String wxUnionid, String wxNickname, String headimgurl, String extra) {
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("verify_code", verifyCode);
        // Binding fields are added only when wxUnionid is non-empty. In that case wx_bind is set
        // to 1 and unionid, nickname and headimgurl are sent, even if the nickname or image URL is
        // empty. With a null or empty wxUnionid the request carries just phone and verify_code.
        if (!TextUtils.isEmpty(wxUnionid)) {
            params.put("wx_bind", 1);
            params.put("unionid", wxUnionid);
            params.put("nickname", wxNickname);
            params.put("headimgurl", headimgurl);
        }
        HttpUtil.getInstance().post(this, UrlConstants.PHONE_CODE_LOGIN_SUBMIT, params, new OKHttpStringCallback(activity) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    // onOK is not called directly here; it waits for checkUserInfo, which may
                    // still fail.
                    new LoginRegisterAfter() {

                        @Override
                        public void onOK(LoginRegisterEntity loginRegisterEntity) {
                            VerifyCodeLoginNetwork.this.onOK(loginRegisterEntity);
                        }

                        @Override
                        public void onFail(String errMsg) {
                            VerifyCodeLoginNetwork.this.onFail(errMsg);
                        }
                    }.checkUserInfo(activity, jsonData.optString("data"));
                } else {
                    VerifyCodeLoginNetwork.this.onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                VerifyCodeLoginNetwork.this.onFail("网络异常");
            }
        });
    }

    public abstract void onOK(LoginRegisterEntity entity);

    public abstract void onFail(String errMsg);
}
