/*
 * Shows completion suggestions as rows of names and hands each tapped entity to the subclass's
 * onItemClick. Only the default item type is registered, and each such item is cast to
 * SelectListMultiItemEntity.
 */
package com.zalvarel.Job365.adapter;

import android.view.View;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.BaseMultiItemEnum;
import com.zalvarel.Job365.entity.SelectListMultiItemEntity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class CompletionAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public CompletionAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(BaseMultiItemEnum.TYPE_DEFAULT.getItemType(), R.layout.item_completion);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // Items of any other type are left unbound.
        if (item.getItemType() == BaseMultiItemEnum.TYPE_DEFAULT.getItemType()) {
            final SelectListMultiItemEntity selectListMultiItemEntity = ((SelectListMultiItemEntity) item);
            holder.setText(R.id.text_view_name, selectListMultiItemEntity.getName());
            holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(selectListMultiItemEntity);
                }
            });
        }
    }

    /**
     * Receives the tapped entity itself, so the subclass can read any of its fields.
     */
    public abstract void onItemClick(SelectListMultiItemEntity selectListMultiItemEntity);
}
