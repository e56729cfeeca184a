/*
 * Picks a display title for a session from the SDK's user info lookup.
 */
package com.zalvarel.Job365.im.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 用户资料的显示
 */
public class UserInfoHelper {

    /**
     * 会话标题：单聊为对方 IM 资料里的昵称，没有昵称时为帐号；其他会话为会话 id
     */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.P2P) {
            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(id);
            // An empty or missing name falls back to the id, as do all sessions other than P2P.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
                return userInfo.getName();
            }
        }
        return id;
    }
}
