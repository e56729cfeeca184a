/*
 * Builds a job fair detail page as a multi-type list: poster, time and address, a horizontal strip
 * of scene photos, a joined-count summary, and rows for companies taking part. convert casts each
 * item by its type. Company rows go through bindData, which fills name, hot or urgent marker,
 * license badge, up to two job names and the booth seat, and calls bindWelfareData for the benefit
 * labels.
 */
package com.zalvarel.Job365.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.CompanyDetailActivity;
import com.zalvarel.Job365.entity.JobFairCompanyMultiItemEntity;
import com.zalvarel.Job365.entity.JobFairJoinInfoMultiItemEntity;
import com.zalvarel.Job365.entity.JobFairPosterImgMultiItemEntity;
import com.zalvarel.Job365.entity.JobFairSceneImgMultiItemEntity;
import com.zalvarel.Job365.entity.JobFairTimeAddressMultiItemEntity;
import com.zalvarel.Job365.enums.JobFairDetailMultiItemEnum;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.view.LabelSingleLineLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 描述：招聘会详情适配器
 */
public class JobFairDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public JobFairDetailAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(JobFairDetailMultiItemEnum.TYPE_POSTER_IMG.getItemType(), R.layout.item_job_fair_poster_img);
        addItemType(JobFairDetailMultiItemEnum.TYPE_TIME_ADDRESS.getItemType(), R.layout.item_job_fair_time_address);
        addItemType(JobFairDetailMultiItemEnum.TYPE_REAL_SCENE_IMG.getItemType(), R.layout.item_job_fair_scene_img);
        addItemType(JobFairDetailMultiItemEnum.TYPE_JOIN_INFO.getItemType(), R.layout.item_job_fair_join_info);
        addItemType(JobFairDetailMultiItemEnum.TYPE_ITEM.getItemType(), R.layout.item_job_fair);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item.getItemType() == JobFairDetailMultiItemEnum.TYPE_POSTER_IMG.getItemType()) {
            ImageView imageView = (ImageView) helper.getView(R.id.image_view);
            // The height is set from AppUtil.getViewHeight with 750.0 and 370 before the image
            // loads.
            imageView.getLayoutParams().height = AppUtil.getViewHeight(750.0, 370);

            JobFairPosterImgMultiItemEntity posterImgEntity = (JobFairPosterImgMultiItemEntity) item;
            // Load errors are swallowed so a failed poster does not break the bind.
            // DiskCacheStrategy.NONE keeps the poster out of Glide's disk cache, and dontAnimate
            // drops the fade-in.
            try {
                Glide.with(mContext).load(posterImgEntity.getWap_poster_img())
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
            } catch (Exception e) {
            }


        } else if (item.getItemType() == JobFairDetailMultiItemEnum.TYPE_TIME_ADDRESS.getItemType()) {
            JobFairTimeAddressMultiItemEntity timeAddressEntity = (JobFairTimeAddressMultiItemEntity) item;
            // Dates are split on dashes into at least three parts, and startDate must be non-null
            // because equals is called on it.
            String startDate = timeAddressEntity.getStart_date();
            String endDate = timeAddressEntity.getEnd_date();
            String startTime = timeAddressEntity.getStart_time();
            String endTime = timeAddressEntity.getEnd_time();

            String time = "";
            // On a single day, parts y-m-d become "m月d日" plus two spaces, and the times follow.
            if (startDate.equals(endDate)) {
                //同一天
                String[] startDateArr = startDate.split("-");
                if (startDateArr.length > 2) {
                    time = startDateArr[1] + "月" + startDateArr[2] + "日" + "  ";
                }
            } else {
                //开始日期与结束日期不为同一天
                String arr1[] = startDate.split("-");
                // Across days the result is "m1月d1日-m2月d2日" plus two spaces. Any date with fewer
                // than three parts is left out.
                String arr2[] = endDate.split("-");
                if (arr1.length > 2) {
                    time = arr1[1] + "月" + arr1[2] + "日";
                }

                if (arr2.length > 2) {
                    time += "-" + arr2[1] + "月" + arr2[2] + "日" + "  ";
                }
            }
            // The times are appended with a dash in every case, so empty times still leave a lone
            // "-".
            time += startTime + "-" + endTime;

            helper.setText(R.id.text_view_address, timeAddressEntity.getAddress())
                    .setText(R.id.text_view_time, time);
            helper.getView(R.id.layout_address).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //招聘会地址

                }
            });

        } else if (item.getItemType() == JobFairDetailMultiItemEnum.TYPE_REAL_SCENE_IMG.getItemType()) {
            final JobFairSceneImgMultiItemEntity sceneImgEntity = (JobFairSceneImgMultiItemEntity) item;
            // The scene strip is set up only when at least one photo exists. Each bind creates a
            // new horizontal layout manager and a new JobFairSceneImgAdapter.
            if (sceneImgEntity != null && sceneImgEntity.getSpot_img().size() > 0) {
                RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycler_view);
                LinearLayoutManager noSearchLinearLayoutManager = new LinearLayoutManager(mContext);
                noSearchLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(noSearchLinearLayoutManager);
                recyclerView.setAdapter(new JobFairSceneImgAdapter(R.layout.item_job_fair_scene, sceneImgEntity.getSpot_img()) {
                    @Override
                    public void onPictureClick(List<String> imageList, int position) {
                    }
                });
            }
        } else if (item.getItemType() == JobFairDetailMultiItemEnum.TYPE_JOIN_INFO.getItemType()) {
            JobFairJoinInfoMultiItemEntity joinInfoEntity = (JobFairJoinInfoMultiItemEntity) item;
            // Html.fromHtml renders the font tags, so each count and its unit are colored inside
            // the sentence.
            helper.setText(R.id.text_view_join, Html.fromHtml("已经有<font color='#33bbae'>" + joinInfoEntity.getCompanys_count() + "家</font>企业报名参会，总共<font color='#33bbae'>" + joinInfoEntity.getJobs_count() + "个</font>职位等着你"));
        } else if (item.getItemType() == JobFairDetailMultiItemEnum.TYPE_ITEM.getItemType()) {//参会企业
            final JobFairCompanyMultiItemEntity companyEntity = (JobFairCompanyMultiItemEntity) item;
            bindData(helper.itemView, companyEntity);
        }
    }

    public void bindData(View itemView, final JobFairCompanyMultiItemEntity companyEntity) {
        // The brief name is preferred; the full company name is used when the brief name is null
        // or empty.
        String companyName = companyEntity.getBrief_name();
        if (TextUtils.isEmpty(companyName)) {
            companyName = companyEntity.getCompanyname();
        }
        TextView textViewCompanyName = (TextView) itemView.findViewById(R.id.text_view_company_name);
        textViewCompanyName.setText(companyName);

        //热门、急聘标识
        String mode = companyEntity.getMode();
        TextView iconTextViewMore = (TextView) itemView.findViewById(R.id.icon_text_view_mode);
        // Mode 3 shows the hot icon and mode 4 the urgent icon, each in its own color. Any other
        // mode, or null, hides the icon.
        if ("3".equals(mode)) {
            iconTextViewMore.setVisibility(View.VISIBLE);
            iconTextViewMore.setText(R.string.icon_text_hot);
            iconTextViewMore.setTextColor(mContext.getResources().getColor(R.color.color_fea714));
        } else if ("4".equals(mode)) {
            iconTextViewMore.setVisibility(View.VISIBLE);
            iconTextViewMore.setText(R.string.icon_text_anxious);
            iconTextViewMore.setTextColor(mContext.getResources().getColor(R.color.color_ed4955));
        } else {
            iconTextViewMore.setVisibility(View.GONE);
        }

        //执照是否认证
        String licenseState = companyEntity.getLicense_state();
        // Only license state 2 shows the verified badge.
        if ("2".equals(licenseState)) {
            itemView.findViewById(R.id.icon_text_view_license_state).setVisibility(View.VISIBLE);
        } else {
            itemView.findViewById(R.id.icon_text_view_license_state).setVisibility(View.GONE);
        }

        //公司福利
        bindWelfareData(itemView, companyEntity);

        itemView.findViewById(R.id.item_job).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CompanyDetailActivity.class);
                intent.putExtra("company_id", companyEntity.getCompany_id());
                mContext.startActivity(intent);
            }
        });

        List<String> jobs = companyEntity.getJobs();
        // The loop appends each name with "、" and breaks after index 1, so at most two names are
        // shown. With jobs A, B and C it builds "A、B、", which is passed to AppUtil.removeLast with
        // the separator, and the text reads "在招：A、B等3个职位" with the full count.
        if (jobs != null && jobs.size() > 0) {
            itemView.findViewById(R.id.layout_job).setVisibility(View.VISIBLE);
            String job = "";
            for (int i = 0; i < jobs.size(); i++) {
                job += jobs.get(i) + "、";
                if (i == 1) {
                    break;
                }
            }
            job = AppUtil.removeLast(job, "、");
            TextView textViewJob = (TextView) itemView.findViewById(R.id.text_view_job);
            textViewJob.setText("在招：" + job + "等" + jobs.size() + "个职位");
        } else {
            itemView.findViewById(R.id.layout_job).setVisibility(View.GONE);
        }

        // The seat value is prefixed with the booth label.
        TextView textViewSeat = (TextView) itemView.findViewById(R.id.text_view_seat);
        textViewSeat.setText("展位" + companyEntity.getSeat());
    }

    private void bindWelfareData(View itemView, JobFairCompanyMultiItemEntity companyEntity) {
        // One MarginLayoutParams instance is shared by every label and by the footer view.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LabelSingleLineLayout labelSingleLineLayout = itemView.findViewById(R.id.label_single_line_layout);
        labelSingleLineLayout.setVisibility(View.VISIBLE);
        // Recycled rows still hold the labels of earlier binds, so they are cleared before new
        // ones are added.
        labelSingleLineLayout.removeAllViews();
        Resources resources = mContext.getResources();

        boolean showLabelEnd = false;
        // The benefit list must be non-null for the for-each loop.
        List<String> joblabel = companyEntity.getCompanybenefit();
        for (String label : joblabel) {
            TextView textViewWelfare = (TextView) LayoutInflater.from(mContext).inflate(R.layout.text_view_welfare, null, false);
            textViewWelfare.setText(label);
            textViewWelfare.setTextColor(resources.getColor(R.color.color_30bcac));
            textViewWelfare.setBackgroundResource(R.drawable.btn_side_company_welfare);
            labelSingleLineLayout.addView(textViewWelfare, marginLayoutParams);
            showLabelEnd = true;
        }

        // The footer view is added only after at least one label. With an empty benefit list the
        // whole layout is hidden instead.
        if (showLabelEnd) {
            View viewLabelEnd = LayoutInflater.from(mContext).inflate(R.layout.view_label_end, null, false);
            labelSingleLineLayout.addFootView(viewLabelEnd, marginLayoutParams);
        } else {
            labelSingleLineLayout.setVisibility(View.GONE);
        }
    }
}
