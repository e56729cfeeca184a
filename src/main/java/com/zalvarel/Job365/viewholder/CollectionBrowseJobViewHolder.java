/*
 * Fills one row of a collection or browse-record job list from a
 * CollectionRecordJobMultiItemEntity: title, salary, company, time, area, a hot or urgent badge, a
 * license badge, experience and education text, and a single-line strip of welfare labels.
 * Experience and education are looked up in the app-wide tables from AppUtil.getTotalParams(),
 * which also decides whether the area block can show. bindData wires two clicks: the row opens
 * JobDetailActivity for a result, and the delete icon passes the bound entity to onDelete, which
 * each concrete subclass supplies.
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
import com.zalvarel.Job365.activity.JobDetailActivity;
import com.zalvarel.Job365.entity.CollectionRecordJobMultiItemEntity;
import com.zalvarel.Job365.entity.TotalParamsEntity;
import com.zalvarel.Job365.enums.MyCollectionBrowseRecordMultiItemEnum;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.view.LabelSingleLineLayout;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

/**
 * Abstract so that the owning adapter decides what deleting a row means; every other part of
 * binding is shared here.
 */
public abstract class CollectionBrowseJobViewHolder extends BaseViewHolder {

    /**
     * Used for colors, label inflation and startActivityForResult, so the detail screen's result
     * returns to this activity.
     */
    private Activity mActivity;

