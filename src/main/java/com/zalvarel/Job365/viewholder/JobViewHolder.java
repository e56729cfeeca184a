/*
 * Base holder for a job row in a job list. bindData writes the title, with the search keyword
 * highlighted when present, plus salary, company name, time, a mode icon, the logo, a one-line
 * info string and welfare labels. setTextInfo joins the info pieces, and bindWelfareData rebuilds
 * the label row. A tap calls the subclass's onItemClick, then the optional listener set through
 * setOneTouchDeliveryListener.
 */
package com.zalvarel.Job365.viewholder;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.JobMultiItemEntity;
import com.zalvarel.Job365.entity.TotalParamsEntity;
import com.zalvarel.Job365.listener.OneTouchDeliveryListener;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.Job365.util.GlideUtil;
import com.zalvarel.Job365.util.HighLightKeyWordUtil;
import com.zalvarel.Job365.view.LabelSingleLineLayout;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

/**
 * Abstract, so each subclass decides what a tap on the row does by implementing onItemClick.
 */
public abstract class JobViewHolder extends BaseViewHolder {
    private Context mContext;
    /**
     * Read once in the constructor and reused for every keyword highlight.
     */
    private int mHighLightColor;

    /**
     * Optional. It stays null until setOneTouchDeliveryListener is called, and the click handler
     * checks for null.
     */
    private OneTouchDeliveryListener mOneTouchDeliveryListener;

