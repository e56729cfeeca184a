/*
 * Drives a contact-search list with six kinds of row: a history header with a clear action,
 * history entries, section headers for friends and chat records, and friend and chat-record
 * results. convert branches on item type. History rows are bound here, while friend and
 * chat-record rows go through anonymous view holders whose onItemClick forwards to this adapter's
 * abstract onItemClick. A subclass supplies the three callbacks: clearing history, reusing a
 * history term, and opening a result by the string it is given.
 */
package com.zalvarel.Job365.adapter;

import android.view.View;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.ContactSearchChatRecordMultiItemEntity;
import com.zalvarel.Job365.entity.ContactSearchFriendsMultiItemEntity;
import com.zalvarel.Job365.entity.ContactSearchHistoryMultiItemEntity;
import com.zalvarel.Job365.enums.ContactSearchHistoryMultiItemEnum;
import com.zalvarel.Job365.viewholder.SearchChatRecordViewHolder;
import com.zalvarel.Job365.viewholder.SearchContactViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class ContactSearchHistoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public ContactSearchHistoryAdapter(List<MultiItemEntity> data) {
        super(data);
        // Every type that can appear in the data needs a layout registered here. The two
        // section-header types have a layout but no branch in convert, so they show their layout
        // as inflated.
        addItemType(ContactSearchHistoryMultiItemEnum.TYPE_HISTORY_HEAD.getItemType(), R.layout.item_contact_search_history_head);
        addItemType(ContactSearchHistoryMultiItemEnum.TYPE_HISTORY.getItemType(), R.layout.item_contact_search_history);
        addItemType(ContactSearchHistoryMultiItemEnum.TYPE_FRIENDS_HEAD.getItemType(), R.layout.item_search_friends_head);
        addItemType(ContactSearchHistoryMultiItemEnum.TYPE_FRIENDS.getItemType(), R.layout.item_search_contact);
        addItemType(ContactSearchHistoryMultiItemEnum.TYPE_SEARCH_CHAT_RECORD_HEAD.getItemType(), R.layout.item_search_chat_record_head);
        addItemType(ContactSearchHistoryMultiItemEnum.TYPE_SEARCH_CHAT_RECORD.getItemType(), R.layout.item_search_chat_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        int itemType = item.getItemType();
        if (itemType == ContactSearchHistoryMultiItemEnum.TYPE_HISTORY_HEAD.getItemType()) {
            // Only the header's clear button is wired; the header row carries no data.
            holder.getView(R.id.text_view_clear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearHistory();
                }
            });
        } else if (itemType == ContactSearchHistoryMultiItemEnum.TYPE_HISTORY.getItemType()){
            final ContactSearchHistoryMultiItemEntity historyMultiItemEntity = (ContactSearchHistoryMultiItemEntity)item;
            holder.setText(R.id.text_view_history,historyMultiItemEntity.getName());
            holder.getView(R.id.item_search_history).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the stored search text back, so the subclass can run that search
                    // again.
                    onHistoryClick(historyMultiItemEntity.getName());
                }
            });
        }else if (itemType == ContactSearchHistoryMultiItemEnum.TYPE_FRIENDS.getItemType()){
            ContactSearchFriendsMultiItemEntity contactSearchFriendsMultiItemEntity = (ContactSearchFriendsMultiItemEntity)item;
            // A new holder is created on each bind. ContactSearchHistoryAdapter.this is needed
            // because the holder declares a method of the same name, which would otherwise call
            // itself.
            SearchContactViewHolder searchContactViewHolder = new SearchContactViewHolder(holder.itemView) {
                @Override
                public void onItemClick(String text) {
                    ContactSearchHistoryAdapter.this.onItemClick(text);
                }
            };
            searchContactViewHolder.bindData(contactSearchFriendsMultiItemEntity);
        }  else if (itemType == ContactSearchHistoryMultiItemEnum.TYPE_SEARCH_CHAT_RECORD.getItemType()){
            ContactSearchChatRecordMultiItemEntity contactSearchChatRecordMultiItemEntity = (ContactSearchChatRecordMultiItemEntity)item;
            // Chat-record results share onItemClick with friend results, so the callback receives
            // only the string, not which kind of row was tapped.
            SearchChatRecordViewHolder searchChatRecordViewHolder = new SearchChatRecordViewHolder(holder.itemView) {
                @Override
                public void onItemClick(String text) {
                    ContactSearchHistoryAdapter.this.onItemClick(text);
                }
            };
            searchChatRecordViewHolder.bindData(contactSearchChatRecordMultiItemEntity);
        }
    }

    public abstract void clearHistory();
    public abstract void onHistoryClick(String text);
    /**
     * Receives whatever string the view holders pass on.
     */
    public abstract void onItemClick(String otherId);
}
