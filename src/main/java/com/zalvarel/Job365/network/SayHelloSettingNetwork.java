/*
 * Posts the "on" flag to the greetings-switch endpoint through BaseNetwork, then refreshes the
 * user's main info before reporting. onOK runs only after both requests succeed, with a fixed text
 * chosen by the flag. A failure of the switch request passes BaseNetwork's message to onFail,
 * while a failed refresh reports the fixed network-error text.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.UserInfoEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

public abstract class SayHelloSettingNetwork {

    abstract public void onOK(String text);

    abstract public void onFail(String msg);

    public void request(final Context context, final String on) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("on", on);

        String url = UrlConstants.GREETINGS_SWITCH;
        // The switch request uses the application context. The caller's context is only passed on
        // to the refresh request.
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                SayHelloSettingNetwork.this.reloadUserInfo(context, on);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                SayHelloSettingNetwork.this.onFail(msg);
            }
        }.post(AppUtil.getApplicationContext(), url, httpParams);
    }

    private void reloadUserInfo(final Context context, final String on) {
        new MainInfoNetwork() {
            @Override
            public void onOK(UserInfoEntity userInfo) {
                // Only "1" gives the enabled text. Any other value, such as "0" or null, gives the
                // disabled text.
                String text = "1".equals(on) ? "已开启" : "已关闭";
                SayHelloSettingNetwork.this.onOK(text);
            }

            @Override
            public void onFail(String msg) {
                SayHelloSettingNetwork.this.onFail("网络异常");
            }
        }.request(context);
    }
}
