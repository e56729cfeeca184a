/*
 * Multi-type list adapter mixing job rows with an education bar row. The constructor ties each
 * item type to its layout, and convert branches on type. Job rows are bound through JobViewHolder,
 * whose click reaches the abstract onJobItemClick. A tap on the education bar opens H5Activity
 * with the degree ad link taken from AppUtil.getTotalParams.
 */
package com.zalvarel.Job365.adapter;

import android.content.Intent;
import android.view.View;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.H5Activity;
import com.zalvarel.Job365.entity.EduBarMultiItemEntity;
import com.zalvarel.Job365.entity.JobMultiItemEntity;
import com.zalvarel.Job365.entity.TotalParamsEntity;
import com.zalvarel.Job365.enums.HomeMultiItemEnum;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.viewholder.JobViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 职位适配器
 */

public abstract class JobAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public JobAdapter(List<MultiItemEntity> data) {
        super(data);
        // Each item type that convert handles is registered here with its layout.
        addItemType(HomeMultiItemEnum.TYPE_JOB.getItemType(), R.layout.item_search_job);
        addItemType(HomeMultiItemEnum.TYPE_EDU_BAR.getItemType(), R.layout.item_edu_bar);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemType = item.getItemType();
        if (itemType == HomeMultiItemEnum.TYPE_JOB.getItemType()) {
            final JobMultiItemEntity jobMultiItemEntity = (JobMultiItemEntity) item;

            // A new JobViewHolder wraps the recycled itemView on each bind. Its anonymous override
            // routes clicks to onJobItemClick with this row's entity.
            JobViewHolder holder = new JobViewHolder(helper.itemView) {

                @Override
                public void onItemClick() {
                    JobAdapter.this.onJobItemClick(jobMultiItemEntity);

                }
            };
            holder.bindData(jobMultiItemEntity);

        } else if (itemType == HomeMultiItemEnum.TYPE_EDU_BAR.getItemType()) {
            EduBarMultiItemEntity eduBarMultiItemEntity = (EduBarMultiItemEntity) item;
            helper.setText(R.id.title, eduBarMultiItemEntity.getTitle());
            helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TotalParamsEntity totalParamsEntity = AppUtil.getTotalParams();
                    // Without total params there is no link, so the tap does nothing.
                    if (totalParamsEntity == null) {
                        return;
                    }

                    // The degree ad link is passed to AppUtil.getH5UrlAdd together with the key
                    // client and the value 7.
                    String url = AppUtil.getH5UrlAdd(totalParamsEntity.getDegree_ad().getLink_url(), "client", "7");
                    // The tapped view's context is used to start the screen.
                    Intent intent = new Intent(v.getContext(), H5Activity.class);
                    intent.putExtra("url", url);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * 职位item（不是学历提升板块）
     *
     * @param jobMultiItemEntity
     */
    public abstract void onJobItemClick(JobMultiItemEntity jobMultiItemEntity);
}
