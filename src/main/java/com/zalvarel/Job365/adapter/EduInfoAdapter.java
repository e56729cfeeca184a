/*
 * Lists education records, each showing its time span, a school/level/major title and a
 * description. Row taps and delete taps are forwarded to abstract callbacks. The list given to the
 * constructor is kept to decide whether deletion is offered.
 */
package com.zalvarel.Job365.adapter;

import android.view.View;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.EduInfoEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class EduInfoAdapter extends BaseQuickAdapter<EduInfoEntity, BaseViewHolder> {

    /**
     * The same list reference given to the base adapter; its size is read on every bind.
     */
    private List<EduInfoEntity> mList;

    public EduInfoAdapter(int layoutResId, List<EduInfoEntity> data) {
        super(layoutResId, data);
        mList = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, final EduInfoEntity item) {
        String major = "";
        // The major is appended only when the numeric level is 4 or more. For example, level "5"
        // with school A, level text B and major C gives "A/B/C", while level "3" gives "A/B".
        if (Integer.valueOf(item.getEdu_level()) >= 4) {
            major = "/" + item.getMajor();
        }
        holder.setText(R.id.text_view_time, item.getStart_time() + "-" + item.getEnd_time())
                .setText(R.id.text_view_title, item.getSchool() + "/" + item.getEdu_level_text() + major)
                .setText(R.id.text_view_content, item.getExp_desc());
        holder.getView(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        });

        View textViewDelete = holder.getView(R.id.text_view_delete);
        holder.getView(R.id.text_view_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClick(item);
            }
        });
        // Delete is hidden when exactly one record is left or there is no list, so the last entry
        // cannot be removed from here. With two records, delete shows on both.
        if (mList != null && mList.size() != 1) {
            textViewDelete.setVisibility(View.VISIBLE);
        } else {
            textViewDelete.setVisibility(View.GONE);
        }
    }

    public abstract void onItemClick(EduInfoEntity item);

    public abstract void onDeleteClick(EduInfoEntity item);
}
