/*
 * Fills the header item of a job detail list: view count, salary, time, head count, an ended-job
 * badge, company card with shadow and logo, other open positions, experience, schooling, area, job
 * style, company name, welfare labels, contact and the description and requirement sections. The
 * data comes from one JobDetailJobMultiItemEntity, with lookup tables from
 * AppUtil.getTotalParams(). bindData sets each view from that entity and delegates the welfare
 * labels to bindWelfareData. Because the holder is reused, most optional views are set both to
 * VISIBLE and to GONE on their branches, so an earlier item's state does not carry over.
 */
package com.zalvarel.Job365.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.CompanyDetailActivity;
import com.zalvarel.Job365.entity.CompanyDetailEntity;
import com.zalvarel.Job365.entity.JobContactEntity;
import com.zalvarel.Job365.entity.JobDetailJobMultiItemEntity;
import com.zalvarel.Job365.entity.JobDetailOtherJobMultiItemEntity;
import com.zalvarel.Job365.entity.TotalParamsEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.GlideUtil;
import com.zalvarel.Job365.view.LabelSingleLineLayout;
import com.zalvarel.sdk.util.DisplayUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sxu.shadowdrawable.ShadowDrawable;

import java.util.List;
import java.util.Map;

public class JobDetailJobViewHolder extends BaseViewHolder {
    /**
     * Taken from the item view in the constructor. It is used for resources, image loading and
     * starting the company detail screen.
     */
    private Context mContext;

