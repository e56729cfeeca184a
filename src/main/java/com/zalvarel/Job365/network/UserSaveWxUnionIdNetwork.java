/*
 * Binds the given unionid, nickname and head image URL to the current account with a POST and
 * reports the result. Code "0" yields onOK with a fixed success message. Other codes go to onFail
 * with AppUtil's message for that code, and transport errors are logged and reported with a fixed
 * message.
 */
package com.zalvarel.Job365.network;

import android.app.Activity;

import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public abstract class UserSaveWxUnionIdNetwork {
    public void request(final Activity activity, String wxUnionid, String wxNickname, String headimgurl, String extra) {
        HttpParams params = new HttpParams();
        params.put("unionid", wxUnionid);
        params.put("nickname", wxNickname);
        params.put("headimgurl", headimgurl);
        String url = UrlConstants.SAVE_WX_UNION_ID;
        HttpUtil.getInstance().post(this, url, params, new OKHttpStringCallback(activity) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                // Success is judged only by the string code "0"; the response's data is not read.
                if ("0".equals(code)) {
                    UserSaveWxUnionIdNetwork.this.onOK("微信绑定成功");
                } else {
                    UserSaveWxUnionIdNetwork.this.onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The superclass handler runs first, then the exception is logged, and only then
                // is onFail called.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                UserSaveWxUnionIdNetwork.this.onFail("网络异常");
            }
        });
    }

    public abstract void onOK(String message);

    public abstract void onFail(String errMsg);
}
