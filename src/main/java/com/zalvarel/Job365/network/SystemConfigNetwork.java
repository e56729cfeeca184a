/*
 * Loads the system configuration with no input on the application context. It stores the result in
 * two places: the static Constants.systemConfigEntity, and the raw JSON under the shared
 * preferences key "preferences_key_system_config". The subclass is then told through onOK or
 * onFail.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.entity.SystemConfigEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.Constants;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

/**
 * Description: 系统配置网络请求
 */
public abstract class SystemConfigNetwork {

    public void request() {

        String url = UrlConstants.SYSTEM_CONFIG;
        HttpParams httpParams = new HttpParams();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                String systemConfig = jsonData.optString("data");
                // An empty data value leaves both stored copies untouched, yet onOK is still
                // called, so success does not mean the config was refreshed.
                if (!AppUtil.isEmptyNetworkInfo(systemConfig)) {
                    Constants.systemConfigEntity = new Gson().fromJson(systemConfig, SystemConfigEntity.class);
                    AppUtil.sharedPreferencesPutString("preferences_key_system_config", systemConfig);
                }
                onOK();
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                // The real failure message is only logged; callers always receive the fixed
                // network-error text.
                ALogUtil.d(getClass().toString(), "" + message);
                onFail("网络异常");
            }
        }.get(AppUtil.getApplicationContext(), url, httpParams);
    }

    public abstract void onOK();

    public abstract void onFail(String message);

}
