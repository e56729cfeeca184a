/*
 * Wraps a message-search hit as an IContact so it can be used wherever a contact is expected, with
 * the record's session id as the contact id.
 */
package com.zalvarel.Job365.im.uikit.business.contact.core.util;

import com.zalvarel.Job365.im.uikit.business.contact.core.model.IContact;
import com.zalvarel.Job365.im.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

/**
 * 联系人工具
 */
public class ContactHelper {

    /**
     * 聊天记录检索结果所在会话的联系人，显示名称同会话标题
     */
    public static IContact makeContactFromMsgIndexRecord(final MsgIndexRecord record) {
        return new IContact() {
            @Override
            public String getContactId() {
                return record.getSessionId();
            }

            @Override
            public String getDisplayName() {
                // Worked out on every call rather than stored, so the name follows whatever
                // UserInfoHelper returns at that moment.
                return UserInfoHelper.getUserTitleName(record.getSessionId(), record.getSessionType());
            }
        };
    }
}
