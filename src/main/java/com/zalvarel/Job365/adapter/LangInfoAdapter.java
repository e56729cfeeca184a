/*
 * Binds language-skill entries into a shared item layout that shows only a combined
 * "type/familiarity" label. Taps on the row or on its delete button go to the subclass with that
 * row's entry.
 */
package com.zalvarel.Job365.adapter;

import android.view.View;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.LangInfoEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class LangInfoAdapter extends BaseQuickAdapter<LangInfoEntity, BaseViewHolder> {
    public LangInfoAdapter(int layoutResId, List<LangInfoEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LangInfoEntity item) {
        // The time view is reused for the label, e.g. type "English" with familiarity "Fluent"
        // shows "English/Fluent"; the title and content views of the shared layout are hidden
        // below.
        helper.setText(R.id.text_view_time, item.getLang_type_text() + "/" + item.getLang_familiarity_text());
        View textViewTitle = helper.getView(R.id.text_view_title);
        textViewTitle.setVisibility(View.GONE);
        View textViewContent = helper.getView(R.id.text_view_content);
        textViewContent.setVisibility(View.GONE);
        // 点击事件
        helper.getView(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(item);
            }
        });
        // 删除
        helper.getView(R.id.text_view_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeleteClick(item);
            }
        });
    }

    public abstract void onItemClick(LangInfoEntity item);

    public abstract void onDeleteClick(LangInfoEntity item);
}
