/*
 * Binds a home section header: sets the title from the entity and attaches the caller's click
 * listener to the arrow area, so the adapter decides on each bind what the arrow does.
 */
package com.zalvarel.Job365.viewholder;

import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.HomeHeadMultiItemEntity;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeHeadViewHolder extends BaseViewHolder {

    private TextView mTextViewTitle;

    public HomeHeadViewHolder(View view) {
        super(view);
        mTextViewTitle = (TextView) view.findViewById(R.id.text_view_title);
    }

    public void bindData(HomeHeadMultiItemEntity homeHeadMultiItemEntity, View.OnClickListener onClickListener) {

        mTextViewTitle.setText(homeHeadMultiItemEntity.getTitle());

        // Replaces any previous listener on the arrow area with the one given for this bind.
        itemView.findViewById(R.id.layout_head_arrow).setOnClickListener(onClickListener);

    }
}
