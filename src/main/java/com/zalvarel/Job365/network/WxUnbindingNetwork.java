/*
 * Asks the server to unbind the user's account, then reloads the user's main info before reporting
 * success. request sends the uid. On code "0", reloadUserInfo runs MainInfoNetwork, and that
 * reload's result decides between onOK and onFail.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.UserInfoEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public abstract class WxUnbindingNetwork {

    public void request(final Context context, String uid) {
        HttpParams requestParams = new HttpParams();
        requestParams.put("uid", uid);
        HttpUtil.getInstance().get(this, UrlConstants.WX_UNBIND, requestParams, new OKHttpStringCallback(context) {

            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                // onOK is deferred until the reload finishes, so callers see success only after
                // fresh user info has been fetched.
                if ("0".equals(code)) {
                    reloadUserInfo(context);
                } else {
                    String des = AppUtil.getNetworkErrorMessage(code);
                    onFail(des);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    private void reloadUserInfo(Context context) {
        new MainInfoNetwork() {
            @Override
            public void onOK(UserInfoEntity entity) {
                // The loaded entity is ignored; the subclass receives a fixed success message
                // instead.
                WxUnbindingNetwork.this.onOK("微信解绑成功");
            }

            @Override
            public void onFail(String des) {
                WxUnbindingNetwork.this.onFail("网络异常");
            }
        }.request(context);
    }

    public abstract void onOK(String des);

    public abstract void onFail(String des);

}
