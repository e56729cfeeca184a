/*
 * Logs a user in with account and password through a POST, and can bind a WeChat account in the
 * same call. On code "0", the "data" string goes to LoginRegisterAfter.checkUserInfo with the
 * activity. That helper's onOK and onFail are forwarded to this class's callbacks, so success here
 * means both the login and the follow-up check passed.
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
 * <p>Desc: 密码登录</p>
 */
public abstract class PasswordLoginNetwork {

    /**
     * 接口请求
     */
    public void request(final Activity activity, String account, String password, String unionId, String nickname, String headImgUrl, String wxName) {
        final HttpParams params = new HttpParams();
        params.put("account", account);
        params.put("password", password);
        // 有 unionid 时同时绑定微信
        if (!TextUtils.isEmpty(unionId)) {
            params.put("wx_bind", 1);
            params.put("unionid", unionId);
            params.put("nickname", nickname);
            params.put("headimgurl", headImgUrl);
        }
        String url = UrlConstants.PASSWORD_LOGIN_SUBMIT;
        // The activity is given both to the HTTP callback and later to checkUserInfo.
        HttpUtil.getInstance().post(this, url, params, new OKHttpStringCallback(activity) {

            @Override
            public void onSucceed(String result, Call call, Response response) {
                JsonData data = JsonData.create(result);
                String code = data.optString("code");
                if ("0".equals(code)) {
                    // onOK is not called directly here: the follow-up check decides, and its
                    // failure message is passed to onFail unchanged.
                    new LoginRegisterAfter() {
                        @Override
                        public void onOK(LoginRegisterEntity loginRegisterEntity) {
                            PasswordLoginNetwork.this.onOK(loginRegisterEntity);
                        }

                        @Override
                        public void onFail(String message) {
                            PasswordLoginNetwork.this.onFail(message);
                        }
                    }.checkUserInfo(activity, data.optString("data"));
                } else {
                    // A non-"0" code is turned into a user-facing message, and the follow-up check
                    // is skipped.
                    PasswordLoginNetwork.this.onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                // The parent handler runs first. The exception is then logged and reported as
                // "网络异常" (network error).
                super.onError(call, response, exception);
                ALogUtil.e(getClass().toString(), "Exception=" + exception);
                PasswordLoginNetwork.this.onFail("网络异常");
            }
        });
    }

    /**
     * 操作成功
     */
    public abstract void onOK(LoginRegisterEntity loginRegisterEntity);

    /**
     * 操作失败
     */
    public abstract void onFail(String message);
}
