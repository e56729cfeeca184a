/*
 * Implements the SDK's RecentContact interface without holding any data. Each getter returns null,
 * except the time, unread count and tag, which return 0. Each setter discards its argument, so a
 * read after a write still sees those defaults.
 */
package com.zalvarel.Job365.im.uikit.business.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

public class CustomNewsEntity implements RecentContact { // 可以根据需要扩展自己数据结构

    @Override
    public String getContactId() {
        return null;
    }

    @Override
    public String getFromAccount() {
        return null;
    }

    @Override
    public String getFromNick() {
        return null;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return null;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public long getTime() {
        return 0;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return null;
    }

    @Override
    public MsgAttachment getAttachment() {
        return null;
    }

    @Override
    public String getRecentMessageId() {
        return null;
    }

    @Override
    public int getUnreadCount() {
        return 0;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return null;
    }

    /**
     * Empty body: the status is not stored, so getMsgStatus stays null.
     */
    @Override
    public void setMsgStatus(MsgStatusEnum status) {

    }

    @Override
    public Map<String, Object> getExtension() {
        return null;
    }

    /**
     * Empty body: the map is neither stored nor copied, and getExtension stays null.
     */
    @Override
    public void setExtension(Map<String, Object> extension) {

    }

    @Override
    public long getTag() {
        return 0;
    }

    /**
     * Empty body: the tag is dropped and getTag still returns 0.
     */
    @Override
    public void setTag(long tag) {

    }
}
