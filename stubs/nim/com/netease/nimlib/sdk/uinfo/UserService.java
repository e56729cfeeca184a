/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), whose server can't be had: user profiles
 * (implemented in memory by com.netease.nimlib.sdk.MemoryNim).
 */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;
import java.util.Map;

public interface UserService {

    /** null for an account never seen (never logged in, never in a chat) */
    NimUserInfo getUserInfo(String account);

    /** the known ones of the accounts */
    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);

    /** Sets fields of the logged-in account's own profile (as the recruiters' side does). */
    InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields);
}
