/*
 * Binds work-history entries as a time range, position/company and description, and leaves click
 * handling to subclasses through two abstract callbacks.
 */
package com.zalvarel.Job365.adapter;

import android.view.View;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.WorkInfoEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class TimeTitleContentAdapter extends BaseQuickAdapter<WorkInfoEntity, BaseViewHolder> {
    public TimeTitleContentAdapter(int layoutResId, List<WorkInfoEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkInfoEntity item) {
        // The range joins start and end with "-" and the title joins position and company with
        // "/". Concatenation prints any null part as "null".
        helper.setText(R.id.text_view_time, item.getWork_start_time() + "-" + item.getWork_end_time())
                .setText(R.id.text_view_title, item.getPosition() + "/" + item.getCompany())
                .setText(R.id.text_view_content, item.getExp_desc());
        // Both listeners are replaced on every bind, so each callback receives the item the
        // recycled row currently shows.
        helper.getView(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        });
        helper.getView(R.id.text_view_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClick(item);
            }
        });
    }

    public abstract void onItemClick(WorkInfoEntity item);

    public abstract void onDeleteClick(WorkInfoEntity item);
}
