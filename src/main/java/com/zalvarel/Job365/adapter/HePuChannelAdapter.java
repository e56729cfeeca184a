/*
 * Abstract multi-type adapter for the HePu channel feed. It shows a banner, a flipping "just
 * updated" notice, a pager of featured enterprises, a hot-jobs header and job rows. `convert`
 * switches on item type. The adapter keeps the banner and enterprise holders, so they are
 * destroyed before being replaced and again in `destroyBannerPlayer`. It also remembers the header
 * container, so the subclass-supplied header view can be detached and reattached through
 * `removeHeadViewOnAdapter` and `addHeadViewOnAdapter`. Subclasses provide the header view and the
 * hook that detaches it from the activity.
 */
package com.zalvarel.Job365.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.CompanyDetailActivity;
import com.zalvarel.Job365.activity.JobDetailActivity;
import com.zalvarel.Job365.entity.HePuBannerMultiItemEntity;
import com.zalvarel.Job365.entity.HePuEnterpriseMultiItemEntity;
import com.zalvarel.Job365.entity.HePuJobTypeEntity;
import com.zalvarel.Job365.entity.HePuNewRecruitEntity;
import com.zalvarel.Job365.entity.JobMultiItemEntity;
import com.zalvarel.Job365.entity.NewRecruitMultiItemEntity;
import com.zalvarel.Job365.enums.HePuMultiItemEnum;
import com.zalvarel.Job365.enums.HomeMultiItemEnum;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.GlideUtil;
import com.zalvarel.Job365.viewholder.HomeBannerViewHolder;
import com.zalvarel.Job365.viewholder.HuPuBannerViewHolder;
import com.zalvarel.Job365.viewholder.JobViewHolder;
import com.zalvarel.sdk.util.DisplayUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * <pre>
 *     desc   : HePu 频道
 * </pre>
 */
