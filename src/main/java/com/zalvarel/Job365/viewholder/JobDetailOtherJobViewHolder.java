/*
 * Binds one entry of the "other jobs" list on a job detail screen. It shows the title and salary,
 * chooses a hot or urgent icon from the job mode, and opens JobDetailActivity for that job's id
 * when tapped.
 */
package com.zalvarel.Job365.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.JobDetailActivity;
import com.zalvarel.Job365.entity.JobDetailOtherJobMultiItemEntity;
import com.chad.library.adapter.base.BaseViewHolder;

public class JobDetailOtherJobViewHolder extends BaseViewHolder {

    /**
     * The item view's context, used for color resources and for starting the detail activity.
     */
    private Context mContext;

    public JobDetailOtherJobViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    public void bindData(final JobDetailOtherJobMultiItemEntity jobDetailOtherJobMultiItemEntity) {
        ((TextView) itemView.findViewById(R.id.text_view_appointment)).setText(jobDetailOtherJobMultiItemEntity.getAppointment());

        final String job_mode = jobDetailOtherJobMultiItemEntity.getJob_mode();
        TextView iconTextViewMode = itemView.findViewById(R.id.icon_text_view_mode);
        // Mode "2" shows the hot icon and mode "1" the urgent icon, each with its own color
        // resource. Any other value, including null, hides the icon.
        if ("2".equals(job_mode)) {
            iconTextViewMode.setVisibility(View.VISIBLE);
            iconTextViewMode.setText(R.string.icon_text_hot);
            iconTextViewMode.setTextColor(mContext.getResources().getColor(R.color.color_fea714));
        } else if ("1".equals(job_mode)) {
            iconTextViewMode.setVisibility(View.VISIBLE);
            iconTextViewMode.setText(R.string.icon_text_anxious);
            iconTextViewMode.setTextColor(mContext.getResources().getColor(R.color.color_ed4955));
        } else {
            iconTextViewMode.setVisibility(View.GONE);
        }

        ((TextView) itemView.findViewById(R.id.text_view_salary)).setText(jobDetailOtherJobMultiItemEntity.getSalary());

        // The listener captures the bound entity, so each bind replaces it with one for the
        // current job.
        itemView.findViewById(R.id.item_job).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, JobDetailActivity.class);
                intent.putExtra("job_id", jobDetailOtherJobMultiItemEntity.getJob_id());
                mContext.startActivity(intent);
            }
        });
    }
}
