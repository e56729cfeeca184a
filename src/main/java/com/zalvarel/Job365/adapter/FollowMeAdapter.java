/*
 * Shows the companies that follow the user as list rows, each with company name, time, benefit
 * labels, a summary of open jobs and a corner flag while the entry is unread. `convert` hands each
 * row to the public `bindData`, which fills the texts and delegates the labels to
 * `bindWelfareData`. Tapping a row sets the entity's read value to "1" and redraws the list, which
 * hides the flag. It then opens `CompanyDetailActivity` with the company id.
 */
package com.zalvarel.Job365.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.CompanyDetailActivity;
import com.zalvarel.Job365.entity.FollowMeEntity;
import com.zalvarel.Job365.view.LabelSingleLineLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * <pre>
 *     desc   : 关注我的企业
 * </pre>
 */
public class FollowMeAdapter extends BaseQuickAdapter<FollowMeEntity, BaseViewHolder> {

    public FollowMeAdapter(int layoutResId, List<FollowMeEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowMeEntity item) {
        View contentView = helper.itemView;
        FollowMeEntity companyEntity = item;
        bindData(contentView, companyEntity);
    }

    public void bindData(View contentView, final FollowMeEntity companyEntity) {
        ((TextView) contentView.findViewById(R.id.text_view_company_name)).setText(companyEntity.getShow_companyname());
        ((TextView) contentView.findViewById(R.id.text_view_ctime)).setText(companyEntity.getCtime());
        // Labels are rebuilt before the click listener and texts below, so every bind fully
        // replaces what a recycled row showed.
        bindWelfareData(contentView, companyEntity);

        contentView.findViewById(R.id.item_job).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //标记为已读
                companyEntity.setJobseeker_ifread("1");
                // Redraws all rows so this one is bound again with the new read value and its
                // corner flag turns invisible.
                notifyDataSetChanged();
                Intent intent = new Intent(FollowMeAdapter.this.mContext, CompanyDetailActivity.class);
                // The company id travels under the extra key "company_id".
                intent.putExtra("company_id", companyEntity.getCompany_id());
                FollowMeAdapter.this.mContext.startActivity(intent);
            }
        });

        ((TextView) contentView.findViewById(R.id.text_view_job))
                .setText("在招：" + companyEntity.getJob_names() + "等" + companyEntity.getJob_count() + "个职位");
        // 未查看的企业
        if ("0".equals(companyEntity.getJobseeker_ifread())) {
            // The flag shows only when the read value is exactly "0"; any other value, null
            // included, hides it. INVISIBLE keeps the flag's space, so the row layout does not
            // shift.
            contentView.findViewById(R.id.corner_flag_view).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.corner_flag_view).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 标签
     */
    private void bindWelfareData(View contentView, FollowMeEntity entity) {
        // Becomes true as soon as the loop runs once; an empty benefits list leaves it false.
        boolean hasWelfare = false;
        // One wrap-content params object is shared by every label and the footer added below.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LabelSingleLineLayout labelSingleLineLayout = contentView.findViewById(R.id.label_single_line_layout);
        // Recycled rows may still be GONE and hold the previous item's labels, so visibility is
        // reset and children cleared first.
        labelSingleLineLayout.setVisibility(View.VISIBLE);
        labelSingleLineLayout.removeAllViews();
        Resources resources = mContext.getResources();
        for (String company_welfare : entity.getCompany_benefits()) {
            hasWelfare = true;
            // Inflated with no parent, so sizing comes from the params passed to `addView`, not
            // from the layout root.
            TextView textViewWelfare = (TextView) LayoutInflater.from(mContext).inflate(R.layout.text_view_welfare, null, false);
            textViewWelfare.setText(company_welfare);
            textViewWelfare.setTextColor(resources.getColor(R.color.color_30bcac));
            textViewWelfare.setBackgroundResource(R.drawable.btn_side_company_welfare);
            labelSingleLineLayout.addView(textViewWelfare, layoutParams);
        }
        // The footer view is appended only after at least one label; with no benefits the whole
        // label row is hidden instead.
        if (hasWelfare) {
            View lastView = LayoutInflater.from(mContext).inflate(R.layout.view_label_end, null, false);
            labelSingleLineLayout.addFootView(lastView, layoutParams);
        } else {
            labelSingleLineLayout.setVisibility(View.GONE);
        }
    }
}
