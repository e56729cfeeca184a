/*
 * Registers an account by phone number and verification code with a POST request, optionally
 * binding a WeChat identity in the same call. A success code of "0" does not finish the flow: the
 * response's data text goes to LoginRegisterAfter.checkUserInfo, and that helper's own onOK or
 * onFail is relayed to this object's callbacks. Other codes are mapped through
 * AppUtil.getNetworkErrorMessage, and transport errors report a fixed network-error message.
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

/**
 * 注册
 */
public abstract class RegisterNetwork {

    public abstract void onOK(LoginRegisterEntity entity);

    public abstract void onFail(String msg);

    /**
     * activity is final because the anonymous callbacks capture it to pass on to checkUserInfo.
     */
    public void request(final Activity activity, String phone, String verifyCode, String password, String unionid, String nickname, String headimgurl, String headimg) {
        HttpParams params = new HttpParams();
        params.put("phone", phone, new boolean[0]);
        params.put("verify_code", verifyCode, new boolean[0]);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the password parameter
        // out of the request entirely.
        if (!TextUtils.isEmpty(password)) {
            params.put("password", password, new boolean[0]);
        }
        if (!TextUtils.isEmpty(unionid)) {                //微信
            // wx_bind is sent as the integer 1, together with unionid, nickname and headimgurl.
            // Only unionid is checked, so nickname and headimgurl are added even when they are
            // empty.
            params.put("wx_bind", 1, new boolean[0]);
            params.put("unionid", unionid, new boolean[0]);
            params.put("nickname", nickname, new boolean[0]);
            params.put("headimgurl", headimgurl, new boolean[0]);
        }
        HttpUtil.getInstance().post(this, UrlConstants.MOBILE_REGISTER, params, new OKHttpStringCallback(activity) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    new LoginRegisterAfter() {
                        @Override
                        public void onOK(LoginRegisterEntity entity) {
                            RegisterNetwork.this.onOK(entity);
                        }

                        @Override
                        public void onFail(String msg) {
                            RegisterNetwork.this.onFail(msg);
                        }
                    }.checkUserInfo(activity, jsonData.optString("data"));
                } else {
                    RegisterNetwork.this.onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                RegisterNetwork.this.onFail("网络异常");
            }
        });
    }
}
