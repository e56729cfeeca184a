/*
 * Job detail screen built as a multi-type list: the job itself, an ad banner, a similar-jobs
 * header, regular job rows sharing the home layout, and a reminder row. convert casts each item by
 * its type and binds it through a view holder or inline listeners. The job id given to the
 * constructor is handed to the reminder row.
 */
package com.zalvarel.Job365.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.JobDetailActivity;
import com.zalvarel.Job365.activity.MainActivity;
import com.zalvarel.Job365.entity.JobDetailAdMultiItemEntity;
import com.zalvarel.Job365.entity.JobDetailJobMultiItemEntity;
import com.zalvarel.Job365.entity.JobMultiItemEntity;
import com.zalvarel.Job365.enums.HomeMultiItemEnum;
import com.zalvarel.Job365.enums.JobDetailMultiItemEnum;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.Job365.util.GlideUtil;
import com.zalvarel.Job365.viewholder.JobDetailJobViewHolder;
import com.zalvarel.Job365.viewholder.JobReminderViewHolder;
import com.zalvarel.Job365.viewholder.JobViewHolder;
import com.zalvarel.Job365.wrapperclass.HandleLinkJump;
import com.zalvarel.sdk.baserx.RxBus;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 描述：职位详情适配器
 */
public class JobDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Kept only to pass to JobReminderViewHolder when the reminder row is bound.
     */
    private String mJobId;
    private List<MultiItemEntity> mList;

    public JobDetailAdapter(List<MultiItemEntity> data, String jobId) {
        super(data);
        mJobId = jobId;
        mList = data;

        addItemType(JobDetailMultiItemEnum.TYPE_JOB.getItemType(), R.layout.item_job_detail_job);
        addItemType(JobDetailMultiItemEnum.TYPE_AD.getItemType(), R.layout.item_job_detail_ad);
        addItemType(JobDetailMultiItemEnum.TYPE_SIMILAR_HEAD.getItemType(), R.layout.item_job_detail_similar_head);
        // Type values from HomeMultiItemEnum and JobDetailMultiItemEnum share one registry here,
        // so they must stay distinct for each type to keep its own layout.
        addItemType(HomeMultiItemEnum.TYPE_JOB.getItemType(), R.layout.item_home_job);
        addItemType(JobDetailMultiItemEnum.TYPE_REMINDER.getItemType(), R.layout.item_reminder);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int type = item.getItemType();
        if (type == JobDetailMultiItemEnum.TYPE_JOB.getItemType()) {

            final JobDetailJobMultiItemEntity jobDetailJobEntity = (JobDetailJobMultiItemEntity) item;
            // A new holder wraps the recycled item view on each bind.
            JobDetailJobViewHolder holder = new JobDetailJobViewHolder(helper.itemView);
            holder.bindData(jobDetailJobEntity);

        } else if (type == JobDetailMultiItemEnum.TYPE_SIMILAR_HEAD.getItemType()) {

            helper.getView(R.id.text_view_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    // Tab index 0 is passed to MainActivity. FLAG_ACTIVITY_CLEAR_TOP clears the
                    // activities above an existing MainActivity in the task, including this detail
                    // screen.
                    intent.putExtra("select_tab", 0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);

                    // Posted after the start call, with the value false under the
                    // HOME_HEAD_VIEW_SHOW_OR_HIDE tag, for whatever subscribes to it.
                    RxBus.getInstance().post("HOME_HEAD_VIEW_SHOW_OR_HIDE", false);
                }
            });
        } else if (type == HomeMultiItemEnum.TYPE_JOB.getItemType()) {

            final JobMultiItemEntity jobMultiItemEntity = (JobMultiItemEntity) item;

            JobViewHolder holder = new JobViewHolder(helper.itemView) {

                @Override
                public void onItemClick() {
                    // A similar job opens another JobDetailActivity on top of the current one,
                    // keyed by that job's id.
                    Intent intent = new Intent(mContext, JobDetailActivity.class);
                    intent.putExtra("job_id", jobMultiItemEntity.getJob_id());
                    mContext.startActivity(intent);
                }
            };
            holder.bindData(jobMultiItemEntity);

        } else if (type == JobDetailMultiItemEnum.TYPE_AD.getItemType()) {

            final JobDetailAdMultiItemEntity adEntity = (JobDetailAdMultiItemEntity) item;
            ImageView imageViewAd = (ImageView) helper.getView(R.id.image_view_ad);
            // The height comes from AppUtil.getViewHeight with 375.0, 75 and the screen width. It
            // is set before Glide loads the image, so the row is already sized while the image is
            // fetched.
            imageViewAd.getLayoutParams().height = AppUtil.getViewHeight(375.0, 75, AppUtil.getWidthPixels());

            GlideUtil.load(mContext, adEntity.getImgurl(), imageViewAd);
            imageViewAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While FastClick reports a rapid repeat tap, the tap is dropped so the link
                    // is not opened twice.
                    if (FastClick.isFastClick()) {
                        return;
                    }

                    // Link type, url, title and ad id all come from the ad entity. The remaining
                    // arguments are fixed for this banner.
                    new HandleLinkJump().jump(mContext, adEntity.getLink_type(), adEntity.getLinkurl(), adEntity.getTitle(), adEntity.getAd_id(), false, "-1", 0, null);
                }
            });

        } else if (type == JobDetailMultiItemEnum.TYPE_REMINDER.getItemType()) {

            // The reminder row is bound with the job id held since construction.
            JobReminderViewHolder holder = new JobReminderViewHolder(helper.itemView);
            holder.bindData(mJobId);
        }
    }
}
