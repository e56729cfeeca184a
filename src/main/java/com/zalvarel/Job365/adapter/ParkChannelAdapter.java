/*
 * Binds a park channel list with two row kinds: one header picture row and company rows. The
 * header image gets its height from AppUtil.getViewHeight and is loaded by Glide with disk and
 * memory caching turned off. Company rows go through bindData, which shows the company name,
 * license and mode badges, job count, welfare tags (via bindWelfareData) and up to three job
 * slots. Clicks build intents carrying company_id or job_id for CompanyDetailActivity or
 * JobDetailActivity. Because rows are recycled, each view's visibility is set in every branch
 * rather than only shown.
 */
package com.zalvarel.Job365.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.CompanyDetailActivity;
import com.zalvarel.Job365.activity.JobDetailActivity;
import com.zalvarel.Job365.entity.ParkChannelJobEntity;
import com.zalvarel.Job365.entity.ParkChannelMultiItemEntity;
import com.zalvarel.Job365.enums.ParkChannelEnum;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.view.LabelSingleLineLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ParkChannelAdapter extends BaseMultiItemQuickAdapter<ParkChannelMultiItemEntity, BaseViewHolder> {

    /**
     * Only checked for null before the header image load; the Glide call and the intents use the
     * inherited mContext, not this field.
     */
    private Activity mActivity;

    public ParkChannelAdapter(List<ParkChannelMultiItemEntity> data, Activity activity) {
        super(data);
        mActivity = activity;

        addItemType(ParkChannelEnum.TYPE_HEAD_PICTURE.getItemType(), R.layout.item_park_channel_head);
        addItemType(ParkChannelEnum.TYPE_ITEM.getItemType(), R.layout.item_park_channel);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkChannelMultiItemEntity item) {
        int itemType = item.getItemType();
        if (itemType == ParkChannelEnum.TYPE_HEAD_PICTURE.getItemType()) {
            ImageView imageViewHead = helper.getView(R.id.image_view_head);
            ViewGroup.LayoutParams layoutParams = imageViewHead.getLayoutParams();
            // Only the height is changed; the width stays as the layout defines it.
            layoutParams.height = AppUtil.getViewHeight(750.0, 270);
            // Any exception raised while building the Glide request is swallowed, so a failed load
            // leaves the row bound without its picture instead of crashing. With caching off, the
            // picture is fetched again on every bind.
            try {
                if (mActivity != null) {
                    Glide.with(mContext)
                            .load(item.getHeaderimg_url())
                            .dontTransform()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(imageViewHead);
                }
            } catch (Exception e) {
            }
        } else if (itemType == ParkChannelEnum.TYPE_ITEM.getItemType()) {
            View view = helper.itemView;
            // bindData is public and needs only a view holding the company row ids, so it can be
            // reused outside convert.
            bindData(view, item);
        }
    }

    public void bindData(View itemView, ParkChannelMultiItemEntity companyEntity) {
        final ParkChannelMultiItemEntity finalCompanyEntity = companyEntity;
        String brief_name = companyEntity.getBrief_name();
        // The brief name wins when it is non-empty; e.g. brief_name "" or null with companyname
        // "X" shows "X".
        String name = TextUtils.isEmpty(brief_name) ? companyEntity.getCompanyname() : brief_name;
        ((TextView) itemView.findViewById(R.id.text_view_company_name)).setText(name);
        // 企业资质
        if ("2".equals(companyEntity.getLicense_state())) {
            // The license icon shows only for license_state "2"; any other value, null included,
            // hides it with GONE.
            itemView.findViewById(R.id.icon_text_view_license_state).setVisibility(View.VISIBLE);
        } else {
            itemView.findViewById(R.id.icon_text_view_license_state).setVisibility(View.GONE);
        }
        String mode = companyEntity.getMode();
        TextView textViewMode = itemView.findViewById(R.id.icon_text_view_mode);
        // Mode "3" shows the hot badge in one colour and "4" the anxious badge in another; null or
        // any other value hides the badge, so a recycled row never keeps a stale badge.
        if ("3".equals(mode)) {
            textViewMode.setVisibility(View.VISIBLE);
            textViewMode.setText(R.string.icon_text_hot);
            textViewMode.setTextColor(mContext.getResources().getColor(R.color.color_fea714));
        } else if ("4".equals(mode)) {
            textViewMode.setVisibility(View.VISIBLE);
            textViewMode.setText(R.string.icon_text_anxious);
            textViewMode.setTextColor(mContext.getResources().getColor(R.color.color_ed4955));
        } else {
            textViewMode.setVisibility(View.GONE);
        }

        ((TextView) itemView.findViewById(R.id.text_view_jobs_count)).setText(companyEntity.getJobs_count() + "个职位");
        // 福利待遇
        bindWelfareData(itemView, companyEntity);
        // Three index-aligned arrays: slot i uses layoutAppointment[i], textViewAppointment[i] and
        // textViewSalary[i], which limits a row to three job slots.
        int[] layoutAppointment = {R.id.layout_appointment_1, R.id.layout_appointment_2, R.id.layout_appointment_3};
        int[] textViewAppointment = {R.id.text_view_appointment_1, R.id.text_view_appointment_2, R.id.text_view_appointment_3};
        int[] textViewSalary = {R.id.text_view_salary_1, R.id.text_view_salary_2, R.id.text_view_salary_3};
        List<ParkChannelJobEntity> jobsEntity = companyEntity.getJobs();
        // With no job list, every slot and the view-all link are hidden.
        if (jobsEntity == null) {
            itemView.findViewById(R.id.layout_view_all).setVisibility(View.GONE);
            for (int i = 0; i < layoutAppointment.length; i++) {
                itemView.findViewById(layoutAppointment[i]).setVisibility(View.GONE);
            }
        } else {
            // 招聘信息
            if (jobsEntity.size() < 4) {
                // A list of 0 to 3 jobs fills one slot per job; e.g. 2 jobs fill slots 0 and 1,
                // and the loop below hides slot 2. Exactly 3 jobs fill all slots with no view-all
                // link.
                for (int i = 0; i < jobsEntity.size(); i++) {
                    // A final copy is needed so the click listener can capture it; appointment and
                    // salary are turned into text with + "", so a null value shows as "null".
                    final ParkChannelJobEntity parkChannelJobEntity = jobsEntity.get(i);
                    ((TextView) itemView.findViewById(textViewAppointment[i])).setText(parkChannelJobEntity.getAppointment() + "");
                    ((TextView) itemView.findViewById(textViewSalary[i])).setText(parkChannelJobEntity.getSalary() + "");
                    itemView.findViewById(layoutAppointment[i]).setVisibility(View.VISIBLE);
                    itemView.findViewById(layoutAppointment[i]).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 打开职位详情
                            startJobDetailActivity(parkChannelJobEntity);
                        }
                    });
                }
                // Hides slots left visible by an earlier bind of this recycled view.
                for (int i = jobsEntity.size(); i < layoutAppointment.length; i++) {
                    itemView.findViewById(layoutAppointment[i]).setVisibility(View.GONE);
                }
                itemView.findViewById(R.id.layout_view_all).setVisibility(View.GONE);
            } else {
                // Four or more jobs: only the first three are shown; e.g. with 5 jobs, jobs 3 and
                // 4 are reachable only through the view-all link, which opens the company details.
                for (int i = 0; i < 3; i++) {
                    final ParkChannelJobEntity parkChannelJobEntity = jobsEntity.get(i);
                    ((TextView) itemView.findViewById(textViewAppointment[i])).setText(parkChannelJobEntity.getAppointment() + "");
                    ((TextView) itemView.findViewById(textViewSalary[i])).setText(parkChannelJobEntity.getSalary() + "");
                    itemView.findViewById(layoutAppointment[i]).setVisibility(View.VISIBLE);
                    itemView.findViewById(layoutAppointment[i]).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 打开职位详情
                            startJobDetailActivity(parkChannelJobEntity);
                        }
                    });
                }
                itemView.findViewById(R.id.layout_view_all).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.layout_view_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 打开企业详情
                        startCompanyDetailActivity(finalCompanyEntity);
                    }
                });
            }
        }
        // The company area opens company details whether or not jobs are present.
        itemView.findViewById(R.id.item_company).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开企业详情
                startCompanyDetailActivity(finalCompanyEntity);
            }
        });
    }

    private void startCompanyDetailActivity(ParkChannelMultiItemEntity entity) {
        Intent companyDetailIntent = new Intent(mContext, CompanyDetailActivity.class);
        // The detail screen reads the id from the "company_id" extra.
        companyDetailIntent.putExtra("company_id", entity.getCompany_id());
        mContext.startActivity(companyDetailIntent);
    }

    private void startJobDetailActivity(ParkChannelJobEntity item) {
        Intent jobDetailIntent = new Intent(mContext, JobDetailActivity.class);
        // The detail screen reads the id from the "job_id" extra.
        jobDetailIntent.putExtra("job_id", item.getJob_id());
        mContext.startActivity(jobDetailIntent);
    }


    // 公司福利
    private void bindWelfareData(View view, ParkChannelMultiItemEntity parkChannelMultiItemEntity) {
        // 组件布局的参数：宽高，这里用的都是warp_content
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Made visible and cleared on every bind, because a recycled row would otherwise keep the
        // previous company's tags and might stay hidden.
        LabelSingleLineLayout labelSingleLineLayout = view.findViewById(R.id.label_single_line_layout);
        labelSingleLineLayout.setVisibility(View.VISIBLE);
        labelSingleLineLayout.removeAllViews();
        Resources resources = mContext.getResources();
        boolean isAddedView = false;
        // getCompanybenefit must return a non-null list, since the enhanced for loop throws
        // NullPointerException on null.
        for (String datum : parkChannelMultiItemEntity.getCompanybenefit()) {
            isAddedView = true;
            // Inflated with a null root, so the shared margin params passed to addView set the
            // tag's size; the same params object is reused for every tag and the footer.
            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.text_view_welfare, null, false);
            tv.setText(datum);                                              // 福利文本
            tv.setTextColor(resources.getColor(R.color.color_33bbae));   // 绿色
            tv.setBackgroundResource(R.drawable.btn_side_company_welfare);
            labelSingleLineLayout.addView(tv, margin);
        }
        // The footer is added only after at least one tag; an empty benefit list hides the whole
        // label layout instead.
        if (isAddedView) {  // 有标签
            View viewLabelEnd = LayoutInflater.from(mContext).
                    inflate(R.layout.view_label_end, null, false);
            labelSingleLineLayout.addFootView(viewLabelEnd, margin);    // 最后一个标签后面添加动态三个省略
        } else {
            labelSingleLineLayout.setVisibility(View.GONE);
        }
    }

}
