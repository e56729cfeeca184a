/*
 * Lists purchase records. Each type-0 row shows the package image, name, price and order time, and
 * a tap opens the record's detail screen with that entity.
 */
package com.zalvarel.Job365.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.resume.ResumeShopRecordDetailActivity;
import com.zalvarel.Job365.entity.ResumeShopRecordEntity;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.Job365.util.GlideUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ShopRecordAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ShopRecordAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only type 0 is registered, and convert binds only type 0. Items are expected to report 0
        // and to be ResumeShopRecordEntity, which the cast below requires.
        addItemType(0, R.layout.item_shop_record);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {

        if (item.getItemType() == 0) {
            final ResumeShopRecordEntity resumeShopRecordEntity = (ResumeShopRecordEntity) item;
            CircleImageView imageViewHead = helper.getView(R.id.image_head);
            TextView textViewName = helper.getView(R.id.text_view_name);
            TextView textViewPrice = helper.getView(R.id.text_view_price);
            TextView textViewTime = helper.getView(R.id.text_view_time);
            textViewName.setText(resumeShopRecordEntity.getPackage_name());
            // The original price gets a ¥ prefix, so "99" shows as ¥99. The creation time follows
            // the label 下单时间：.
            textViewPrice.setText("¥" + resumeShopRecordEntity.getOriginal_price());
            textViewTime.setText("下单时间：" + resumeShopRecordEntity.getCreate_time());

            GlideUtil.load(helper.itemView.getContext(), imageViewHead, resumeShopRecordEntity.getImg(), true);
            helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When FastClick reports a click as too quick, the tap is dropped, so rapid
                    // taps do not start the detail screen more than once.
                    if (FastClick.isFastClick()) {
                        return;
                    }
                    // Starts the detail screen from the row view's own context and passes the
                    // bound entity.
                    ResumeShopRecordDetailActivity.start(helper.getView(R.id.item).getContext(), resumeShopRecordEntity);
                }
            });
        }

    }
}
