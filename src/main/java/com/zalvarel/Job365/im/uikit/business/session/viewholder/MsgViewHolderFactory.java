/*
 * Maps a message to the view holder class that renders it and supplies the ordered list of classes
 * the adapter turns into view types. Tip and file messages use fixed classes. Attachments are
 * matched by their own class or nearest registered superclass, and anything else falls back to
 * text. MsgAdapter reads the list in its constructor, so registrations must happen before that for
 * their classes to get a type.
 */
package com.zalvarel.Job365.im.uikit.business.session.viewholder;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息类型与显示它的 ViewHolder 的对应
 */
public class MsgViewHolderFactory {

    /**
     * Insertion order keeps the type indices the same each time getAllViewHolders is called.
     */
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new LinkedHashMap<>();

    /**
     * 登记某种附件（含其子类）的消息用 viewHolder 显示
     */
    public static void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        // Registering the same attachment class again replaces its earlier view holder.
        viewHolders.put(attach, viewHolder);
    }

    /**
     * 提示消息、文件消息有固定的 ViewHolder；带附件的消息按附件类（及其父类）查登记；其他按文本显示
     */
    public static Class<? extends MsgViewHolderBase> getViewHolderByType(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.tip) {
            return MsgViewHolderTip.class;
        }
        if (message.getMsgType() == MsgTypeEnum.file) {
            return MsgViewHolderFile.class;
        }
        MsgAttachment attachment = message.getAttachment();
        if (attachment != null) {
            Class<?> clazz = attachment.getClass();
            // Walks up from the attachment's own class, so a subclass without an entry uses its
            // parent's; the walk ends after Object.
            while (clazz != null) {
                Class<? extends MsgViewHolderBase> viewHolder = viewHolders.get(clazz);
                if (viewHolder != null) {
                    return viewHolder;
                }
                clazz = clazz.getSuperclass();
            }
        }
        return MsgViewHolderText.class;
    }

    /**
     * 所有的 ViewHolder，顺序固定（列表按序号区分条目类型）
     */
    public static List<Class<? extends MsgViewHolderBase>> getAllViewHolders() {
        List<Class<? extends MsgViewHolderBase>> list = new ArrayList<>();
        // The three built-in classes always take indices 0, 1 and 2.
        list.add(MsgViewHolderText.class);
        list.add(MsgViewHolderTip.class);
        list.add(MsgViewHolderFile.class);
        for (Class<? extends MsgViewHolderBase> viewHolder : viewHolders.values()) {
            // A view holder registered for several attachment classes still gets a single index.
            if (!list.contains(viewHolder)) {
                list.add(viewHolder);
            }
        }
        return list;
    }
}
