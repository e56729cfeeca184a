/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), whose server can't be had: login and logout
 * (implemented in memory by com.netease.nimlib.sdk.MemoryNim).
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {

    /**
     * The first login of an account registers its token; later logins must bring the same token
     * (else code 302). An empty account fails with 404.
     */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
