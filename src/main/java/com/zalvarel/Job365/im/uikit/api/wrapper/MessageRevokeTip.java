/*
 * Builds the recall notice by comparing whoever revoked the message with the logged-in account.
 */
package com.zalvarel.Job365.im.uikit.api.wrapper;

import com.zalvarel.Job365.im.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息撤回后的提示文字
 */
public class MessageRevokeTip {

    /**
     * 自己撤回的为“你撤回了一条消息”，对方撤回的为“对方撤回了一条消息”
     */
    public static String getRevokeTipContent(IMMessage item, String revokeAccount) {
        // An explicit revokeAccount wins, and the sender is used otherwise; for example, a null
        // revokeAccount on a message sent from this account gives the you-recalled text, and a
        // null result gives the other-party text.
        String account = revokeAccount != null ? revokeAccount : item.getFromAccount();
        if (account != null && account.equalsIgnoreCase(NimUIKit.getAccount())) {
            return "你撤回了一条消息";
        }
        return "对方撤回了一条消息";
    }
}
