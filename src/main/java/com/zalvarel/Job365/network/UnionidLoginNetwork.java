/*
 * Logs a user in by unionid: request sends a GET through HttpUtil and branches on the response's
 * code field. Code "0" hands the data field to LoginRegisterAfter.checkUserInfo, whose own onOK
 * and onFail are relayed to this class; code "20115" calls unboundWx instead; any other code
 * becomes onFail with the message AppUtil maps from it. Transport errors are logged and reported
 * as onFail with a fixed message.
 */
package com.zalvarel.Job365.network;

import android.app.Activity;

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

public abstract class UnionidLoginNetwork {
    public void request(final Activity activity, String unionid) {
        HttpParams params = new HttpParams();
        params.put("unionid", unionid);
        String url = UrlConstants.WX_UNIONID_LOGIN;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(activity) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    new LoginRegisterAfter() {

                        @Override
                        public void onOK(LoginRegisterEntity loginRegisterEntity) {
                            UnionidLoginNetwork.this.onOK(loginRegisterEntity);
                        }

                        @Override
                        public void onFail(String errMsg) {
                            UnionidLoginNetwork.this.onFail(errMsg);
                        }
                    }.checkUserInfo(activity, jsonData.optString("data"));
                } else if ("20115".equals(code)) {
                    UnionidLoginNetwork.this.unboundWx();
                } else {
                    UnionidLoginNetwork.this.onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The superclass onError runs first and the exception is logged next, so the
                // caller's onFail comes last.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                UnionidLoginNetwork.this.onFail("网络异常");
            }
        });
    }

    public abstract void unboundWx();

    public abstract void onOK(LoginRegisterEntity loginRegisterEntity);

    public abstract void onFail(String errMsg);
}
