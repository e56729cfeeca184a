/*
 * Sets the account password by posting two password values through BaseNetwork. Any returned token
 * is stored in the static Constants.TOKEN and persisted in shared preferences. The user's main
 * info is then reloaded before reporting. onOK receives the fixed success text whether that
 * refresh succeeds or fails. onFail is reached only when the password request itself fails.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.entity.UserInfoEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.Constants;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

public abstract class SetUpPasswordNetwork {

    abstract public void onOK(String text);

    abstract public void onFail(String msg);

    public void request(final String password1, final String password2) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("password_1", password1);
        httpParams.put("password_2", password2);

        String url = UrlConstants.SET_PASSWORD;
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                JsonData dataTmp = data.optJson("data");
                String token = dataTmp.optString("token");
                // This check skips only a null token. An empty string would still overwrite both
                // the static field and the stored preference.
                if (token != null) {
                    Constants.TOKEN = token;
                    AppUtil.sharedPreferencesPutString("preferences_key_token", Constants.TOKEN);
                }
                // The refresh starts only after the new token has been written to memory and
                // preferences.
                SetUpPasswordNetwork.this.loadUserInfo();
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                SetUpPasswordNetwork.this.onFail(msg);
            }
        }.post(AppUtil.getApplicationContext(), url, httpParams);
    }

    private void loadUserInfo() {
        new MainInfoNetwork() {
            @Override
            public void onOK(UserInfoEntity userInfo) {
                SetUpPasswordNetwork.this.onOK("密码设置成功");
            }

            @Override
            public void onFail(String msg) {
                // A failed refresh is still reported as success, because the password request has
                // already succeeded at this point.
                SetUpPasswordNetwork.this.onOK("密码设置成功");
            }
        }.request(AppUtil.getApplicationContext());
    }
}
