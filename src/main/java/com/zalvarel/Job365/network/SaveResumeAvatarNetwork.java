/*
 * Saves a resume avatar in two chained requests. First it posts rid and avatar to the
 * save-resume-avatar endpoint. On success it refreshes the user's main info through
 * MainInfoNetwork before reporting anything. onOK fires only after the refresh succeeds, carrying
 * a fixed success text, the avatar value that was posted and the absolute image URL the caller
 * supplied. A non-"0" code from the first request yields a mapped error message. A transport
 * failure, or a failed refresh, yields the fixed network-error text.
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

public abstract class SaveResumeAvatarNetwork {

    /**
     * imgUrl is the avatar value that was posted, and absoluteImgUrl is echoed back unchanged from
     * request. Neither value comes from the server response.
     */
    abstract public void onOK(String text, String imgUrl, String absoluteImgUrl);

    abstract public void onFail(String msg);

    /**
     * avatar and absoluteImgUrl are final because the success callback forwards them to
     * reloadUserInfo.
     */
    public void request(final Context context, String rid, final String avatar, final String absoluteImgUrl) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("rid", rid);
        httpParams.put("avatar", avatar);

        String url = UrlConstants.SAVE_RESUME_AVATAR;
        HttpUtil.getInstance().post(this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String result, Call call, Response response) {
                JsonData jsonData = JsonData.create(result);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    SaveResumeAvatarNetwork.this.reloadUserInfo(context, avatar, absoluteImgUrl);
                } else {
                    String errorMsg = AppUtil.getNetworkErrorMessage(code);
                    SaveResumeAvatarNetwork.this.onFail(errorMsg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                SaveResumeAvatarNetwork.this.onFail("网络异常");
            }
        });
    }

    /**
     * The refreshed UserInfoEntity is not used here. The refresh only delays onOK until it
     * completes, and on refresh failure its own message is replaced by the fixed network-error
     * text.
     */
    private void reloadUserInfo(final Context context, final String imgUrl, final String absoluteImgUrl) {
        new MainInfoNetwork() {
            @Override
            public void onOK(UserInfoEntity userInfo) {
                SaveResumeAvatarNetwork.this.onOK("头像更新成功", imgUrl, absoluteImgUrl);
            }

            @Override
            public void onFail(String msg) {
                SaveResumeAvatarNetwork.this.onFail("网络异常");
            }
        }.request(context);
    }
}