public abstract class HePuChannelAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Only the most recently bound banner holder is kept; `convert` destroys the old one before
     * creating a new one.
     */
    private HomeBannerViewHolder mHomeBannerViewHolder;
    private HuPuBannerViewHolder mHuPuBannerViewHolder;
    private int mTextWidthRecruit;
    /**
     * Set in the constructor and used for inflation, image loading and starting activities.
     */
    private Context mContext;
    private HePuJobTypeEntity mHePuJobTypeEntity;
    private LinearLayout mLayoutHePuJobHead;

    public HePuChannelAdapter(List<MultiItemEntity> data, HePuJobTypeEntity hePuJobTypeEntity, Context context) {
        super(data);
        mContext = context;
        mHePuJobTypeEntity = hePuJobTypeEntity;

        int width = AppUtil.getWidthPixels();
        // Width of one line of recruit text: screen width minus a margin converted from dp. For
        // example, a 1080 px screen with a 345 px margin gives 735 px per line and a two-line
        // limit of 1470 px.
        mTextWidthRecruit = width - DisplayUtils.dp2px(mContext, AppUtil.getStringDimen(mContext, R.string.string_dimen_115));
        // 数据类型
        addItemType(HePuMultiItemEnum.TYPE_BANNER.getItemType(), R.layout.item_banner);
        addItemType(HePuMultiItemEnum.TYPE_NEW_RECRUIT.getItemType(), R.layout.item_new_recruit);
        addItemType(HePuMultiItemEnum.TYPE_ENTERPRISE.getItemType(), R.layout.item_he_pu_enterprise);
        addItemType(HePuMultiItemEnum.TYPE_JOB_HEAD.getItemType(), R.layout.adapter_item_he_pu_job_head);
        // Job rows use `HomeMultiItemEnum`'s type value, which must differ from the four HePu
        // types for dispatch in `convert` to work.
        addItemType(HomeMultiItemEnum.TYPE_JOB.getItemType(), R.layout.item_search_job);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemType = item.getItemType();
        if (itemType == HePuMultiItemEnum.TYPE_BANNER.getItemType()) {
            //start - 轮播
            HePuBannerMultiItemEntity hePuBannerMultiItemEntity = (HePuBannerMultiItemEntity) item;
            if (mHomeBannerViewHolder != null) {
                mHomeBannerViewHolder.destroy();
            }
            mHomeBannerViewHolder = new HomeBannerViewHolder(helper.itemView);
            int widthPixels = AppUtil.getWidthPixels();
            // Banner height keeps a 750:200 ratio to the screen width; 1080 px wide gives
            // 1080*200/750 = 288 px. Multiplying first avoids integer truncation of 200/750 to
            // zero.
            mHomeBannerViewHolder.bindData(hePuBannerMultiItemEntity.getHomeBannerEntityList(), false, widthPixels * 200 / 750);
            // end - 轮播
        } else if (itemType == HePuMultiItemEnum.TYPE_NEW_RECRUIT.getItemType()) {
            // start - 刚刚更新
            NewRecruitMultiItemEntity newRecruitMultiItemEntity = (NewRecruitMultiItemEntity) item;
            final List<HePuNewRecruitEntity> hePuNewRecruitEntityList = newRecruitMultiItemEntity.getHePuNewRecruitEntityList();
            // A null or empty list returns early and leaves the flipper with whatever views an
            // earlier bind added.
            if (hePuNewRecruitEntityList == null || hePuNewRecruitEntityList.size() <= 0) {
                return;
            }
            ViewFlipper viewFlipper = helper.getView(R.id.view_flipper);
            // Cleared before rebuilding so rebinding does not duplicate the notices.
            viewFlipper.removeAllViews();
            for (final HePuNewRecruitEntity hePuNewRecruitEntity : hePuNewRecruitEntityList) {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_new_recruit_content, null);
                ImageView imageViewLogo = itemView.findViewById(R.id.image_view_logo);
                GlideUtil.load(mContext,
                        hePuNewRecruitEntity.getLogo_url(),
                        imageViewLogo);
                // The brief name is preferred; the full company name is used when it is null or
                // empty.
                String name = TextUtils.isEmpty(hePuNewRecruitEntity.getBrief_name()) ? hePuNewRecruitEntity.getCompanyname() : hePuNewRecruitEntity.getBrief_name();
                List<HePuNewRecruitEntity.Jobs> jobs = hePuNewRecruitEntity.getJobs();

                // Greedily adds job titles while the whole sentence, including the next title and
                // the count tail, still fits in two lines. It stops at the first title that
                // overflows, so if the first one does not fit, no titles are listed.
                String appointmentString = "";
                int i = 0;
                for (i = 0; i < jobs.size(); i++) {
                    Paint paint = AppUtil.getPaintText(mContext, AppUtil.getStringDimen(mContext, R.string.string_dimen_14));
                    // The measured string already includes the trailing "、等N个职位信息", so the final
                    // sentence is sized with its real tail.
                    float textWidth = AppUtil.getPaintTextWidthPx(paint, name + "刚刚更新了" + appointmentString + jobs.get(i).getAppointment() + "、等" + hePuNewRecruitEntity.getJobs_count() + "个职位信息");
                    if (textWidth > mTextWidthRecruit * 2) { // 只显示两行
                        break;
                    }
                    appointmentString += jobs.get(i).getAppointment() + "、";
                }
                // The accumulated titles end with "、", which `removeLast` trims. The name and the
                // job count get their own colors through font tags parsed by `Html.fromHtml`.
                String contentHTML = ""
                        + "<font color='#33bbae'>" + name + "</font>"
                        + "刚刚更新了"
                        + AppUtil.removeLast(appointmentString, "、")
                        + "等<font color='#ed4955'>" + hePuNewRecruitEntity.getJobs_count() + "</font>" + "个职位信息";
                ((TextView) itemView.findViewById(R.id.text_view_content)).setText(Html.fromHtml(contentHTML));

                // Each flipper child captures its own entity, so a tap opens the company whose
                // notice is currently shown.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CompanyDetailActivity.class);
                        intent.putExtra("company_id", hePuNewRecruitEntity.getCompany_id());
                        mContext.startActivity(intent);
                    }
                });

                viewFlipper.addView(itemView);
            }
            // 循环滚动
            if (hePuNewRecruitEntityList.size() > 1) {
                viewFlipper.startFlipping();
            }
            // end - 刚刚更新
        } else if (itemType == HePuMultiItemEnum.TYPE_ENTERPRISE.getItemType()) {
            // start - 精选企业
            HePuEnterpriseMultiItemEntity enterprise = (HePuEnterpriseMultiItemEntity) item;
            // Same replace pattern as the banner: the previous enterprise holder is destroyed
            // before a new one takes this row.
            if (mHuPuBannerViewHolder != null) {
                mHuPuBannerViewHolder.destroy();
            }
            mHuPuBannerViewHolder = new HuPuBannerViewHolder(helper.itemView);
            mHuPuBannerViewHolder.bindData(enterprise.getEnterprise());
            // end - 精选企业
        } else if (itemType == HePuMultiItemEnum.TYPE_JOB_HEAD.getItemType()) {
            // start - 热招职位
            removeHeadViewOnActivity();
            // Remembered so the header can later be removed or re-added; only the most recently
            // bound header row is tracked.
            mLayoutHePuJobHead = helper.getView(R.id.adapter_item_he_pu_job_head);
            mLayoutHePuJobHead.removeAllViews();
            mLayoutHePuJobHead.addView(getHePuJobHeadView());
            // end - 热招职位
        } else if (itemType == HomeMultiItemEnum.TYPE_JOB.getItemType()) {
            // start - 精选职位
            final JobMultiItemEntity jobMultiItemEntity = (JobMultiItemEntity) item;
            // A new anonymous holder is created per bind; its `onItemClick` opens
            // `JobDetailActivity` with this row's job id under "job_id".
            new JobViewHolder(helper.itemView) {
                @Override
                public void onItemClick() {
                    Intent intent = new Intent(HePuChannelAdapter.this.mContext, JobDetailActivity.class);
                    intent.putExtra("job_id", jobMultiItemEntity.getJob_id());
                    HePuChannelAdapter.this.mContext.startActivity(intent);
                }
            }.bindData(jobMultiItemEntity);
            // end - 精选职位
        }
    }

    /**
     * 从界面中移除
     */
    public abstract void removeHeadViewOnActivity();

    /**
     * 从列表中移除
     */
    public void removeHeadViewOnAdapter() {
        // Does nothing until a header row has been bound at least once.
        if (mLayoutHePuJobHead != null) {
            mLayoutHePuJobHead.removeAllViews();
        }
    }

    /**
     * Unlike the bind path, this does not call `removeHeadViewOnActivity`, so a header view still
     * attached in the activity must be detached by the caller first.
     */
    public void addHeadViewOnAdapter() {
        if (mLayoutHePuJobHead != null) {
            mLayoutHePuJobHead.removeAllViews();
            mLayoutHePuJobHead.addView(getHePuJobHeadView());
        }
    }

    /**
     * 停止播放
     */
    public void destroyBannerPlayer() {
        // Either holder may be null if its row was never bound, hence the separate checks.
        if (mHomeBannerViewHolder != null) {
            mHomeBannerViewHolder.destroy();
        }
        if (mHuPuBannerViewHolder != null) {
            mHuPuBannerViewHolder.destroy();
        }
    }

    /**
     * 获取HeadView
     */
    public abstract View getHePuJobHeadView();
}
