/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), whose server can't be had: message observers, called
 * on the main thread for the logged-in account.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;

import java.util.List;

public interface MsgServiceObserve {

    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    /** recent sessions that changed (new last message, unread count, status) */
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);

    void observeMsgStatus(Observer<IMMessage> observer, boolean register);

    void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register);

    /** Nothing sends custom notifications in the stand-in, so it never fires. */
    void observeCustomNotification(Observer<CustomNotification> observer, boolean register);

    void observeAddStickTopSession(Observer<StickTopSessionInfo> observer, boolean register);

    void observeRemoveStickTopSession(Observer<StickTopSessionInfo> observer, boolean register);

    /** Pins are only added or removed here, so it never fires. */
    void observeUpdateStickTopSession(Observer<StickTopSessionInfo> observer, boolean register);

    /** There is no other device to sync pins from, so it never fires. */
    void observeSyncStickTopSession(Observer<List<StickTopSessionInfo>> observer, boolean register);
}
