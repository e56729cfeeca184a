/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), whose server can't be had: user profiles
 * (implemented in memory by com.netease.nimlib.sdk.MemoryNim).
 */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public interface UserService {

    /** null for an account never seen (never logged in, never in a chat) */
    NimUserInfo getUserInfo(String account);

    /** the known ones of the accounts */
    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);
}
