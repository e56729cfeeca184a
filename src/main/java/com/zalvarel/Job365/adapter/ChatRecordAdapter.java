/*
 * Shows chat record search results in a multi-type list with one registered type. Each chat record
 * item is cast to ContactSearchChatRecordMultiItemEntity and bound through a
 * SearchChatRecordViewHolder built around the row's view.
 */
package com.zalvarel.Job365.adapter;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.ContactSearchChatRecordMultiItemEntity;
import com.zalvarel.Job365.enums.ContactSearchHistoryMultiItemEnum;
import com.zalvarel.Job365.viewholder.SearchChatRecordViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ChatRecordAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * 构造方法
     *
     * @param data
     */
    public ChatRecordAdapter(List<MultiItemEntity> data) {
        super(data);

        // 不同的布局
        addItemType(ContactSearchHistoryMultiItemEnum.TYPE_CHAT_RECORD.getItemType(), R.layout.item_search_chat_record);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // convert binds nothing for items of any other type.
        if (item.getItemType() == ContactSearchHistoryMultiItemEnum.TYPE_CHAT_RECORD.getItemType()) {
                final ContactSearchChatRecordMultiItemEntity itemEntity = (ContactSearchChatRecordMultiItemEntity) item;
                SearchChatRecordViewHolder mSearchChatRecordViewHolder = new SearchChatRecordViewHolder(helper.itemView) {
                    @Override
                    public void onItemClick(String keyword) {

                    }
                };
                // A fresh holder wrapper is created around the recycled item view on each bind,
                // and bindData then fills it from the entity.
                mSearchChatRecordViewHolder.bindData(itemEntity);
        }
    }

}
