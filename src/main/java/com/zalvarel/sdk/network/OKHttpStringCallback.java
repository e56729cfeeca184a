/*
 * Wraps OkGo's string callback so that each successful response body is checked for a status code
 * before subclasses see it. The body is parsed with JsonData and its code field is read as text.
 * For any of three listed codes, a broadcast with a fixed action and that code as an extra is sent
 * through the stored Context. onSucceed then runs with the untouched string.
 */
package com.zalvarel.sdk.network;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class OKHttpStringCallback extends StringCallback {

    private final Context mContext;

    public OKHttpStringCallback(Context context) {
        mContext = context;
    }

    @Override
    public void onSuccess(String s, Call call, Response response) {
        JsonData jsonData = JsonData.create(s);
        // If the body has no code field, none of the three values match, so no broadcast is sent.
        String code = jsonData.optString("code");
        //自定义的登录失效或者在其他地方登录提醒,code值 / 20119:做过版本提醒
        if ("20119".equals(code) || "9999".equals(code) || "91010".equals(code)) {
            Log.d("afafacccd","请求网络code = "+code+","+response);
            Intent intent = new Intent();
            intent.setAction("com.zalvarel.Job365.login.lost.action");
            intent.putExtra("kick_off_or_low_version_code",code);
            mContext.sendBroadcast(intent);
        }
        // This runs whether or not the broadcast was sent, so subclasses still receive the
        // responses that triggered it.
        onSucceed(s, call, response);
    }

    public abstract void onSucceed(String s, Call call, Response response);
}
