/*
 * Lists saved or browsed records that mix job and company entries, choosing a layout per item type
 * and binding each row through a per-type view holder. Job and chat items share one layout and the
 * same job binder, while company items use their own. Deletes from either binder are routed to the
 * matching onDelete overload, which the subclass implements. An optional end-of-list text replaces
 * the library's default load-more end label.
 */
package com.zalvarel.Job365.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.CollectionRecordCompanyMultiItemEntity;
import com.zalvarel.Job365.entity.CollectionRecordJobMultiItemEntity;
import com.zalvarel.Job365.enums.MyCollectionBrowseRecordMultiItemEnum;
import com.zalvarel.Job365.viewholder.CollectionBrowseJobViewHolder;
import com.zalvarel.Job365.viewholder.MyCollectionBrowseCompanyViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class MyCollectionBrowseRecordAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Handed to each per-row view holder built in convert.
     */
    private Activity mActivity;
    private String mTextLoadMorEnd;

    public MyCollectionBrowseRecordAdapter(Activity mActivity, List<MultiItemEntity> data, String textLoadMorEnd) {
        super(data);
        this.mActivity = mActivity;
        this.mTextLoadMorEnd = textLoadMorEnd;
        addItemType(MyCollectionBrowseRecordMultiItemEnum.TYPE_JOB.getItemType(), R.layout.item_collection_browse_record_job);
        addItemType(MyCollectionBrowseRecordMultiItemEnum.TYPE_CHAT.getItemType(), R.layout.item_collection_browse_record_job);
        addItemType(MyCollectionBrowseRecordMultiItemEnum.TYPE_COMPANY.getItemType(), R.layout.item_collection_browse_record_company);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        // A null or empty text keeps the library's own end label and skips the lookup below.
        if (TextUtils.isEmpty(mTextLoadMorEnd)) {
            return baseViewHolder;
        }
        // 546: load more view type
        if (viewType == 546) {
            TextView textView = baseViewHolder.getView(R.id.load_more_view_load_end);
            // The null check covers a load-more layout that has no view with this id.
            if (textView != null) {
                textView.setText(mTextLoadMorEnd);
            }
        }
        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultiItemEntity item) {
        int itemType = item.getItemType();
        if (itemType == MyCollectionBrowseRecordMultiItemEnum.TYPE_JOB.getItemType() || itemType == MyCollectionBrowseRecordMultiItemEnum.TYPE_CHAT.getItemType()) {
            // The cast assumes items of the job or chat type are
            // CollectionRecordJobMultiItemEntity; any other class with that type throws
            // ClassCastException here.
            CollectionRecordJobMultiItemEntity entity = (CollectionRecordJobMultiItemEntity) item;
            // A fresh wrapper is built over the recycled item view on every bind, and its onDelete
            // forwards to this adapter so the subclass receives the delete.
            CollectionBrowseJobViewHolder jobViewHolder = new CollectionBrowseJobViewHolder(mActivity, helper.itemView) {
                @Override
                public void onDelete(CollectionRecordJobMultiItemEntity entity) {
                    MyCollectionBrowseRecordAdapter.this.onDelete(entity);
                }
            };
            jobViewHolder.bindData(entity);
        } else if (itemType == MyCollectionBrowseRecordMultiItemEnum.TYPE_COMPANY.getItemType()) {
            CollectionRecordCompanyMultiItemEntity entity = (CollectionRecordCompanyMultiItemEntity) item;
            MyCollectionBrowseCompanyViewHolder jobViewHolder = new MyCollectionBrowseCompanyViewHolder(mActivity, helper.itemView) {
                @Override
                public void onDelete(CollectionRecordCompanyMultiItemEntity entity) {
                    MyCollectionBrowseRecordAdapter.this.onDelete(entity);
                }
            };
            jobViewHolder.bindData(entity);
        }
    }

    /**
     * Two overloads: the compile-time entity type inside each wrapper decides which one runs.
     */
    public abstract void onDelete(CollectionRecordJobMultiItemEntity item);
    public abstract void onDelete(CollectionRecordCompanyMultiItemEntity item);
}
