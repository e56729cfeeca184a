/*
 * Binds one company row: the name, with the brief name preferred and any search keyword
 * highlighted, a hot or urgent badge, welfare labels, and a "在招" line naming up to two job titles
 * plus the total job count. The isSmallTrick flag is fixed at construction and changes three
 * things: welfare labels are not bound, a click first reports the item id through
 * TidingsOpenNetwork, and the job line is hidden when there are no jobs. Clicks pass through
 * FastClick, then open CompanyDetailActivity with the company_id extra.
 */
package com.zalvarel.Job365.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.CompanyDetailActivity;
import com.zalvarel.Job365.entity.CompanyEntity;
import com.zalvarel.Job365.entity.CompanyJobEntity;
import com.zalvarel.Job365.network.TidingsOpenNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.Job365.util.HighLightKeyWordUtil;
import com.zalvarel.Job365.view.LabelSingleLineLayout;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CompanyViewHolder extends BaseViewHolder {

    private Context mContext;

    /**
     * Stays false unless the two-argument constructor sets it.
     */
    private boolean isSmallTrick = false;

    /**
     * Resolved once in the constructor and reused for every keyword highlight.
     */
    private int mHighLightColor;

    public CompanyViewHolder(View view) {
        super(view);
        this.mContext = view.getContext();
        this.mHighLightColor = mContext.getResources().getColor(R.color.color_ed4955);
    }

    public CompanyViewHolder(View view, boolean smallTrick) {
        this(view);
        this.isSmallTrick = smallTrick;
    }

    public void bindData(final CompanyEntity companyEntity) {

        String companyName = companyEntity.getBrief_name();
        // When the brief name is null or empty, the full company name is shown instead.
        if (TextUtils.isEmpty(companyName)) {
            companyName = companyEntity.getCompanyname();
        }
        String searchKeyWord = companyEntity.getSearchKeyWord();
        // With no keyword the name is set as plain text; otherwise HighLightKeyWordUtil returns a
        // SpannableString that colors the keyword with mHighLightColor.
        if (TextUtils.isEmpty(searchKeyWord)) {
            ((TextView) itemView.findViewById(R.id.text_view_company_name)).setText(companyName);
        } else {
            SpannableString namePart = HighLightKeyWordUtil.getHighLightText(companyName, searchKeyWord, mHighLightColor);
            ((TextView) itemView.findViewById(R.id.text_view_company_name)).setText(namePart);
        }

        String mode = companyEntity.getMode();
        TextView iconTextViewMode = (TextView) itemView.findViewById(R.id.icon_text_view_mode);
        if ("3".equals(mode)) { //热聘
            iconTextViewMode.setVisibility(View.VISIBLE);
            iconTextViewMode.setText(R.string.icon_text_hot);
            iconTextViewMode.setTextColor(mContext.getResources().getColor(R.color.color_fea714));
        } else if ("4".equals(mode)) { //急聘
            iconTextViewMode.setVisibility(View.VISIBLE);
            iconTextViewMode.setText(R.string.icon_text_anxious);
            iconTextViewMode.setTextColor(mContext.getResources().getColor(R.color.color_ed4955));
        } else {
            iconTextViewMode.setVisibility(View.GONE);
        }

        // In small-trick mode the welfare strip is not touched, so it keeps whatever state its
        // layout gives it.
        if (!isSmallTrick) {
            bindWelfareData(companyEntity);
        }

        itemView.findViewById(R.id.item_job).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When FastClick reports a fast click, this click is dropped entirely: neither the
                // report nor the navigation happens.
                if (FastClick.isFastClick()) {
                    return;
                }

                // The report is started and the detail screen opens right away, whatever the
                // network result.
                if (isSmallTrick) {
                    tidingsOpen(mContext, companyEntity.getSmallTrickId());
                }

                Intent intent = new Intent(mContext, CompanyDetailActivity.class);
                intent.putExtra("company_id", companyEntity.getCompany_id());
                mContext.startActivity(intent);
            }
        });

        List<CompanyJobEntity> jobs = companyEntity.getJobs();
        // In normal mode the job line always shows, even when jobs is null, with an empty title
        // part. In small-trick mode it shows only when there is at least one job.
        if (!isSmallTrick || (jobs != null && jobs.size() > 0)) {

            itemView.findViewById(R.id.layout_job).setVisibility(View.VISIBLE);

            //最多列出前两个职位
            String jobStr = "";
            // The loop stops after index 1. For jobs A, B and C it builds "A、B、" before
            // AppUtil.removeLast is given the trailing 、; with a count of 5 the text then reads
            // "在招：A、B等5个职位".
            for (int i = 0; jobs != null && i < jobs.size(); i++) {
                jobStr += (jobs.get(i).getAppointment() + "、");
                if (i == 1) {
                    break;
                }
            }
            jobStr = AppUtil.removeLast(jobStr, "、");

            ((TextView) itemView.findViewById(R.id.text_view_job)).setText(
                    "在招：" + jobStr + "等" + companyEntity.getJobs_count() + "个职位"
            );
        } else {
            itemView.findViewById(R.id.layout_job).setVisibility(View.GONE);
        }
    }

    /**
     * Sends the report and leaves both callbacks empty, so success and failure are ignored.
     */
    private void tidingsOpen(Context context, String smallTrickId) {
        new TidingsOpenNetwork() {
            @Override
            public void onOK() {

            }

            @Override
            public void onFail(String errorMessage) {

            }
        }.request(context, smallTrickId);
    }

    /**
     * Rebuilds the label strip from companybenefit, one label per entry, using the inflated
     * layout's own styling. The list must not be null: a for-each over null throws
     * NullPointerException. An empty list hides the strip; otherwise an end view is added with
     * addFootView.
     */
    private void bindWelfareData(CompanyEntity companyEntity) {

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);

        LabelSingleLineLayout labelSingleLineLayout = (LabelSingleLineLayout) itemView.findViewById(R.id.label_single_line_layout);
        labelSingleLineLayout.setVisibility(View.VISIBLE);
        labelSingleLineLayout.removeAllViews();

        boolean isNonWelfare = true;

        List<String> jobWelfareList = companyEntity.getCompanybenefit();
        for (String welfareName : jobWelfareList) {
            TextView textViewBtn = (TextView) LayoutInflater.from(mContext).inflate(R.layout.text_view_welfare, null, false);
            textViewBtn.setText(welfareName);
            labelSingleLineLayout.addView(textViewBtn, layoutParams);
            isNonWelfare = false;
        }

        if (isNonWelfare) {
            labelSingleLineLayout.setVisibility(View.GONE);
        } else {
            View viewLabelEnd = LayoutInflater.from(mContext).inflate(R.layout.view_label_end, null, false);
            labelSingleLineLayout.addFootView(viewLabelEnd, layoutParams);
        }

    }

}