    public CollectionBrowseJobViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.mActivity = activity;
    }

    /**
     * Call once per bind. Both click listeners are replaced on each call and capture this entity,
     * so a recycled holder never acts on an earlier item.
     */
    public void bindData(final CollectionRecordJobMultiItemEntity jobMultiItemEntity) {

        ((TextView) itemView.findViewById(R.id.text_view_appointment)).setText(jobMultiItemEntity.getAppointment()); //职位名称
        ((TextView) itemView.findViewById(R.id.text_view_salary)).setText("【" + jobMultiItemEntity.getSalaryinfo() + "】"); //薪资
        ((TextView) itemView.findViewById(R.id.text_view_company_name)).setText(jobMultiItemEntity.getCompanyname()); //公司名称
        ((TextView) itemView.findViewById(R.id.text_view_time)).setText(jobMultiItemEntity.getCttime()); //更新时间

        //地址区域
        if ("0".equals(jobMultiItemEntity.getArea_id())) {
            itemView.findViewById(R.id.icon_text_view_area).setVisibility(View.GONE);
            itemView.findViewById(R.id.text_view_area).setVisibility(View.GONE);
        } else {
            itemView.findViewById(R.id.icon_text_view_area).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.text_view_area).setVisibility(View.VISIBLE);
        }

        //热聘和急聘
        String mode = jobMultiItemEntity.getMode();
        TextView iconTextViewMode = (TextView) itemView.findViewById(R.id.icon_text_view_mode);
        // String comparison on the literal is null-safe: mode "3" shows the hot icon in
        // color_fea714, "4" shows the urgent icon in color_ed4955, and any other value, null
        // included, hides the badge.
        if ("3".equals(mode)) { //热聘
            iconTextViewMode.setVisibility(View.VISIBLE);
            iconTextViewMode.setText(R.string.icon_text_hot);
            iconTextViewMode.setTextColor(mActivity.getResources().getColor(R.color.color_fea714));
        } else if ("4".equals(mode)) { //急聘
            iconTextViewMode.setVisibility(View.VISIBLE);
            iconTextViewMode.setText(R.string.icon_text_anxious);
            iconTextViewMode.setTextColor(mActivity.getResources().getColor(R.color.color_ed4955));
        } else {
            iconTextViewMode.setVisibility(View.GONE);
        }

        //执照状态标识
        if ("2".equals(jobMultiItemEntity.getLicense_state())) {
            itemView.findViewById(R.id.icon_text_view_license_state).setVisibility(View.VISIBLE);
        } else {
            itemView.findViewById(R.id.icon_text_view_license_state).setVisibility(View.GONE);
        }

        TextView textViewArea = (TextView) itemView.findViewById(R.id.text_view_area);
        View iconTextViewArea = itemView.findViewById(R.id.icon_text_view_area);

        // When the tables are null, the area and job-style views are hidden and the experience and
        // education texts are not set during this bind.
        TotalParamsEntity totalParamsEntity = AppUtil.getTotalParams();
        if (totalParamsEntity != null) {

            //经验要求
            List<String> expList = totalParamsEntity.getWorking_life();
            ((TextView) itemView.findViewById(R.id.text_view_working_life)).setText(expList.get(jobMultiItemEntity.getWorking_life()));

            //学历要求
            List<String> eduList = totalParamsEntity.getRecord_schooling();
            ((TextView) itemView.findViewById(R.id.text_view_record_schooling)).setText(eduList.get(jobMultiItemEntity.getRecord_schooling()));

            String areaTxt = jobMultiItemEntity.getArea_text();
            // Null or empty area text hides both the area icon and the text; otherwise the text is
            // shown as it is.
            if (TextUtils.isEmpty(areaTxt)) {
                iconTextViewArea.setVisibility(View.GONE);
                textViewArea.setVisibility(View.GONE);
            } else {
                iconTextViewArea.setVisibility(View.VISIBLE);
                textViewArea.setVisibility(View.VISIBLE);

                textViewArea.setText(areaTxt);
                String mTypeAreaFull = jobMultiItemEntity.getCttime();
                if (mTypeAreaFull != null) {
                    int mTypeAreaFullLen = mTypeAreaFull.length();
                }
            }

            //职位属性
            String jobStyleValue = jobMultiItemEntity.getJob_style();
            if (!"0".equals(jobStyleValue) && !"1".equals(jobStyleValue)) {
                Map<String, String> styleList = totalParamsEntity.getStyle();
            }
        } else {
            iconTextViewArea.setVisibility(View.GONE);
            textViewArea.setVisibility(View.GONE);
            itemView.findViewById(R.id.layout_job_style).setVisibility(View.GONE);
        }

        //公司福利
        bindWelfareData(jobMultiItemEntity);

        itemView.findViewById(R.id.item_job).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mActivity, JobDetailActivity.class);
                // cid wins when non-empty; with cid null or "" the job_id is sent under the same
                // "job_id" key.
                mIntent.putExtra("job_id", TextUtils.isEmpty(jobMultiItemEntity.getCid()) ? jobMultiItemEntity.getJob_id() : jobMultiItemEntity.getCid());
                // Request code 10 lets the activity recognise the return from this detail screen
                // in onActivityResult.
                mActivity.startActivityForResult(mIntent, 10);
            }
        });

        //删除
        itemView.findViewById(R.id.icon_text_view_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the entity captured at bind time, not a position, so the handler gets the
                // item this row was showing.
                onDelete(jobMultiItemEntity);
            }
        });

        //去聊聊隐藏删除按钮
        if (jobMultiItemEntity.getItemType() == MyCollectionBrowseRecordMultiItemEnum.TYPE_CHAT.getItemType()) {
            itemView.findViewById(R.id.icon_text_view_delete).setVisibility(View.GONE);
        }
    }

    /**
     * Clears the label strip first so labels from an earlier bind are not stacked. Job welfare
     * labels come first, then company welfare, with the same color and background. Either list may
     * be null. If no label is added, the strip is hidden; otherwise an end view is added with
     * addFootView.
     */
    private void bindWelfareData(CollectionRecordJobMultiItemEntity entity) {

        List<String> jobWelfareList = entity.getJob_welfare();
        // One params object, wrap_content in both directions, is shared by every label and the
        // footer.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);

        LabelSingleLineLayout labelSingleLineLayout = (LabelSingleLineLayout) itemView.findViewById(R.id.label_single_line_layout);
        labelSingleLineLayout.setVisibility(View.VISIBLE);
        labelSingleLineLayout.removeAllViews();

        boolean isNonWelfare = true;

        Resources resources = mActivity.getResources();

        if (jobWelfareList != null) {
            for (String welfareName : jobWelfareList) {
                // Inflated without a parent, so the label's size comes from the params passed to
                // addView.
                TextView textViewBtn = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.text_view_welfare, null, false);
                textViewBtn.setText(welfareName);
                textViewBtn.setTextColor(resources.getColor(R.color.color_33bbae));
                textViewBtn.setBackgroundResource(R.drawable.btn_side_company_welfare);
                labelSingleLineLayout.addView(textViewBtn, layoutParams);
                isNonWelfare = false;
            }
        }

        List<String> companyWelfareList = entity.getCompany_welfare();
        if (companyWelfareList != null) {
            for (String welfareName : companyWelfareList) {
                TextView textViewBtn = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.text_view_welfare, null, false);
                textViewBtn.setText(welfareName);
                textViewBtn.setTextColor(resources.getColor(R.color.color_33bbae));
                textViewBtn.setBackgroundResource(R.drawable.btn_side_company_welfare);
                labelSingleLineLayout.addView(textViewBtn, layoutParams);
                isNonWelfare = false;
            }
        }

        // The flag stays true only when neither list added a label, which covers both null lists
        // and empty lists.
        if (isNonWelfare) {
            labelSingleLineLayout.setVisibility(View.GONE);
        } else {
            View viewLabelEnd = LayoutInflater.from(mActivity).inflate(R.layout.view_label_end, null, false);
            labelSingleLineLayout.addFootView(viewLabelEnd, layoutParams);
        }
    }

    /**
     * Called from the delete icon's click with the entity that was bound to that row.
     */
    public abstract void onDelete(CollectionRecordJobMultiItemEntity jobMultiItemEntity);
}
