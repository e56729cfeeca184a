/*
 * Renders a grouped list in which each group is a header row followed by job rows or company rows.
 * The last row of a group has a rounded bottom background and no divider. The constructor maps six
 * item types onto three layouts and computes mWidthHead once. convert then branches on the item
 * type, casts the item to the matching entity class and fills the row. Tapping a job row first
 * fires a request through tidingsOpen and then opens the job detail screen with the job id.
 */
package com.zalvarel.Job365.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.JobDetailActivity;
import com.zalvarel.Job365.entity.CompanyEntity;
import com.zalvarel.Job365.entity.SmallTrickHeadMultiItemEntity;
import com.zalvarel.Job365.entity.SmallTrickJobMultiItemEntity;
import com.zalvarel.Job365.enums.SmallTrickGroupMultiItemEnum;
import com.zalvarel.Job365.network.TidingsOpenNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.viewholder.CompanyViewHolder;
import com.zalvarel.sdk.util.DisplayUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SmallTrickGroupAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Screen width minus a dimen converted from dp, computed once in the constructor; it sets the
     * header height and caps the company name width.
     */
    private int mWidthHead;
    private Context mContext;

    public SmallTrickGroupAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.mContext = context;
        mWidthHead = AppUtil.getWidthPixels() - DisplayUtils.dp2px(mContext,AppUtil.getStringDimen(mContext,R.string.string_dimen_78));
        // Layouts are shared: both head types use item_small_group_top, and the middle and end
        // types of each kind share one layout, so convert draws the difference between them.
        addItemType(SmallTrickGroupMultiItemEnum.TYPE_HEAD_JOB.getItemType(), R.layout.item_small_group_top);
        addItemType(SmallTrickGroupMultiItemEnum.TYPE_MIDDLE_JOB.getItemType(), R.layout.item_small_group_job);
        addItemType(SmallTrickGroupMultiItemEnum.TYPE_END_JOB.getItemType(), R.layout.item_small_group_job);
        addItemType(SmallTrickGroupMultiItemEnum.TYPE_HEAD_COMPANY.getItemType(), R.layout.item_small_group_top);
        addItemType(SmallTrickGroupMultiItemEnum.TYPE_MIDDLE_COMPANY.getItemType(), R.layout.item_small_group_company);
        addItemType(SmallTrickGroupMultiItemEnum.TYPE_END_COMPANY.getItemType(), R.layout.item_small_group_company);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Each branch casts item to one entity class, so a head type must be a
        // SmallTrickHeadMultiItemEntity, a job type a SmallTrickJobMultiItemEntity and a company
        // type a CompanyEntity, or the cast throws ClassCastException.
        int itemType = item.getItemType();
        if (itemType == SmallTrickGroupMultiItemEnum.TYPE_HEAD_JOB.getItemType() ||
                itemType == SmallTrickGroupMultiItemEnum.TYPE_HEAD_COMPANY.getItemType()) {
            SmallTrickHeadMultiItemEntity smallTrickHeadMultiItemEntity = (SmallTrickHeadMultiItemEntity) item;
            TextView textViewTitle = helper.getView(R.id.text_view_title);
            // Concatenating with an empty string turns a null title into the text "null" rather
            // than throwing.
            textViewTitle.setText("" + smallTrickHeadMultiItemEntity.getTitle());
            // Height comes from AppUtil.getViewHeight with the fixed pair 592.0 and 104 and
            // mWidthHead, so it follows the available width.
            textViewTitle.getLayoutParams().height = AppUtil.getViewHeight(592.0, 104, mWidthHead);
            // The background is set in both branches because rows are recycled, and a row bound as
            // a company header must not keep the job header drawable.
            if (itemType == SmallTrickGroupMultiItemEnum.TYPE_HEAD_JOB.getItemType()) {
                textViewTitle.setBackgroundResource(R.drawable.head_job);
            } else {
                textViewTitle.setBackgroundResource(R.drawable.head_company);
            }
        } else if (itemType == SmallTrickGroupMultiItemEnum.TYPE_MIDDLE_JOB.getItemType() ||
                itemType == SmallTrickGroupMultiItemEnum.TYPE_END_JOB.getItemType()) {
            SmallTrickJobMultiItemEntity smallTrickJobMultiItemEntity = (SmallTrickJobMultiItemEntity) item;
            helper.setText(R.id.text_view_job_name, "" + smallTrickJobMultiItemEntity.getJob_name())
                    .setText(R.id.text_view_salary, "" + smallTrickJobMultiItemEntity.getJob_salary())
                    .setText(R.id.text_view_company_name, "" + smallTrickJobMultiItemEntity.getCompany_name());
            // Middle rows show the divider on a plain background. The end row hides it with
            // INVISIBLE, which keeps its space, and uses the rounded-bottom drawable to close the
            // group.
            if (itemType == SmallTrickGroupMultiItemEnum.TYPE_MIDDLE_JOB.getItemType()) {
                helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_job).setBackgroundResource(R.drawable.btn_white_60);
            } else {
                helper.getView(R.id.view_line).setVisibility(View.INVISIBLE);
                helper.getView(R.id.item_job).setBackgroundResource(R.drawable.btn_circle_bottom_28dp_select);
            }
            // Mode "2" shows the icon_text_hot label in color_fea714 and "1" shows the
            // icon_text_anxious label in color_ed4955. Any other value, null included, hides the
            // label with GONE so it takes no space.
            String mode = smallTrickJobMultiItemEntity.getJob_mode();
            TextView textViewMode = helper.getView(R.id.icon_text_view_mode);
            if ("2".equals(mode)) {
                textViewMode.setVisibility(View.VISIBLE);
                textViewMode.setText(R.string.icon_text_hot);
                textViewMode.setTextColor(mContext.getResources().getColor(R.color.color_fea714));
            } else if ("1".equals(mode)) {
                textViewMode.setVisibility(View.VISIBLE);
                textViewMode.setText(R.string.icon_text_anxious);
                textViewMode.setTextColor(mContext.getResources().getColor(R.color.color_ed4955));
            } else {
                textViewMode.setVisibility(View.GONE);
            }
            // A new listener is set on every bind so a recycled row acts on the item it currently
            // shows.
            helper.getView(R.id.item_job).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is sent before the activity starts and its result is not
                    // awaited, so navigation happens whether or not it succeeds.
                    tidingsOpen(mContext, smallTrickJobMultiItemEntity.getSmallTrickId());
                    Intent intent = new Intent(mContext, JobDetailActivity.class);
                    intent.putExtra("job_id", smallTrickJobMultiItemEntity.getJob_id());
                    mContext.startActivity(intent);
                }
            });
        } else if (itemType == SmallTrickGroupMultiItemEnum.TYPE_MIDDLE_COMPANY.getItemType() ||
                itemType == SmallTrickGroupMultiItemEnum.TYPE_END_COMPANY.getItemType()) {
            CompanyEntity companyEntity = (CompanyEntity) item;
            // A CompanyViewHolder wraps the same row view to bind the company fields; the lines
            // below then set the name width and the welfare text.
            CompanyViewHolder companyViewHolder = new CompanyViewHolder(helper.itemView, true);
            companyViewHolder.bindData(companyEntity);
            List<String> companybenefitList = companyEntity.getCompanybenefit();
            // Benefits are joined with " | ", so [A, B, C] gives "A | B | C". A null or empty list
            // leaves an empty string and a blank welfare line.
            String stringWelfare = "";
            if (companybenefitList != null && companybenefitList.size() > 0) {
                for (int i = 0; i < companybenefitList.size(); i++) {
                    if (i == 0) {
                        stringWelfare = companybenefitList.get(i);
                    } else {
                        stringWelfare += " | " + companybenefitList.get(i);
                    }
                }
            }
            TextView textViewCompanyName = helper.getView(R.id.text_view_company_name);
            // The name is capped at mWidthHead minus a second dp dimen, so a long name cannot take
            // the whole available width.
            textViewCompanyName.setMaxWidth(mWidthHead - DisplayUtils.dp2px(mContext, AppUtil.getStringDimen(mContext, R.string.string_dimen_143)));
            helper.setText(R.id.text_view_company_welfare, "" + stringWelfare);
            // Company rows use the same divider and background rule as job rows.
            if (itemType == SmallTrickGroupMultiItemEnum.TYPE_MIDDLE_COMPANY.getItemType()) {
                helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_job).setBackgroundResource(R.drawable.btn_white_60);
            } else {
                helper.getView(R.id.view_line).setVisibility(View.INVISIBLE);
                helper.getView(R.id.item_job).setBackgroundResource(R.drawable.btn_circle_bottom_28dp_select);
            }
        }
    }

    /**
     * Sends the open request for one item id. Both callbacks are empty, so success and failure
     * change nothing in the adapter.
     */
    private void tidingsOpen(Context context, String smallTrickId) {
        TidingsOpenNetwork companyDetailNetwork = new TidingsOpenNetwork() {
            @Override
            public void onOK() {

            }

            @Override
            public void onFail(String errorMsg) {

            }
        };
        companyDetailNetwork.request(context, smallTrickId);
    }
}
