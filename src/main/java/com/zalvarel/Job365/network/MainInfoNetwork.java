/*
 * Fetches the current user's info over HTTP GET and hands a parsed UserInfoEntity to the subclass
 * through onOK, or a message through onFail. Both request methods follow the same path: the body's
 * code field must be the string "0", the data field must pass AppUtil.isEmptyNetworkInfo as
 * non-empty, and then Gson parses it. Only request stores the result in the shared
 * Constants.userInfoEntity and saves the raw JSON to preferences. requestResume just passes the
 * parsed entity on, and sends nothing when the user is logged out or has no token.
 */
package com.zalvarel.Job365.network;

import android.content.Context;
import android.text.TextUtils;

import com.zalvarel.Job365.entity.UserInfoEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.Constants;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public abstract class MainInfoNetwork {

    public void request(Context context){
        HttpParams httpParams = new HttpParams();

        String url = UrlConstants.MAIN_INFO;

        HttpUtil.getInstance().get(MainInfoNetwork.this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String body, Call call, Response response) {
                JsonData jsonData = JsonData.create(body);

                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    String jsonInfo = jsonData.optString("data");
                    if (AppUtil.isEmptyNetworkInfo(jsonInfo)) {
                        onFail("用户信息不完整");
                        return;
                    }

                    try{
                        // Parsing and storing share one try block, so a malformed payload is
                        // reported as a parse-error message instead of escaping the callback. If
                        // fromJson throws, neither the static field nor the preferences entry is
                        // written.
                        Constants.userInfoEntity = new Gson().fromJson(jsonInfo, UserInfoEntity.class);
                        // The raw JSON string is saved, not a re-serialised entity, and only after
                        // the static field has been set.
                        AppUtil.sharedPreferencesPutString("preferences_key_user_info", jsonInfo);
                        onOK(Constants.userInfoEntity);
                    }catch (Exception e) {
                        ALogUtil.e(getClass().toString(), "Exception=" + e);
                        onFail("用户信息解析出错");
                    }
                } else {
                    // Any code other than "0" is turned into user-facing text by
                    // AppUtil.getNetworkErrorMessage.
                    onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base callback runs first; then the error is logged and reported with a fixed
                // network-error message.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString() , "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    public void requestResume(Context context){
        // This early return calls neither onOK nor onFail, so a logged-out caller gets no callback
        // at all.
        if (!AppUtil.isLogin() || TextUtils.isEmpty(AppUtil.getToken())) {
            return;
        }

        HttpParams httpParams = new HttpParams();

        String url = UrlConstants.RESUME_INDEX;

        HttpUtil.getInstance().get(MainInfoNetwork.this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String body, Call call, Response response) {
                JsonData jsonData = JsonData.create(body);

                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    String jsonInfo = jsonData.optString("data");
                    if (AppUtil.isEmptyNetworkInfo(jsonInfo)) {
                        onFail("用户信息不完整");
                        return;
                    }

                    // Unlike request, the parsed entity is not stored in Constants or preferences,
                    // and there is no try block around the parse.
                    onOK(new Gson().fromJson(jsonInfo, UserInfoEntity.class));
                } else {
                    onFail(AppUtil.getNetworkErrorMessage(code));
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

    public abstract void onOK(UserInfoEntity userInfoEntity);

    public abstract void onFail(String message);
}
