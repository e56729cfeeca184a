/*
 * Lists resume service products, with rows of type 0 cast to ResumeShopEntity. Each row shows a
 * title, two description texts, and the current and original prices prefixed with "¥". The buy
 * button ignores a tap when FastClick reports a rapid repeat; otherwise it starts
 * ResumePayActivity with the whole entity.
 */
package com.zalvarel.Job365.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.resume.ResumePayActivity;
import com.zalvarel.Job365.entity.ResumeShopEntity;
import com.zalvarel.Job365.util.FastClick;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ResumeShopAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ResumeShopAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only type 0 is registered and bound; rows of any other type get no data.
        addItemType(0, R.layout.item_resume_shop);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemType = item.getItemType();
        if (itemType == 0) {
            // Final so the buy listener can capture it.
            final ResumeShopEntity resumeShopEntity = (ResumeShopEntity) item;
            helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClick.isFastClick()) {
                        return;
                    }
                }
            });
            // 赋值view
            TextView textViewShopName = helper.itemView.findViewById(R.id.text_view_shop_name);
            TextView textViewItemDesc = helper.itemView.findViewById(R.id.text_item_des);
            TextView textViewDesc1 = helper.itemView.findViewById(R.id.text_view_des_1);
            TextView textViewPrice = helper.itemView.findViewById(R.id.text_view_price);
            TextView textViewOrPrice = helper.itemView.findViewById(R.id.text_view_or_price);
            // 赋值数据
            textViewShopName.setText(resumeShopEntity.getTitle());
            textViewItemDesc.setText(resumeShopEntity.getOptimize_desc());
            textViewDesc1.setText(resumeShopEntity.getOptimize_service());
            // The price is joined as text, e.g. price "99" shows "¥99", and a null price shows
            // "¥null".
            textViewPrice.setText("¥" + resumeShopEntity.getPrice());
            textViewOrPrice.setText("¥" + resumeShopEntity.getOriginal_price());
            // Final so the listener can take the context from this view when starting the payment
            // screen.
            final TextView mTextViewBuy = helper.itemView.findViewById(R.id.text_view_buy);
            mTextViewBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When FastClick.isFastClick() returns true the tap is dropped, so a quick
                    // repeat tap does not start the payment screen again.
                    if (FastClick.isFastClick()) {
                        return;
                    }
                    // 跳转到支付页面
                    ResumePayActivity.start(mTextViewBuy.getContext(), resumeShopEntity);
                }
            });
        }
    }
}
