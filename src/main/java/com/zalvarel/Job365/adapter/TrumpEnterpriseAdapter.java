/*
 * Shows company tiles three across, each with a name, an application count and a logo whose box
 * height follows the tile width. Tapping a tile opens the company detail screen with its company
 * id.
 */
package com.zalvarel.Job365.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.CompanyDetailActivity;
import com.zalvarel.Job365.entity.HomeTrumpEnterpriseEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.sdk.util.DisplayUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TrumpEnterpriseAdapter extends BaseQuickAdapter<HomeTrumpEnterpriseEntity, BaseViewHolder> {

    public TrumpEnterpriseAdapter(int layoutResId, List<HomeTrumpEnterpriseEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTrumpEnterpriseEntity item) {
        // The brief name is used when it is non-empty; a null or empty brief name falls back to
        // the full company name.
        helper.setText(R.id.text_view_title, TextUtils.isEmpty(item.getBrief_name()) ? item.getCompany() : item.getBrief_name())
                .setText(R.id.text_view_resume_count, item.getResume_count() + "人投递");
        ImageView imageViewLogo = (ImageView) helper.getView(R.id.image_view_logo);
        View layoutImageViewLogo = helper.getView(R.id.layout_image_view_logo);
        // mContext is inherited from BaseQuickAdapter. Width is the screen width minus a dp dimen,
        // split three ways. With a 1080 px screen and a 108 px dimen that gives 324, and the logo
        // box gets (int)(324 × 0.3839…) = 124 px.
        int width = (DisplayUtils.getWidthPixels(mContext) - DisplayUtils.dp2px(mContext, AppUtil.getStringDimen(mContext, R.string.string_dimen_36))) / 3;
        ViewGroup.LayoutParams layoutParams = layoutImageViewLogo.getLayoutParams();
        layoutParams.height = (int) (width * 0.38392857142857145);
        // Any exception from starting the load is caught and dropped, so the row still finishes
        // binding and gets its click listener.
        try {
            Glide.with(mContext).load(item.getLogo_url()).placeholder(R.color.color_white).dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(imageViewLogo);
        } catch (Exception e){

        }
        helper.getView(R.id.item_trump_enterprise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CompanyDetailActivity.class);
                intent.putExtra("company_id", item.getCompany_id());
                mContext.startActivity(intent);
            }
        });
    }
}
