/*
 * Binds one company row in the collection and browse lists. It shows the company name, a mode
 * badge, welfare labels and a job summary, and it wires two clicks. Tapping the row opens the
 * company detail screen. Tapping the delete icon is handed to the abstract onDelete, which each
 * subclass supplies. Every call to bindData sets or resets each view it touches, so a recycled
 * holder never keeps state from the entity it showed before.
 */
package com.zalvarel.Job365.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.CompanyDetailActivity;
import com.zalvarel.Job365.entity.CollectionRecordCompanyMultiItemEntity;
import com.zalvarel.Job365.view.LabelSingleLineLayout;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class MyCollectionBrowseCompanyViewHolder extends BaseViewHolder {
    /**
     * Used for resources and layout inflation, and as the caller of startActivityForResult, so the
     * detail screen's result comes back to this activity.
     */
    private Activity mActivity;

    public MyCollectionBrowseCompanyViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.mActivity = activity;
    }

    /**
     * Must be called on every bind, because the click listeners capture the entity passed here.
     * The badge and welfare views are also reset here rather than left from an earlier entity.
     */
    public void bindData(final CollectionRecordCompanyMultiItemEntity companyEntity) {
        ((TextView) itemView.findViewById(R.id.text_view_company_name)).setText(companyEntity.getShow_companyname());

        String mode = companyEntity.getMode();
        TextView textViewMode = (TextView) itemView.findViewById(R.id.icon_text_view_mode);
        // Comparing from the literal side makes a null mode fall through to the else branch. "3"
        // shows the icon_text_hot text in color_fea714, and "4" shows icon_text_anxious in
        // color_ed4955. Any other value, including null, hides the badge.
        if ("3".equals(mode)) {
            textViewMode.setVisibility(View.VISIBLE);
            textViewMode.setText(R.string.icon_text_hot);
            textViewMode.setTextColor(mActivity.getResources().getColor(R.color.color_fea714));
        } else if ("4".equals(mode)) {
            textViewMode.setVisibility(View.VISIBLE);
            textViewMode.setText(R.string.icon_text_anxious);
            textViewMode.setTextColor(mActivity.getResources().getColor(R.color.color_ed4955));
        } else {
            textViewMode.setVisibility(View.GONE);
        }

        //福利
        bindWelfareData(companyEntity);

        itemView.findViewById(R.id.item_job).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prefers cid and falls back to company_id when cid is null or empty. For example,
                // cid "" with company_id "12" sends "12" as the company_id extra.
                String companyId = TextUtils.isEmpty(companyEntity.getCid()) ?
                        companyEntity.getCompany_id() : companyEntity.getCid();
                Intent intent = new Intent(mActivity, CompanyDetailActivity.class);
                intent.putExtra("company_id", companyId);
                // Request code 10 is the value the hosting activity's onActivityResult sees when
                // the detail screen returns.
                mActivity.startActivityForResult(intent, 10);
            }
        });
        ((TextView) itemView.findViewById(R.id.text_view_job)).setText("在招：" + companyEntity.getJob_names() + "等" + companyEntity.getJob_count() + "个职位");
        // Deletion is not done here; the entity is passed to the subclass's onDelete.
        itemView.findViewById(R.id.icon_text_view_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDelete(companyEntity);
            }
        });
    }

    /**
     * Clears the label layout first, then adds one inflated TextView per benefit string. A footer
     * view is added only when at least one label was added. A null or empty benefit list leaves
     * the layout hidden with GONE.
     */
    private void bindWelfareData(CollectionRecordCompanyMultiItemEntity companyEntity) {
        // A single params instance is shared by every label and by the footer.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        boolean showFootView = false;

        LabelSingleLineLayout labelSingleLineLayout = (LabelSingleLineLayout) itemView.findViewById(R.id.label_single_line_layout);
        // Made visible before filling, so a row hidden by a previous bind with no benefits shows
        // again.
        labelSingleLineLayout.setVisibility(View.VISIBLE);
        labelSingleLineLayout.removeAllViews();

        Resources resources = mActivity.getResources();

        List<String> companyBenefitList = companyEntity.getCompany_benefits();
        if (companyBenefitList != null) {
            for (String label : companyBenefitList) {
                // Inflated with no parent; the layout params are applied by addView instead.
                TextView textView = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.text_view_welfare, null, false);
                textView.setText(label);
                textView.setTextColor(resources.getColor(R.color.color_33bbae));
                textView.setBackgroundResource(R.drawable.btn_side_company_welfare);
                labelSingleLineLayout.addView(textView, layoutParams);
                showFootView = true;
            }
        }
        if (showFootView) {
            labelSingleLineLayout.addFootView(LayoutInflater.from(mActivity).inflate(R.layout.view_label_end, null, false), layoutParams);
        } else {
            labelSingleLineLayout.setVisibility(View.GONE);
        }
    }

    public abstract void onDelete(CollectionRecordCompanyMultiItemEntity companyEntity);
}
