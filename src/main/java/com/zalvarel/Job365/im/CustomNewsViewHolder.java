/*
 * Binds one custom news row in a recycler list by writing a fixed text into the name view, without
 * reading any field of the bound entity.
 */
package com.zalvarel.Job365.im;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.im.uikit.business.recent.CustomNewsEntity;
import com.zalvarel.Job365.im.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.zalvarel.Job365.im.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.zalvarel.Job365.im.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

public class CustomNewsViewHolder extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, CustomNewsEntity> {
    public CustomNewsViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, CustomNewsEntity data, int position, boolean isScrolling) {
        // The data, position and scrolling arguments are ignored, so every row of this type shows
        // the same label.
        holder.setText(R.id.text_view_name, "这是一个自定义item");
    }
}
