/*
 * Shows job entries with a checkbox-style icon for picking several jobs to apply to at once. Each
 * row reuses JobViewHolder for the job card, which opens the job detail screen on tap and receives
 * the shared OneTouchDeliveryListener. Selection lives on each entity's select flag, so the data
 * list holds which jobs are picked.
 */
package com.zalvarel.Job365.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.JobDetailActivity;
import com.zalvarel.Job365.entity.JobMultiItemEntity;
import com.zalvarel.Job365.listener.OneTouchDeliveryListener;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.viewholder.JobViewHolder;
import com.zalvarel.sdk.util.DisplayUtils;
import com.zalvarel.sdk.util.IconTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OneTouchDeliveryAdapter extends BaseQuickAdapter<JobMultiItemEntity, BaseViewHolder> {
    private Context mContext;
    /**
     * Computed once in the constructor from a dimension string resource converted from dp to
     * pixels, then applied to every row.
     */
    private int mItemJobPadding;
    private OneTouchDeliveryListener mOneTouchDeliveryListener;

    public OneTouchDeliveryAdapter(Context context, int layoutResId, List<JobMultiItemEntity> data, OneTouchDeliveryListener oneTouchDeliveryListener) {
        super(layoutResId, data);
        this.mContext = context;
        this.mItemJobPadding = DisplayUtils.dp2px(context, AppUtil.getStringDimen(context, R.string.string_dimen_10));
        this.mOneTouchDeliveryListener = oneTouchDeliveryListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final JobMultiItemEntity entity) {
        // A new JobViewHolder wraps the recycled view on each bind; its click handler captures
        // this row's entity to pass the job id.
        JobViewHolder jobViewHolder = new JobViewHolder(helper.itemView) {
            @Override
            public void onItemClick() {
                Intent intent = new Intent(mContext, JobDetailActivity.class);
                intent.putExtra("job_id", entity.getJob_id());
                mContext.startActivity(intent);
            }
        };
        jobViewHolder.bindData(entity);
        jobViewHolder.setOneTouchDeliveryListener(mOneTouchDeliveryListener);
        View itemJob = helper.getView(R.id.item_job);
        // Left padding is zero, while top, right and bottom use the shared value.
        itemJob.setPadding(0, mItemJobPadding, mItemJobPadding, mItemJobPadding);

        IconTextView iconTextViewSelect = helper.getView(R.id.icon_text_view_select);
        if (entity.isSelect()) {
            // Selected rows show one icon glyph in the theme color; unselected rows show the other
            // glyph in grey.
            iconTextViewSelect.setText(R.string.icon_text_f371);
            iconTextViewSelect.setTextColor(mContext.getResources().getColor(R.color.color_theme));
        } else {
            iconTextViewSelect.setText(R.string.icon_text_f370);
            iconTextViewSelect.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }
        iconTextViewSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped on the entity itself, then the whole list is rebound so this
                // row's icon picks up the new state.
                entity.setSelect(!entity.isSelect());
                OneTouchDeliveryAdapter.this.notifyDataSetChanged();
            }
        });
    }
}
