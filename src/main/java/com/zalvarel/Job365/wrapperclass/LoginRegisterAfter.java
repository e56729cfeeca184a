/*
 * Completes a login or registration. It reads the token and the recommendation flag from the JSON
 * response, stores them in Constants and preferences, then requests the user's profile. Whether
 * that request succeeds or fails, it hands the parsed response to the subclass's onOK and sets up
 * the push alias, push tag and IM login. Subclasses supply the callbacks.
 */
package com.zalvarel.Job365.wrapperclass;

import android.app.Activity;

import com.zalvarel.Job365.entity.LoginRegisterEntity;
import com.zalvarel.Job365.entity.UserInfoEntity;
import com.zalvarel.Job365.network.MainInfoNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.Constants;
import com.zalvarel.Job365.util.JPushUtil;
import com.google.gson.Gson;

/**
 * 登录或注册完成获取用户信息
 */
public abstract class LoginRegisterAfter {

    public void checkUserInfo(final Activity activity, final String data) {
        final LoginRegisterEntity loginRegisterEntity = new Gson().fromJson(data, LoginRegisterEntity.class);
        Constants.TOKEN = loginRegisterEntity.getToken();
        AppUtil.sharedPreferencesPutString("preferences_key_app_recommend", loginRegisterEntity.getApp_recommend());
        AppUtil.sharedPreferencesPutString("preferences_key_token", Constants.TOKEN);
        final String uid = loginRegisterEntity.getUid();
        new MainInfoNetwork() {
            @Override
            public void onOK(UserInfoEntity userInfoEntity) {
                LoginRegisterAfter.this.setSuccess(activity, loginRegisterEntity);
            }

            @Override
            public void onFail(String msg) {
                // When the profile request fails, a minimal profile holding only the uid is stored
                // in memory and in preferences, so the steps after it still have a user id. For
                // example, uid 42 gives {"uid":"42"}.
                String str = "{\"uid\":\"" + uid + "\"}";
                Constants.userInfoEntity = new Gson().fromJson(str, UserInfoEntity.class);
                AppUtil.sharedPreferencesPutString("preferences_key_user_info", str);
                LoginRegisterAfter.this.setSuccess(activity, loginRegisterEntity);
            }
        }.request(activity);
    }

    private void setSuccess(Activity activity, LoginRegisterEntity loginRegisterEntity){
        // The subclass callback runs before the push alias, push tag and IM registration.
        onOK(loginRegisterEntity);
        JPushUtil.getInstance(activity).bindAlias(AppUtil.getUid());
        JPushUtil.getInstance(activity).bindTag(AppUtil.isAppRecommend(activity));
        AppUtil.imRegisterLogin(activity);
    }

    public abstract void onOK(LoginRegisterEntity entity);

    public abstract void onFail(String msg);
}