    public JobDetailJobViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    /**
     * Can be called again on the same holder with another entity. Each click listener below
     * captures this entity, so rebinding replaces them with listeners for the new item.
     */
    public void bindData(final JobDetailJobMultiItemEntity jobDetailJobMultiItemEntity) {
        TextView textViewPV = itemView.findViewById(R.id.text_view_pv);
        // The view count is shown followed by a fixed suffix.
        textViewPV.setText(jobDetailJobMultiItemEntity.getPv() + "人看过");

        ((TextView) itemView.findViewById(R.id.text_view_appointment)).setText(jobDetailJobMultiItemEntity.getAppointment());

        ((TextView) itemView.findViewById(R.id.text_view_salary)).setText(jobDetailJobMultiItemEntity.getSalary());
        ((TextView) itemView.findViewById(R.id.text_view_time)).setText(jobDetailJobMultiItemEntity.getCttime());

        TextView textViewMinBasicsalary = itemView.findViewById(R.id.text_view_min_basicsalary);
        final String min_basicsalary = jobDetailJobMultiItemEntity.getMin_basicsalary();
        // A null or empty minimum basic salary hides the view instead of showing a blank line.
        if (!TextUtils.isEmpty(min_basicsalary)) {
            textViewMinBasicsalary.setVisibility(View.VISIBLE);
            textViewMinBasicsalary.setText("" + min_basicsalary);
        } else {
            textViewMinBasicsalary.setVisibility(View.GONE);
        }

        // The head count text is the number plus a suffix, for example "3" becomes "3人". The value
        // "0" is replaced by a fixed word. The result is only written into text_view_man_num
        // further down, after the company click listener is set.
        String man_num = jobDetailJobMultiItemEntity.getMan_num();
        String manNum = man_num + "人";
        if ("0".equals(man_num)) {
            manNum = "若干";
        }

        View viewHead = itemView.findViewById(R.id.layout_head);
        ImageView imageViewJobEnd = itemView.findViewById(R.id.image_view_job_end);
        // The end badge is hidden and the normal header drawable is used only when state and
        // product_state are both "2". Any other pair, including nulls, shows the badge on a grey
        // header.
        if ("2".equals(jobDetailJobMultiItemEntity.getState()) && "2".equals(jobDetailJobMultiItemEntity.getProduct_state())) {
            imageViewJobEnd.setVisibility(View.GONE);
            viewHead.setBackgroundResource(R.drawable.job_head_bg);
        } else {
            imageViewJobEnd.setVisibility(View.VISIBLE);
            viewHead.setBackgroundColor(mContext.getResources().getColor(R.color.color_999999));
        }

        //阴影
        View viewCompanyInfo = itemView.findViewById(R.id.layout_company_info);
        int solidColor = Color.parseColor("#ffffff");
        // Each size is read from a string resource through AppUtil.getStringDimen and converted
        // from dp to pixels for the current screen. The same applies to the shadow radius and the
        // x and y offsets below.
        int cornerRadius = DisplayUtils.dp2px(mContext, AppUtil.getStringDimen(mContext, R.string.string_dimen_5));
        int shadowColor = Color.parseColor("#1A000000");
        int shadowRadius = DisplayUtils.dp2px(mContext, AppUtil.getStringDimen(mContext, R.string.string_dimen_2));
        int dx = DisplayUtils.dp2px(mContext, AppUtil.getStringDimen(mContext, R.string.string_dimen_1));
        int dy = DisplayUtils.dp2px(mContext, AppUtil.getStringDimen(mContext, R.string.string_dimen_2));
        // Applies the fill color, corner radius, shadow color, shadow radius and offset to the
        // company info card in one call.
        ShadowDrawable.setShadowDrawable(viewCompanyInfo, solidColor, cornerRadius, shadowColor, shadowRadius, dx, dy);

        TextView textViewAddress = itemView.findViewById(R.id.text_view_address);

        //公司信息
        CompanyDetailEntity companyDetailEntity = jobDetailJobMultiItemEntity.getCompanyDetailEntity();
        // With no company entity only the address is hidden. The logo image is not reloaded and
        // keeps whatever it showed before.
        if (companyDetailEntity != null) {
            String address = companyDetailEntity.getAddress();
            // The address is hidden whenever AppUtil.isEmptyNetworkInfo reports it as empty, not
            // only when it is null.
            if (AppUtil.isEmptyNetworkInfo(address)) {
                textViewAddress.setVisibility(View.GONE);
            } else {
                textViewAddress.setText("" + companyDetailEntity.getAddress());
                textViewAddress.setVisibility(View.VISIBLE);
            }


            ImageView imageViewCompanyLogo = itemView.findViewById(R.id.image_view_logo);
            // The company_logo drawable is passed for both fallback image arguments of
            // GlideUtil.load.
            GlideUtil.load(mContext, imageViewCompanyLogo, companyDetailEntity.getLogo_url(), false, R.drawable.company_logo, R.drawable.company_logo);
        } else {
            textViewAddress.setVisibility(View.GONE);
        }

        //other jobs
        List<JobDetailOtherJobMultiItemEntity> jobs = jobDetailJobMultiItemEntity.getJobs();
        StringBuilder jobsString = new StringBuilder();
        // A null or empty list hides the whole other-jobs row. This check also keeps the substring
        // below from running on an empty builder.
        if (jobs != null && jobs.size() != 0) {
            for (int i = 0; i < jobs.size(); i++) {
                // Each title is followed by the separator, so the builder always ends with one
                // extra separator.
                jobsString.append(jobs.get(i).getAppointment()).append("、");
            }

            // The substring drops that trailing separator. For example, titles A and B build
            // "A、B、", and the text becomes "还有2个在招职位" followed by "A、B" inside a font tag.
            String textViewJobNumber = "还有" + jobs.size() + "个在招职位" + "<font color='#fea714'>" + jobsString.substring(0, jobsString.length() - 1) + "</font>";
            final TextView textViewJobs = itemView.findViewById(R.id.text_view_job_number);
            // Html.fromHtml turns the font tag into colored text, so only the list of titles is
            // colored.
            textViewJobs.setText(Html.fromHtml(textViewJobNumber));

            itemView.findViewById(R.id.layout_jobs).setVisibility(View.VISIBLE);
        } else {
            itemView.findViewById(R.id.layout_jobs).setVisibility(View.GONE);
        }

        // Tapping the company card opens CompanyDetailActivity with this entity's company id.
        itemView.findViewById(R.id.layout_company).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CompanyDetailActivity.class);
                intent.putExtra("company_id", jobDetailJobMultiItemEntity.getCompany_id());
                mContext.startActivity(intent);
            }
        });

        ((TextView) itemView.findViewById(R.id.text_view_man_num)).setText(manNum);
        TextView textViewArea = itemView.findViewById(R.id.text_view_area);
        View viewTextViewArea = itemView.findViewById(R.id.icon_text_view_area);
        View viewArea = itemView.findViewById(R.id.layout_area_many);
        // When the lookup tables are null, the job style row and all three area views are hidden.
        // The experience and schooling texts are not written in that case.
        final TotalParamsEntity totalParams = AppUtil.getTotalParams();
        // getWorking_life() and getRecord_schooling() are used as list indexes into the lookup
        // tables, and the entry at that index is the text shown.
        if (totalParams != null) {
            //年限
            List<String> working_life = totalParams.getWorking_life();
            ((TextView) itemView.findViewById(R.id.text_view_working_life)).setText(working_life.get(jobDetailJobMultiItemEntity.getWorking_life()));
            //学历
            List<String> record_schooling = totalParams.getRecord_schooling();
            ((TextView) itemView.findViewById(R.id.text_view_record_schooling)).setText(record_schooling.get(jobDetailJobMultiItemEntity.getRecord_schooling()));
            //地址
            String area_txt = jobDetailJobMultiItemEntity.getArea_txt();
            // The area has three layouts. Empty hides everything. More than 5 characters, for
            // example a 6-character string, uses layout_area_many and hides the inline icon and
            // text. Otherwise the inline icon and text are shown and the wide layout is hidden.
            if (TextUtils.isEmpty(area_txt)) {
                viewTextViewArea.setVisibility(View.GONE);
                textViewArea.setVisibility(View.GONE);
                viewArea.setVisibility(View.GONE);
            } else if (area_txt.length() > 5) {
                viewArea.setVisibility(View.VISIBLE);
                viewTextViewArea.setVisibility(View.GONE);
                textViewArea.setVisibility(View.GONE);
                ((TextView) itemView.findViewById(R.id.text_view_area_many)).setText(area_txt);
            } else {
                viewArea.setVisibility(View.GONE);
                viewTextViewArea.setVisibility(View.VISIBLE);
                textViewArea.setVisibility(View.VISIBLE);
                textViewArea.setText(area_txt);
            }
            //工作性质
            String job_style = jobDetailJobMultiItemEntity.getJob_style();
            // A style of "0" or "1" hides the job style row. Any other value, including null, is
            // looked up in the style map.
            if (!"0".equals(job_style) && !"1".equals(job_style)) {
                itemView.findViewById(R.id.layout_job_style).setVisibility(View.VISIBLE);
                Map<String, String> style = totalParams.getStyle();
                // A key missing from the map yields null, which the "" + concatenation below shows
                // as the text "null".
                String workStyle = style.get(job_style);
                ((TextView) itemView.findViewById(R.id.text_view_job_style)).setText("" + workStyle);
            } else {
                itemView.findViewById(R.id.layout_job_style).setVisibility(View.GONE);
            }
        } else {
            itemView.findViewById(R.id.layout_job_style).setVisibility(View.GONE);
            viewTextViewArea.setVisibility(View.GONE);
            textViewArea.setVisibility(View.GONE);
            viewArea.setVisibility(View.GONE);
        }

        //企业名称：优先简称
        String companyName = "";
        if (TextUtils.isEmpty(jobDetailJobMultiItemEntity.getBrief_name())) {
            companyName = jobDetailJobMultiItemEntity.getCompanyname();
        } else {
            companyName = jobDetailJobMultiItemEntity.getBrief_name();
        }
        ((TextView) itemView.findViewById(R.id.text_view_company_name)).setText(companyName);

        // Must run on every bind, because it clears and rebuilds the label row.
        bindWelfareData(jobDetailJobMultiItemEntity);

        //联系人
        JobContactEntity jobContactEntity = jobDetailJobMultiItemEntity.getContact();
        // With no contact, the name, title and avatar views are not written. The click listener
        // below is still attached.
        if (jobContactEntity != null) {
            ((TextView) itemView.findViewById(R.id.text_view_name)).setText(AppUtil.getTextNoNull(jobContactEntity.getName()));
            ((TextView) itemView.findViewById(R.id.text_view_contacts_appointment)).setText(AppUtil.getTextNoNull(jobContactEntity.getAppointment()));
            ImageView imageViewHead = itemView.findViewById(R.id.circle_image_view_head);
            GlideUtil.load(mContext, imageViewHead, AppUtil.getTextNoNull(jobContactEntity.getAvatar()), false, R.drawable.avatar, R.drawable.avatar);
        }
        // Opens the same company screen as the company card, but also passes tab index 1.
        itemView.findViewById(R.id.layout_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CompanyDetailActivity.class);
                intent.putExtra("company_id", jobDetailJobMultiItemEntity.getCompany_id());
                intent.putExtra("company_detail_tab_index", 1);
                mContext.startActivity(intent);
            }
        });

        //职位描述
        String job_desc = jobDetailJobMultiItemEntity.getJob_desc();
        TextView textViewJobDesc = itemView.findViewById(R.id.text_view_job_desc);
        // An empty description hides both the text and its surrounding section layout.
        if (TextUtils.isEmpty(job_desc)) {
            textViewJobDesc.setVisibility(View.GONE);
            itemView.findViewById(R.id.layout_job_desc).setVisibility(View.GONE);
        } else {
            itemView.findViewById(R.id.layout_job_desc).setVisibility(View.VISIBLE);
            textViewJobDesc.setVisibility(View.VISIBLE);
            textViewJobDesc.setText(job_desc);
        }

        //任职资格
        String needs = jobDetailJobMultiItemEntity.getNeeds();
        TextView textViewNeeds = itemView.findViewById(R.id.text_view_needs);
        // Same rule as the description: empty requirements hide the text and the section layout.
        if (TextUtils.isEmpty(needs)) {
            textViewNeeds.setVisibility(View.GONE);
            itemView.findViewById(R.id.layout_needs).setVisibility(View.GONE);
        } else {
            itemView.findViewById(R.id.layout_needs).setVisibility(View.VISIBLE);
            textViewNeeds.setVisibility(View.VISIBLE);
            textViewNeeds.setText(needs);
        }
    }

    /**
     * Rebuilds the welfare label row: job welfare entries first, then company welfare entries, one
     * label per string.
     */
    private void bindWelfareData(final JobDetailJobMultiItemEntity jobDetailJobMultiItemEntity) {
        boolean show = false;
        List<String> job_welfare = jobDetailJobMultiItemEntity.getJob_welfare();
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayoutWelfare = itemView.findViewById(R.id.layout_welfare);
        LabelSingleLineLayout labelSingleLineLayout = itemView.findViewById(R.id.label_single_line_layout);
        // Both containers are made visible first, so a GONE left from an earlier item is undone
        // before the new labels are counted.
        linearLayoutWelfare.setVisibility(View.VISIBLE);
        labelSingleLineLayout.setVisibility(View.VISIBLE);
        // Clears labels from the previous binding. Without this, labels would pile up each time
        // the holder is reused.
        labelSingleLineLayout.removeAllViews();

        if (job_welfare != null) {
            for (String welfareName : job_welfare) {
                // Inflated without a parent. Its layout params come from the shared
                // MarginLayoutParams passed to addView.
                TextView textViewWelfare = (TextView) LayoutInflater.from(mContext).inflate(R.layout.text_view_welfare_fff6e9, null, false);
                textViewWelfare.setText(welfareName);
                labelSingleLineLayout.addView(textViewWelfare, layoutParams);

                show = true;
            }
        }
        // Company welfare labels go into the same row after the job welfare labels.
        List<String> company_welfare = jobDetailJobMultiItemEntity.getCompany_welfare();
        if (company_welfare != null) {
            for (String companyWelfareName : company_welfare) {
                TextView textViewWelfare = (TextView) LayoutInflater.from(mContext).inflate(R.layout.text_view_welfare_fff6e9, null, false);
                textViewWelfare.setText(companyWelfareName);
                labelSingleLineLayout.addView(textViewWelfare, layoutParams);

                show = true;
            }
        }

        // show stays false when both lists are null or empty, and then both containers are hidden.
        if (!show) {
            linearLayoutWelfare.setVisibility(View.GONE);
            labelSingleLineLayout.setVisibility(View.GONE);
        }
    }
}
