/*
 * Asks the server to create an instant-messaging user and returns the account details. request
 * sends a GET through BaseNetwork with an optional uid. The callbacks end in onSucceed with a
 * parsed IMInfoEntity or in onFail with a generic message.
 */
package com.zalvarel.Job365.network;

import android.text.TextUtils;

import com.zalvarel.Job365.entity.IMInfoEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

/**
 * 即时通讯注册用户
 */
public abstract class IMRegisterNetwork {

    public void request(String uid) {
        String url = UrlConstants.CREATE_USER;
        HttpParams params = new HttpParams();
        // When uid is null or empty it is left out of the request instead of being sent blank.
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                String dataResult = jsonData.optString("data");
                // Unlike IMJobInfoNetwork, empty data here counts as a failure, not as a null
                // success.
                if (AppUtil.isEmptyNetworkInfo(dataResult)) {
                    onFail("网络异常");
                } else {
                    Gson gson = new Gson();
                    IMInfoEntity infoEntity = gson.fromJson(dataResult, IMInfoEntity.class);
                    // A result is accepted only if it parses and has a non-empty accid; anything
                    // less gets the generic failure.
                    if (infoEntity == null || TextUtils.isEmpty(infoEntity.getAccid())
                            ) {
                        onFail("网络异常");
                    } else {
                        onSucceed(infoEntity);
                    }
                }
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                onFail("网络异常");
            }
        }.get(AppUtil.getApplicationContext(), url, params);
    }

    public abstract void onSucceed(IMInfoEntity imInfoEntity);

    public abstract void onFail(String message);
}