    public JobViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mHighLightColor = mContext.getResources().getColor(R.color.color_ed4955);
    }

    public void bindData(final JobMultiItemEntity jobMultiItemEntity) {
        //职位
        String searchKeyWord = jobMultiItemEntity.getSearchKeyWord();
        // Without a search keyword the plain title is shown. Otherwise HighLightKeyWordUtil builds
        // a span in mHighLightColor.
        if (TextUtils.isEmpty(searchKeyWord)) {
            ((TextView) itemView.findViewById(R.id.text_view_appointment)).setText(jobMultiItemEntity.getAppointment());
        } else {
            SpannableString highLightText = HighLightKeyWordUtil.getHighLightText(jobMultiItemEntity.getAppointment(), searchKeyWord, mHighLightColor);
            ((TextView) itemView.findViewById(R.id.text_view_appointment)).setText(highLightText);
        }

        ((TextView) itemView.findViewById(R.id.text_view_salary)).setText(jobMultiItemEntity.getSalary());

        // The brief name is preferred, and the full company name is used when it is null or empty.
        String companyName = "";
        if (TextUtils.isEmpty(jobMultiItemEntity.getBrief_name())) {
            companyName = jobMultiItemEntity.getCompanyname();
        } else {
            companyName = jobMultiItemEntity.getBrief_name();
        }
        ((TextView) itemView.findViewById(R.id.text_view_company_name)).setText("" + companyName);

        ((TextView) itemView.findViewById(R.id.text_view_time)).setText(jobMultiItemEntity.getCttime());

        //職位标签
        final String mode = jobMultiItemEntity.getMode();
        TextView iconTextViewMode = itemView.findViewById(R.id.icon_text_view_mode);
        // This list uses mode "3" for the hot icon and "4" for the urgent icon. These codes differ
        // from the ones in the other-job holder. Any other value hides the icon.
        if ("3".equals(mode)) {
            iconTextViewMode.setVisibility(View.VISIBLE);
            iconTextViewMode.setText(R.string.icon_text_hot);
            iconTextViewMode.setTextColor(mContext.getResources().getColor(R.color.color_fea714));
        } else if ("4".equals(mode)) {
            iconTextViewMode.setVisibility(View.VISIBLE);
            iconTextViewMode.setText(R.string.icon_text_anxious);
            iconTextViewMode.setTextColor(mContext.getResources().getColor(R.color.color_ed4955));
        } else {
            iconTextViewMode.setVisibility(View.GONE);
        }

        ImageView imageViewCompanyLogo = itemView.findViewById(R.id.image_view_logo);
        GlideUtil.load(mContext, imageViewCompanyLogo, jobMultiItemEntity.getLogo(), false, R.drawable.company_logo, R.drawable.company_logo);

        TextView textViewInfo = itemView.findViewById(R.id.text_view_info);
        StringBuilder stringBuilder = new StringBuilder();
        // Without the lookup tables, the job style layout is hidden and nothing is appended. The
        // info text is then set to an empty string.
        final TotalParamsEntity totalParams = AppUtil.getTotalParams();
        // The pieces are appended in this order: area, experience, schooling, then job style.
        // Experience and schooling are list indexes into the lookup tables.
        if (totalParams != null) {
            itemView.findViewById(R.id.layout_job_style).setVisibility(View.VISIBLE);
            //年限
            List<String> working_life = totalParams.getWorking_life();
            //学历
            List<String> record_schooling = totalParams.getRecord_schooling();

            //地址
            setTextInfo(stringBuilder, jobMultiItemEntity.getArea_txt());
            //年限
            setTextInfo(stringBuilder, working_life.get(jobMultiItemEntity.getWorking_life()));
            //学历
            setTextInfo(stringBuilder, record_schooling.get(jobMultiItemEntity.getRecord_schooling()));
            //工作性质
            String job_style = jobMultiItemEntity.getJob_style();
            // Styles "0" and "1" add nothing. Other values are looked up in the style map, and a
            // missing key gives null, which setTextInfo skips.
            if (!"0".equals(job_style) && !"1".equals(job_style)) {
                Map<String, String> style = totalParams.getStyle();
                String workStyle = style.get(job_style);
                setTextInfo(stringBuilder, workStyle);
            }

        } else {
            itemView.findViewById(R.id.layout_job_style).setVisibility(View.GONE);
        }
        // Always set, so a recycled row never keeps an earlier item's info.
        textViewInfo.setText(stringBuilder.toString());

        bindWelfareData(jobMultiItemEntity);

        itemView.findViewById(R.id.item_job).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that FastClick.isFastClick() reports as too quick are ignored entirely,
                // including the listener call.
                if (FastClick.isFastClick()) {
                    return;
                }
                // The subclass action runs first, and the listener's onFinish only after it.
                onItemClick();

                if (mOneTouchDeliveryListener != null) {
                    mOneTouchDeliveryListener.onFinish();
                }
            }
        });
    }

    /**
     * Appends a piece only if it is non-empty, and puts "丨" before it unless the builder is still
     * empty. For example, area "A", experience "B" and an empty schooling give "A丨B".
     */
    private void setTextInfo(StringBuilder stringBuilder, String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            stringBuilder.append("丨");
        }
        stringBuilder.append(info);
    }

    /**
     * Clears and rebuilds the label row: job welfare first, then company welfare, one inflated
     * label each.
     */
    private void bindWelfareData(JobMultiItemEntity jobMultiItemEntity) {
        boolean show = false;
        List<String> job_welfare = jobMultiItemEntity.getJob_welfare();
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LabelSingleLineLayout labelSingleLineLayout = itemView.findViewById(R.id.label_single_line_layout);
        labelSingleLineLayout.setVisibility(View.VISIBLE);
        labelSingleLineLayout.removeAllViews();

        if (job_welfare != null) {
            for (String welfareName : job_welfare) {
                show = true;
                TextView textViewWelfare = (TextView) LayoutInflater.from(mContext).inflate(R.layout.text_view_welfare, null, false);
                textViewWelfare.setText(welfareName);
                labelSingleLineLayout.addView(textViewWelfare, layoutParams);
            }
        }
        List<String> company_welfare = jobMultiItemEntity.getCompany_welfare();
        if (company_welfare != null) {
            for (String companyWelfareName : company_welfare) {
                show = true;
                TextView textViewWelfare = (TextView) LayoutInflater.from(mContext).inflate(R.layout.text_view_welfare, null, false);
                textViewWelfare.setText(companyWelfareName);
                labelSingleLineLayout.addView(textViewWelfare, layoutParams);
            }
        }
        // If any label was added, a view_label_end view is added through addFootView. If none was
        // added, the row is hidden.
        if (show) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_label_end, null, false);
            labelSingleLineLayout.addFootView(inflate, layoutParams);
        } else {
            labelSingleLineLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any earlier listener. Passing null disables the onFinish callback.
     */
    public void setOneTouchDeliveryListener(OneTouchDeliveryListener oneTouchDeliveryListener) {
        mOneTouchDeliveryListener = oneTouchDeliveryListener;
    }

    /**
     * Called on each accepted tap of the item_job view.
     */
    public abstract void onItemClick();
}
