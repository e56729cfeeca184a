/*
 * Changes a resume's hidden flag, then refreshes the user's info before reporting back. request
 * sends rid and ifhidden by GET. On code "0" it updates the cached user info, posts a visibility
 * value on RxBus, removes a saved preference, and only then calls reloadUserInfo, whose
 * MainInfoNetwork reload decides whether onOK or onFail is called. A failing reload reports onFail
 * even though the server-side change already succeeded.
 */
package com.zalvarel.Job365.network;

import android.content.Context;
import android.view.View;

import com.zalvarel.Job365.entity.UserInfoEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.baserx.RxBus;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public abstract class UpdateResumeHideStatusNetwork {
    public void request(final Context context, String rid, final String ifhidden) {
        HttpParams params = new HttpParams();
        params.put("rid", rid);
        params.put("ifhidden", ifhidden);
        String url = UrlConstants.UPDATE_RESUME_HIDESTATUS;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    // An ifhidden of "0" maps to View.GONE and any other value maps to
                    // View.VISIBLE; for example, "1" gives VISIBLE.
                    int visibility = "0".equals(ifhidden) ? View.GONE : View.VISIBLE;
                    // Integer.valueOf throws NumberFormatException if ifhidden is not a decimal
                    // integer, so callers must pass a numeric string.
                    AppUtil.getUserInfo().setIfhidden(Integer.valueOf(ifhidden));
                    RxBus.getInstance().post("resume_hide_status_change", visibility);
                    AppUtil.sharedPreferencesRemoveValue("close_hid_resume_tips");
                    UpdateResumeHideStatusNetwork.this.reloadUserInfo(context, ifhidden);
                } else {
                    UpdateResumeHideStatusNetwork.this.onFail(AppUtil.getNetworkErrorMessage(code));

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                UpdateResumeHideStatusNetwork.this.onFail("网络异常");
            }
        });
    }

    private void reloadUserInfo(Context context, final String ifhidden) {
        new MainInfoNetwork() {
            @Override
            public void onOK(UserInfoEntity userInfoEntity) {
                // Only "1" chooses the first message; "0" or any other value chooses the second.
                String message = "1".equals(ifhidden) ? "已隐藏" : "已公开";
                UpdateResumeHideStatusNetwork.this.onOK(message);
            }

            @Override
            public void onFail(String errMsg) {
                // The reload's own errMsg is dropped and replaced by a fixed message.
                UpdateResumeHideStatusNetwork.this.onFail("网络异常");
            }
        }.request(context);
    }

    public abstract void onOK(String message);

    public abstract void onFail(String errMsg);
}
