/*
 * Binds a company profile page: welfare labels, an introduction that can be cut to four lines,
 * media reports that can be expanded, and a horizontal gallery of album pictures. convert passes
 * each item to bindData, which finds the views, fills the welfare and introduction sections, then
 * rebuilds the report and gallery sections from scratch. Two fields hold state for the whole
 * adapter: isClose decides whether reports after the second are shown, and hasInitIntroduction
 * limits setting up the introduction to the first bindData call. Report rows open their URL in
 * H5Activity, and gallery taps open a PictureViewPopupWindow on the activity given to the
 * constructor.
 */
package com.zalvarel.Job365.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.BaseActivity;
import com.zalvarel.Job365.activity.H5Activity;
import com.zalvarel.Job365.entity.AlbumEntity;
import com.zalvarel.Job365.entity.CompanyDetailEntity;
import com.zalvarel.Job365.entity.ReportEntity;
import com.zalvarel.Job365.view.LabelSingleLineLayout;
import com.zalvarel.Job365.view.PictureViewPopupWindow;
import com.zalvarel.sdk.util.IconTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CompanyProfileAdapter extends BaseQuickAdapter<CompanyDetailEntity, BaseViewHolder> {

    /**
     * Shared by every bound item: true shows only the first two reports, false shows all of them.
     * It is flipped by the report open/close row.
     */
    private boolean isClose = true;
    /**
     * Set on the first bindData call and never reset in this class, so later calls leave the
     * introduction views unchanged.
     */
    private boolean hasInitIntroduction = false;
    /**
     * Used only as the host of the picture popup; everything else uses the base adapter's
     * mContext.
     */
    private BaseActivity mActivity;

    public CompanyProfileAdapter(BaseActivity activity, int layoutResId, List<CompanyDetailEntity> data) {
        super(layoutResId, data);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, CompanyDetailEntity item) {
        bindData(holder.itemView, item);
    }

    /**
     * Public, so a caller can bind a detail entity into any view that holds the same ids, not only
     * into a recycled row.
     */
    public void bindData(View contentView, CompanyDetailEntity companyDetailEntity) {
        LinearLayout mLayoutCompanyInfo = contentView.findViewById(R.id.layout_company_info);
        LinearLayout mLayoutCompanyReport = contentView.findViewById(R.id.layout_company_report);

        //公司介绍与标签
        LinearLayout mLayoutWelfare = contentView.findViewById(R.id.layout_welfare);
        LinearLayout mLayoutIntroduction = contentView.findViewById(R.id.layout_introduction);
        TextView mTextViewIntroduction = contentView.findViewById(R.id.text_view_introduction);
        LabelSingleLineLayout mLabelSingleLineLayout = contentView.findViewById(R.id.label_single_line_layout);
        //展开收起
        LinearLayout mLayoutOpenClose = contentView.findViewById(R.id.layout_open_close);
        TextView mTextViewOpenClose = contentView.findViewById(R.id.text_view_open_close);
        IconTextView mIconTextViewOpenClose = contentView.findViewById(R.id.icon_text_view_open_close);

        // The toggle reads the current "展开"/"收起" label to pick a direction, so that label text
        // serves as the introduction's open or closed state.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCloseIntroduction(mTextViewOpenClose, mTextViewIntroduction, mIconTextViewOpenClose, mLayoutOpenClose);
            }
        };
        mLayoutOpenClose.setOnClickListener(listener);
        bindWelfareData(companyDetailEntity.getCompanybenefit(), mLayoutWelfare, mLabelSingleLineLayout);
        if (!hasInitIntroduction) {
            hasInitIntroduction = true;
            String introduction = companyDetailEntity.getIntroduction();
            if (TextUtils.isEmpty(introduction)) {
                mLayoutIntroduction.setVisibility(View.GONE);
            } else {
                // The text is laid out while invisible so its line count is known before the
                // toggle is shown or hidden.
                mTextViewIntroduction.setVisibility(View.INVISIBLE);
                mTextViewIntroduction.setText(introduction);
                // getLineCount is only meaningful after layout, so the check is posted to run once
                // the view has been measured.
                mTextViewIntroduction.post(new Runnable() {
                    @Override
                    public void run() {
                        // With more than four lines, the full text is shown and the toggle reads
                        // "收起" with an up arrow, so the first tap cuts the text to four lines. For
                        // example, a six-line introduction starts out fully expanded.
                        if (mTextViewIntroduction.getLineCount() > 4) {
                            mTextViewIntroduction.setMaxLines(Integer.MAX_VALUE);
                            mTextViewIntroduction.setEllipsize(null);
                            mLayoutOpenClose.setVisibility(View.VISIBLE);
                            mTextViewOpenClose.setText("收起");
                            mIconTextViewOpenClose.setText(R.string.icon_text_up_arrow);
                            mTextViewIntroduction.setVisibility(View.VISIBLE);
                            mLayoutIntroduction.setVisibility(View.VISIBLE);
                        } else {
                            // Four lines or fewer: the full text is shown and the toggle stays
                            // hidden.
                            mTextViewIntroduction.setMaxLines(Integer.MAX_VALUE);
                            mTextViewIntroduction.setEllipsize(null);
                            mLayoutOpenClose.setVisibility(View.GONE);
                            mTextViewIntroduction.setVisibility(View.VISIBLE);
                            mLayoutIntroduction.setVisibility(View.VISIBLE);
                        }

                    }
                });
            }
        }

        updateCompanyReportView(companyDetailEntity, mLayoutCompanyReport);
        //风采
        mLayoutCompanyInfo.removeAllViews();
        List<AlbumEntity> album = companyDetailEntity.getAlbum();
        if (album != null && album.size() > 0) {
            View mienView = mLayoutInflater.inflate(R.layout.layout_company_mien, null, false);
            ((TextView) mienView.findViewById(R.id.text_view_title)).setText("公司风采");
            List<String> imgList = new ArrayList<>();
            for (AlbumEntity albumEntity: album) {
                imgList.add(albumEntity.getPic_url());
            }
            RecyclerView recyclerView = mienView.findViewById(R.id.recycler_view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The whole URL list and the tapped index go to the popup, so it can page through
            // every picture starting at the one tapped.
            recyclerView.setAdapter(new JobFairSceneImgAdapter(R.layout.item_job_fair_scene, imgList) {
                @Override
                public void onPictureClick(List<String> imgList, int index) {
                    PictureViewPopupWindow pictureViewPopupWindow = new PictureViewPopupWindow();
                    pictureViewPopupWindow.show(mActivity, imgList, index);
                }
            });
            mLayoutCompanyInfo.addView(mienView);
        }
    }

    /**
     * Rebuilds the report section from scratch. The toggle's listener calls this method again,
     * which is why everything is removed first. Example: five reports with isClose true give the
     * title, two rows and a "展开" row. One tap flips isClose and redraws the title, five rows and
     * "收起".
     */
    private void updateCompanyReportView(final CompanyDetailEntity companyDetailEntity, final LinearLayout mLayoutCompanyReport) {
        mLayoutCompanyReport.removeAllViews();
        List<ReportEntity> reports = companyDetailEntity.getReports();
        if (reports != null && reports.size() > 0) {
            View reportTitleView = mLayoutInflater.inflate(R.layout.layout_company_title, null, false);
            ((TextView) reportTitleView.findViewById(R.id.text_view_title)).setText("媒体报道");
            mLayoutCompanyReport.addView(reportTitleView);
            // With two or fewer reports, no toggle is added and every report is shown whatever the
            // value of isClose.
            if (reports.size() > 2) {
                View openCloseView = mLayoutInflater.inflate(R.layout.layout_open_close, null, false);
                final TextView openCloseTextView = openCloseView.findViewById(R.id.text_view_open_close);
                final IconTextView openCloseIconView = openCloseView.findViewById(R.id.icon_text_view_open_close);
                openCloseView.findViewById(R.id.layout_open_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isClose = !isClose;
                        updateCompanyReportView(companyDetailEntity,mLayoutCompanyReport);
                    }
                });
                if (isClose) {
                    addCompanyReportLayout(2, reports, mLayoutCompanyReport);
                    openCloseTextView.setText("展开");
                    openCloseIconView.setText(R.string.icon_text_down_arrow);
                } else {
                    addCompanyReportLayout(reports.size(), reports, mLayoutCompanyReport);
                    openCloseTextView.setText("收起");
                    openCloseIconView.setText(R.string.icon_text_up_arrow);
                }
                mLayoutCompanyReport.addView(openCloseView);
            } else {
                addCompanyReportLayout(reports.size(), reports, mLayoutCompanyReport);
            }
        }
    }

    /**
     * Adds the first len reports in list order, so len must not exceed reports.size().
     */
    private void addCompanyReportLayout(int len, List<ReportEntity> reports, LinearLayout mLayoutCompanyReport) {
        for (int i = 0; i < len; i++) {
            final ReportEntity reportEntity = reports.get(i);
            View reportView = mLayoutInflater.inflate(R.layout.layout_company_report, null, false);
            TextView textViewReport = reportView.findViewById(R.id.text_view_report);
            // The row text is the source in 【】 brackets followed by the subject.
            textViewReport.setText("【" + reportEntity.getReport_from() + "】" + reportEntity.getReport_subject());
            reportView.findViewById(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, H5Activity.class);
                    // Concatenating "" passes a null URL on as the string "null" rather than as
                    // null.
                    intent.putExtra("url",reportEntity.getReport_url() + "");
                    mContext.startActivity(intent);
                }
            });
            mLayoutCompanyReport.addView(reportView);
        }
    }

    /**
     * Expanding removes the line limit and the ellipsis; collapsing caps the text at four lines
     * ending in an ellipsis.
     */
    private void openCloseIntroduction(TextView mTextViewOpenClose, final TextView mTextViewIntroduction, IconTextView mIconTextViewOpenClose, LinearLayout mLayoutOpenClose) {
        if ("展开".equals(mTextViewOpenClose.getText().toString())) {
            mTextViewIntroduction.setMaxLines(Integer.MAX_VALUE);
            mTextViewIntroduction.setEllipsize(null);
            mTextViewOpenClose.setText("收起");
            mIconTextViewOpenClose.setText(R.string.icon_text_up_arrow);
        } else {
            mTextViewIntroduction.setMaxLines(4);
            mTextViewIntroduction.setEllipsize(TextUtils.TruncateAt.END);
            mLayoutOpenClose.setVisibility(View.VISIBLE);
            mTextViewOpenClose.setText("展开");
            mIconTextViewOpenClose.setText(R.string.icon_text_down_arrow);
        }
    }

    /**
     * Shows the welfare section only when the list has at least one entry; a null or empty list
     * hides both the container and the label layout. One MarginLayoutParams instance is shared by
     * every label added.
     */
    private void bindWelfareData(List<String> companYwelfare, LinearLayout mLayoutWelfare, LabelSingleLineLayout mLabelSingleLineLayout) {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        boolean display = false;
        mLayoutWelfare.setVisibility(View.VISIBLE);
        mLabelSingleLineLayout.setVisibility(View.VISIBLE);
        mLabelSingleLineLayout.removeAllViews();
        Resources resources = mContext.getResources();
        if (companYwelfare != null) {
            for (String welfare : companYwelfare) {
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.text_view_welfare, null, false);
                textView.setText(welfare);
                // The color and background are set in code on each label, overriding whatever the
                // inflated layout sets.
                textView.setTextColor(resources.getColor(R.color.color_33bbae));
                textView.setBackgroundResource(R.drawable.btn_side_company_welfare);
                mLabelSingleLineLayout.addView(textView, layoutParams);
                display = true;
            }
        }
        if (!display) {
            mLayoutWelfare.setVisibility(View.GONE);
            mLabelSingleLineLayout.setVisibility(View.GONE);
        }
    }

}
