/*
 * Binds one cell of the featured-enterprise grid: logo, preferred company name and open-job count.
 * It sets padding per position so the background shows through as thin grid lines between cells.
 * Tapping a cell opens `CompanyDetailActivity` with that company's id. The padding rules assume
 * the three-column grid that `HePuAdapter` sets up.
 */
package com.zalvarel.Job365.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.CompanyDetailActivity;
import com.zalvarel.Job365.entity.HePuEnterpriseMultiItemEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.GlideUtil;
import com.zalvarel.sdk.util.DisplayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * <pre>
 *     desc   : 精选企业
 * </pre>
 */
public class HePuViewPagerAdapter extends BaseQuickAdapter<HePuEnterpriseMultiItemEntity.EnterpriseEntity, BaseViewHolder> {

    /**
     * Grid line thickness in pixels, converted once from a dp dimension stored as a string
     * resource.
     */
    private int mWidthLine;

    public HePuViewPagerAdapter(Context context, int layoutResId, List<HePuEnterpriseMultiItemEntity.EnterpriseEntity> data) {
        super(layoutResId, data);
        mWidthLine = DisplayUtils.dp2px(context, AppUtil.getStringDimen(context, R.string.string_dimen_0_5));
    }

    @Override
    protected void convert(BaseViewHolder helper, final HePuEnterpriseMultiItemEntity.EnterpriseEntity entity) {

        // 企业logo
        ImageView imageViewIavatar = helper.getView(R.id.image_view_logo);
        GlideUtil.load(imageViewIavatar.getContext(), entity.getLogo_url(), imageViewIavatar);
        //name
        String companyName = TextUtils.isEmpty(entity.getBrief_name()) ? entity.getCompanyname() : entity.getBrief_name();
        helper.setText(R.id.text_view_name, companyName)
                .setText(R.id.text_view_number, "在招职位" + entity.getJobs_count());
        // 线
        LinearLayout item = ((LinearLayout) helper.getView(R.id.item));
        // Padding draws the lines. The left side is never padded, and the bottom always is. The
        // top is padded only in the first row (positions 0–2), and the right in every column
        // except the third (position % 3 == 2). Position 4 gets no top, but right and bottom;
        // position 2 gets top and bottom but no right.
        int position = helper.getPosition();
        item.setPadding(
                0,
                position > 2 ? 0 : mWidthLine,
                position % 3 == 2 ? 0 : mWidthLine,
                mWidthLine);

        helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the base adapter's context rather than the one passed to the constructor.
                Intent intent = new Intent(HePuViewPagerAdapter.this.mContext, CompanyDetailActivity.class);
                intent.putExtra("company_id", entity.getCompany_id());
                HePuViewPagerAdapter.this.mContext.startActivity(intent);
            }
        });
    }

}
