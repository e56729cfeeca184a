/*
 * Renders file messages in the text bubble, replacing the message text with a file label and the
 * attachment's display name.
 */
package com.zalvarel.Job365.im.uikit.business.session.viewholder;

import com.zalvarel.Job365.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

/**
 * 文件消息：气泡里显示“[文件] 文件名”
 */
public class MsgViewHolderFile extends MsgViewHolderText {

    public MsgViewHolderFile(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getDisplayText() {
        // The factory picks this class only for file messages, so the attachment is read as a
        // FileAttachment.
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        return "[文件] " + attachment.getDisplayName();
    }
}
