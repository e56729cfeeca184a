/*
 * Adapts the recent-contact list to show two row kinds. Contacts with a null session type become
 * custom news rows using CustomNewsViewHolder. All other contacts become ordinary chat rows using
 * CommonRecentViewHolder. Each chat row is keyed by session type and contact id, and the
 * RecentContactsCallback is kept in this class's own field and returned through getCallback.
 */
package com.zalvarel.Job365.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.im.CustomNewsViewHolder;
import com.zalvarel.Job365.im.uikit.business.recent.NewsMultiItemEnum;
import com.zalvarel.Job365.im.uikit.business.recent.RecentContactsCallback;
import com.zalvarel.Job365.im.uikit.business.recent.adapter.RecentContactAdapter;
import com.zalvarel.Job365.im.uikit.business.recent.holder.CommonRecentViewHolder;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 聊天列表
 */

public class IMAdapter extends RecentContactAdapter {

    private RecentContactsCallback callback;

    public IMAdapter(RecyclerView recyclerView, List<RecentContact> items) {
        super(recyclerView, items);

        addItemType(NewsMultiItemEnum.TYPE_NEWS.getItemType(), R.layout.item_news, CustomNewsViewHolder.class);
        addItemType(NewsMultiItemEnum.TYPE_IM.getItemType(), R.layout.nim_recent_contact_list_item, CommonRecentViewHolder.class);
    }

    @Override
    protected int getViewType(RecentContact item) {
        // A null session type is what marks a row as the news entry and not a chat.
        if (null == item.getSessionType()) {
            return NewsMultiItemEnum.TYPE_NEWS.getItemType();
        }
        return NewsMultiItemEnum.TYPE_IM.getItemType();
    }

    @Override
    protected String getItemKey(RecentContact item) {
        // News rows get no key, since there is no session type to build one from.
        if (null == item.getSessionType()) {
            return null;
        }

        // Joins the session type's value and the contact id with an underscore. The same contact
        // id under two session types therefore yields two different keys.
        return item.getSessionType().getValue() + "_" + item.getContactId();
    }

    @Override
    public RecentContactsCallback getCallback() {
        return callback;
    }

    @Override
    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

}
