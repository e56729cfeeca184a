/*
 * Adapts the shared message list to RecyclerView rows by giving each view holder class from
 * MsgViewHolderFactory its own view type, namely that class's index in the factory's ordered list.
 */
package com.zalvarel.Job365.im.uikit.business.session.module.list;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.im.uikit.business.session.viewholder.MsgViewHolderBase;
import com.zalvarel.Job365.im.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.zalvarel.Job365.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.zalvarel.Job365.im.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 消息列表适配器：每种消息 ViewHolder 一个条目类型，都用 nim_message_item 做外框
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {

    private final List<Class<? extends MsgViewHolderBase>> viewHolders;

    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data) {
        super(recyclerView, data);
        viewHolders = MsgViewHolderFactory.getAllViewHolders();
        // All types share the nim_message_item frame; each view holder inflates its own content
        // into that frame.
        for (int i = 0; i < viewHolders.size(); i++) {
            addItemType(i, R.layout.nim_message_item, viewHolders.get(i));
        }
    }

    @Override
    protected int getViewType(IMMessage message) {
        // The type follows the factory's choice of class, e.g. a file message maps to
        // MsgViewHolderFile, index 2 in the list.
        return viewHolders.indexOf(MsgViewHolderFactory.getViewHolderByType(message));
    }

    @Override
    protected String getItemKey(IMMessage message) {
        // The uuid is the key that getItemPosition matches on for the duplicate and status checks
        // in the list panel.
        return message.getUuid();
    }
}
