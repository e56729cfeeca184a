/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), whose server can't be had: friends (implemented in
 * memory by com.netease.nimlib.sdk.MemoryNim).
 */
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

public interface FriendService {

    /** DIRECT_ADD makes the logged-in account and the other one friends of each other. */
    InvocationFuture<Void> addFriend(AddFriendData data);
}
