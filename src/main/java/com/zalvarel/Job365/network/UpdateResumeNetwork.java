/*
 * Refreshes the current resume with a parameterless GET, then reloads resume data before
 * reporting. A code "0" response leads to reloadUserInfo, which runs MainInfoNetwork.requestResume
 * and calls onOK with a fixed success message only when that reload succeeds. Any other code is
 * mapped by AppUtil to an error message for onFail, and transport errors are logged and reported
 * with a fixed message.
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

public abstract class UpdateResumeNetwork {
    public void request(final Context context) {
        // The params object is sent empty, because this request passes no arguments.
        HttpParams params = new HttpParams();
        String url = UrlConstants.UPDATE_RESUME;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    UpdateResumeNetwork.this.reloadUserInfo(context);
                } else {
                    UpdateResumeNetwork.this.onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                UpdateResumeNetwork.this.onFail("网络异常");
            }
        });
    }

    private void reloadUserInfo(Context context) {
        new MainInfoNetwork() {
            @Override
            public void onOK(UserInfoEntity userInfoEntity) {
                // The reloaded UserInfoEntity is not passed on; subclasses receive only the
                // message.
                UpdateResumeNetwork.this.onOK("简历刷新成功");
            }

            @Override
            public void onFail(String errMsg) {
                // Any reload failure is reported with the same fixed message as a transport error,
                // and errMsg is discarded.
                UpdateResumeNetwork.this.onFail("网络异常");
            }
        }.requestResume(context);
    }

    public abstract void onOK(String message);

    public abstract void onFail(String errMsg);
}
