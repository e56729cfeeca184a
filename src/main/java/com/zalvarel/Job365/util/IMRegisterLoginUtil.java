/*
 * Fetches IM account credentials from the server and logs in to the NIM SDK with them.
 * registerLogin sends an IMRegisterNetwork request whose success callback hands the entity to
 * imLogin. imLogin builds a LoginInfo from the accid and token and, on success, caches the
 * lowercased account in IMCache and saves the whole entity as JSON in shared preferences. Failures
 * at either step are only logged, and nothing is retried.
 */
package com.zalvarel.Job365.util;

import com.zalvarel.Job365.entity.IMInfoEntity;
import com.zalvarel.Job365.im.IMCache;
import com.zalvarel.Job365.network.IMRegisterNetwork;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * 获取IM accid和登录 工具类
 */
public class IMRegisterLoginUtil {

    public static void registerLogin() {
        new IMRegisterNetwork() {
            @Override
            public void onSucceed(final IMInfoEntity entity) {
                ALogUtil.d(this.getClass().toString(), "IM用户信息加载成功，" + entity);
                // Chains straight into the IM login; when the info request fails, the flow ends
                // after the log line in onFail.
                imLogin(entity);
            }

            @Override
            public void onFail(String error) {
                ALogUtil.d(this.getClass().toString(), "IM用户信息加载失败，" + error);
            }
        }.request(null);
    }

    public static void imLogin(final IMInfoEntity imInfoEntity) {
        // imInfoEntity must be non-null, since its getters are called directly here and again in
        // the success callback.
        LoginInfo info = new LoginInfo(imInfoEntity.getAccid(), imInfoEntity.getToken());
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(new RequestCallback<LoginInfo>() {

                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        ALogUtil.d(this.getClass().toString(), "IM登录成功 = " + imInfoEntity.getAccid());
                        // The cached account is the lowercase form of accid, while the JSON saved
                        // next keeps the original case.
                        IMCache.setAccount(imInfoEntity.getAccid().toLowerCase());
                        AppUtil.sharedPreferencesPutString("preferences_key_im_info", new Gson().toJson(imInfoEntity));
                    }

                    @Override
                    public void onFailed(int code) {
                        ALogUtil.d(this.getClass().toString(), "onFailed = " + code);
                        // Codes 302 and 404 are both logged as a wrong account or password, and
                        // any other code is logged as a generic login failure.
                        if (code == 302 || code == 404) {
                            ALogUtil.d(this.getClass().toString(), "onFailed = " + "帐号或密码错误");
                        } else {
                            ALogUtil.d(this.getClass().toString(), "onFailed = " + "登录失败");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ALogUtil.d(this.getClass().toString(), "onException = " + exception + ",无效输入");
                    }
                });
    }

}
