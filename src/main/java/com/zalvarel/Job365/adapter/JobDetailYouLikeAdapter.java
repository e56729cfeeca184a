/*
 * Binds the "others also like" job cards: appointment and salary text, a card width of half the
 * screen less a margin, and a tap that opens JobDetailActivity. convert only forwards to the
 * public bindData, which takes a plain item view.
 */
package com.zalvarel.Job365.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.JobDetailActivity;
import com.zalvarel.Job365.entity.JobDetailOtherJobMultiItemEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 描述：职位详情（大家还喜欢）适配器
 */
public class JobDetailYouLikeAdapter extends BaseQuickAdapter<JobDetailOtherJobMultiItemEntity, BaseViewHolder> {
    public JobDetailYouLikeAdapter(int layoutResId, List<JobDetailOtherJobMultiItemEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobDetailOtherJobMultiItemEntity item) {
        final JobDetailOtherJobMultiItemEntity jobMultiItemEntity = item;
        bindData(helper.itemView, jobMultiItemEntity);
    }

    public void bindData(View itemView, final JobDetailOtherJobMultiItemEntity jobMultiItemEntity) {


        TextView textViewAppointment = (TextView) itemView.findViewById(R.id.text_view_appointment);
        textViewAppointment.setText(jobMultiItemEntity.getAppointment());

        TextView textViewSalary = (TextView) itemView.findViewById(R.id.text_view_salary);
        textViewSalary.setText(jobMultiItemEntity.getSalary());

        ViewGroup.LayoutParams layoutParams = itemView.findViewById(R.id.item_job).getLayoutParams();
        // Width is (screen width minus the pixel value of string_dimen_30) divided by 2 and
        // truncated. A 1080 px screen and a 90 px margin give (1080 - 90) / 2 = 495.
        layoutParams.width = (int) ((AppUtil.getWidthPixels() - AppUtil.getPx(mContext, R.string.string_dimen_30)) / 2d);

        // The listener is replaced on each bind, so a recycled card opens the job it now shows.
        itemView.findViewById(R.id.item_job).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, JobDetailActivity.class);
                intent.putExtra("job_id", jobMultiItemEntity.getJob_id());
                mContext.startActivity(intent);
            }
        });
    }
}
