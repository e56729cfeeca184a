/*
 * Lists certificate records, each showing its time and name with the content line always hidden.
 * Taps on the row and on the delete control go to the abstract onItemClick and onDeleteClick,
 * which the subclass implements.
 */
package com.zalvarel.Job365.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.CertInfoEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class CertInfoAdapter extends BaseQuickAdapter<CertInfoEntity, BaseViewHolder> {


    public CertInfoAdapter(int layoutResId, @Nullable List<CertInfoEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CertInfoEntity entity) {

        helper.setText(R.id.text_view_time, entity.getCert_time()).setText(R.id.text_view_title, entity.getCert_name());
        // GONE removes the content line from layout entirely, so the row takes up no space for it.
        helper.getView(R.id.text_view_content).setVisibility(View.GONE);

        helper.getView(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onItemClick(entity);
            }
        });

        // Row taps and delete taps are separate callbacks, and each receives the entity bound at
        // this position.
        helper.getView(R.id.text_view_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClick(entity);
            }
        });

    }

    public abstract void onItemClick(CertInfoEntity entity);
    public abstract void onDeleteClick(CertInfoEntity entity);

}
