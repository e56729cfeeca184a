/*
 * Binds news items into a list that uses one layout. Each row shows title, publish time and
 * source, plus the summary only when it is non-empty and a new badge only when is_new is "1". A
 * tap opens HtmlActivity with the fixed title 资讯详情 (information details) and the item's id as
 * info_id.
 */
package com.zalvarel.Job365.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.HtmlActivity;
import com.zalvarel.Job365.entity.InformationEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InformationAdapter extends BaseQuickAdapter<InformationEntity, BaseViewHolder> {

    public InformationAdapter(int layoutResId, List<InformationEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final InformationEntity item) {
        String summary = item.getSummary();
        TextView textViewSummary = helper.getView(R.id.text_view_summary);
        // Both branches set visibility because a recycled row would otherwise keep the previous
        // item's summary state.
        if (TextUtils.isEmpty(summary)) {
            textViewSummary.setVisibility(View.GONE);
        } else {
            textViewSummary.setText(summary);
            textViewSummary.setVisibility(View.VISIBLE);
        }

        View textViewIsNew = helper.getView(R.id.text_view_is_new);
        // Only the exact string "1" shows the badge; null or any other value hides it.
        if ("1".equals(item.getIs_new())) {
            textViewIsNew.setVisibility(View.VISIBLE);
        } else {
            textViewIsNew.setVisibility(View.GONE);
        }

        helper.setText(R.id.text_view_title, item.getTitle())
                .setText(R.id.text_view_publish_time, item.getPublish_time())
                .setText(R.id.text_view_source, item.getSource());

        helper.getView(R.id.item_job).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HtmlActivity.class);
                intent.putExtra("title", "资讯详情");
                intent.putExtra("info_id", item.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
