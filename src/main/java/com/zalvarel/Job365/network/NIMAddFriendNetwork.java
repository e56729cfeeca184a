/*
 * Adds a friend through the NetEase NIM FriendService using VerifyType.DIRECT_ADD with an empty
 * message. The SDK's three callback outcomes are mapped onto onOK and onFail, and the account is
 * logged on success.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.util.ALogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

public abstract class NIMAddFriendNetwork {

    public void request(final String account) {
        // 直接添加好友，无需对方验证
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, VerifyType.DIRECT_ADD, ""))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        ALogUtil.d(getClass().toString(), "添加好友成功 -> " + account);

                        onOK();
                    }

                    @Override
                    public void onFailed(int code) {
                        // A failure code and an exception are both logged at debug level and
                        // collapse into the same network-error message, so the caller cannot tell
                        // them apart.
                        ALogUtil.d(getClass().toString(), "onFailed code = " + code);

                        onFail("网络异常");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ALogUtil.d(getClass().toString(), "onException = " + exception);

                        onFail("网络异常");
                    }
                });
    }

    public abstract void onOK();

    public abstract void onFail(String message);

}
