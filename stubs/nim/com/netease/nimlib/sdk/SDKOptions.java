/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), whose server can't be had: start-up options. The
 * in-memory stand-in keeps everything in memory and shows no status bar notifications, so it reads
 * none of them.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public String sdkStorageRootPath;
    public boolean preloadAttach;
    public int thumbnailSize;
    public UserInfoProvider userInfoProvider;
    public boolean notifyStickTopSession;
    public MessageNotifierCustomization messageNotifierCustomization;
    public boolean sessionReadAck;
}
