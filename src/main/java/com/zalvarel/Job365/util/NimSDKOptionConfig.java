/*
 * Builds the options the instant-messaging SDK is set up with: status-bar notification behaviour,
 * a storage root, thumbnail size, a user-info provider and a notifier customisation. getSDKOptions
 * gets its storage root from getAppCacheDir. It also plugs in the single static
 * messageNotifierCustomization, so every options object built here shares that one notifier. The
 * notifier writes notification text only for two custom attachment types, and it hands revoke tips
 * to MessageRevokeTip.
 */
package com.zalvarel.Job365.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.MainActivity;
import com.zalvarel.Job365.im.uikit.api.wrapper.MessageRevokeTip;
import com.zalvarel.Job365.im.uikit.custom.IMInvitationAttachment;
import com.zalvarel.Job365.im.uikit.custom.IMSayHelloAttachment;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class NimSDKOptionConfig {
    /**
     * 配置 APP 保存图片/语音/文件/log 等数据的目录
     */
    public static String getAppCacheDir(Context context) {
        // The SDK's images, voice, files and logs go in a "nim" subdirectory of the app cache
        // path; for example, "/data/x/cache" becomes "/data/x/cache/nim".
        return AppUtil.getCachePath(context) + "/nim";
    }

    /**
     * Builds a new SDKOptions on each call; the context supplies both the cache path and the
     * screen width used for thumbnails.
     */
    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();

        // 状态栏通知配置
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // Tapping a status-bar notification opens MainActivity.
        config.notificationEntrance = MainActivity.class; // 点击通知栏跳转到该Activity
        config.notificationSmallIconId = R.drawable.ic_launcher;
        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        // The LED stays on for 1000 ms, then off for 1500 ms, repeating.
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        // 通知铃声的uri字符串
        config.notificationSound = "android.resource://com.netease.nim.demo/raw/msg";
        options.statusBarNotificationConfig = config;

        // 配置保存图片，文件，log等数据的目录
        String sdkPath = getAppCacheDir(context);
        options.sdkStorageRootPath = sdkPath;

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小，表示向服务器请求缩略图文件的大小，取屏幕宽度的一半
        options.thumbnailSize = AppUtil.getWidthPixels(context) / 2;
        // 用户信息提供者
        options.userInfoProvider = new UserInfoProvider() {

            // All three provider methods return null, so this provider supplies no user info,
            // notifier display name or notifier avatar.
            @Override
            public UserInfo getUserInfo(String s) {
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String s, String s1, SessionTypeEnum sessionTypeEnum) {
                return null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionTypeEnum, String account) {
                return null;
            }
        };
        // 标记 “常驻置顶聊天” 消息为未读，通知栏是否需要闪烁提示
        options.notifyStickTopSession = true;
        // 设置自定义消息通知
        options.messageNotifierCustomization = messageNotifierCustomization;
        // 配置未读消息云端同步
        options.sessionReadAck = true;
        return options;
    }

    /**
     * Static, so one instance serves every SDKOptions built above. makeNotifyContent returns text
     * only for invitation and say-hello attachments, and returns null for a null message, a
     * missing attachment or any other attachment type.
     */
    private static MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {

        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            if (message == null) {
                return null;
            }
            MsgAttachment attachment = message.getAttachment();
            if (attachment == null) {
                return null;
            }
            // Each of the two custom attachment types supplies its own content string as the
            // notification body.
            if(attachment instanceof IMInvitationAttachment) {
                return ((IMInvitationAttachment) attachment).getContent();
            }
            if(attachment instanceof IMSayHelloAttachment) {
                return ((IMSayHelloAttachment) attachment).getContent();
            }
            return null;
        }

        @Override
        public String makeRevokeMsgTip(String operater, IMMessage unreadMsg) {
            // The arguments are passed in the reverse order of this method's parameters: message
            // first, then operator.
            return MessageRevokeTip.getRevokeTipContent(unreadMsg, operater);
        }

        @Override
        public String makeTicker(String s, IMMessage imMessage) {
            // No ticker text is produced for any message.
            return null;
        }
    };
}
