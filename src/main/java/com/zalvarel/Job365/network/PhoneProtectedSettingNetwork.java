/*
 * Switches phone-number protection on or off with a POST, then reloads the user info through
 * MainInfoNetwork before reporting success. onOK therefore runs only after both calls succeed. Its
 * message comes from the requested value, not from the server.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.UserInfoEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

/**
 * Desc: 手机号保护开关设置
 */
public abstract class PhoneProtectedSettingNetwork {

    public void request(final Context context, final String on) {
        HttpParams params = new HttpParams();
        // The switch value is sent as given under "on".
        params.put("on", on);
        //请求url
        String url = UrlConstants.PHONE_PROTECTED_SWITCH;
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                // After the switch succeeds, the user info is fetched again, and onOK waits for
                // that second call.
                PhoneProtectedSettingNetwork.this.reloadUserInfo(context, on);
            }

            @Override
            public void onBaseFail(String message, Exception exception) {
                PhoneProtectedSettingNetwork.this.onFail(message);
            }
        }.post(AppUtil.getApplicationContext(), url, params);
    }

    private void reloadUserInfo(final Context context, final String on) {
        new MainInfoNetwork() {
            @Override
            public void onOK(UserInfoEntity userInfoEntity) {
                // Only "1" gives "已开启" (turned on). Any other value, including null, gives "已关闭"
                // (turned off).
                String message = "1".equals(on) ? "已开启" : "已关闭";
                PhoneProtectedSettingNetwork.this.onOK(message);
            }

            @Override
            public void onFail(String message) {
                // A reload failure is reported as "网络异常" (network error) rather than with its own
                // message, even though the switch request itself succeeded.
                PhoneProtectedSettingNetwork.this.onFail("网络异常");
            }
        }.request(context);
    }

    // 成功
    public abstract void onOK(String message);

    // 失败
    public abstract void onFail(String message);
}
