/*
 * Runs a two-step OAuth login. request trades an authorization code for an access token, and on
 * success loadWxUserInfo uses that token and openid to fetch the user's profile. Only the second
 * step calls onOK, with a WxUserInfoEntity. A transport error, an unparsable body or an error body
 * in either step ends in onFail. The second request is started from inside the first one's success
 * callback, so the two always run in sequence.
 */
package com.zalvarel.Job365.network;

import android.content.Context;
import android.text.TextUtils;

import com.zalvarel.Job365.entity.WxAccessTokenEntity;
import com.zalvarel.Job365.entity.WxUserInfoEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public abstract class WxAccessTokenNetwork {

    public void request(final Context context, String code) {
        HttpParams requestParams = new HttpParams();
        // The app id, secret and grant type are sent as query parameters together with the code
        // from the authorization step.
        requestParams.put("appid", "YOUR_WX_APP_ID");
        requestParams.put("secret", "YOUR_WX_APP_SECRET");
        requestParams.put("code", code);
        requestParams.put("grant_type", "authorization_code");
        HttpUtil.getInstance().get(this, UrlConstants.getWxApiPrefix() + "/sns/oauth2/access_token", requestParams, new OKHttpStringCallback(context) {

            @Override
            public void onSucceed(String s, Call call, Response response) {
                Gson gson = new Gson();
                // Gson parse failures are caught here, so a malformed body becomes an onFail call
                // instead of an exception escaping the callback.
                try {
                    WxAccessTokenEntity entity = gson.fromJson(s, WxAccessTokenEntity.class);
                    if (entity == null) {
                        onFail("数据异常");
                    } else if (TextUtils.isEmpty(entity.getOpenid())) {
                        onFail(entity.getErrmsg());
                    } else {
                        // The token entity is never handed to the subclass; it only feeds the
                        // profile request.
                        loadWxUserInfo(context, entity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFail("数据异常");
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

    private void loadWxUserInfo(final Context context, WxAccessTokenEntity accessTokenEntity) {
        HttpParams requestParams = new HttpParams();
        requestParams.put("access_token", accessTokenEntity.getAccess_token());
        requestParams.put("openid", accessTokenEntity.getOpenid());
        HttpUtil.getInstance().get(this, UrlConstants.getWxApiPrefix() + "/sns/userinfo", requestParams, new OKHttpStringCallback(context) {

            @Override
            public void onSucceed(String s, Call call, Response response) {
                Gson gson = new Gson();
                try {
                    WxUserInfoEntity entity = gson.fromJson(s, WxUserInfoEntity.class);
                    if (entity == null) {
                        onFail("数据异常");
                    } else if (TextUtils.isEmpty(entity.getUnionid())) {
                        onFail(entity.getErrmsg());
                    } else {
                        onOK(entity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFail("数据异常");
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

    public abstract void onOK(WxUserInfoEntity entity);

    public abstract void onFail(String des);

}
