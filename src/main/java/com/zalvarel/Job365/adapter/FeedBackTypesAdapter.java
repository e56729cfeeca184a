/*
 * Shows feedback types as single-choice chips: a selected type gets the theme color and border,
 * and the others are grey. A tap marks its chip selected, clears the flag on every other entity
 * and redraws the list.
 */
package com.zalvarel.Job365.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.FeedBackTypesEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FeedBackTypesAdapter extends BaseQuickAdapter<FeedBackTypesEntity, BaseViewHolder> {

    /**
     * Hides the base adapter's mContext field; colors are read from the context passed in here.
     */
    private Context mContext;

    public FeedBackTypesAdapter(int layoutResId, List<FeedBackTypesEntity> data,Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FeedBackTypesEntity item) {
        TextView mTextView = (TextView) helper.getView(R.id.text_view_title);
        mTextView.setText(item.getType_name());
        if (item.isSelect()) {
            mTextView.setTextColor(mContext.getResources().getColor(R.color.color_theme));
            mTextView.setBackgroundResource(R.drawable.btn_side_66ccc2_3dp);
        } else {
            mTextView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            mTextView.setBackgroundResource(R.drawable.btn_side_d2d2d2_3dp);
        }
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelect(item);
            }
        });
    }

    private void updateSelect(FeedBackTypesEntity item) {
        // Selection uses equals, so every entity equal to the tapped one ends up selected. For
        // example, tapping the second of three distinct types leaves only that one true.
        for (FeedBackTypesEntity feedBackTypesEntity : mData) {
            if (item.equals(feedBackTypesEntity)) {
                feedBackTypesEntity.setSelect(true);
            } else {
                feedBackTypesEntity.setSelect(false);
            }
        }
        // A full redraw is needed because the selection lives in the entities, and convert
        // restyles each chip from isSelect.
        notifyDataSetChanged();
    }
}
