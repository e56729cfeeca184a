/*
 * Binds one news-style entity to a list row: it shows the title, toggles a "new" marker and makes
 * the row open HtmlActivity with the entity's id.
 */
package com.zalvarel.Job365.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.HtmlActivity;
import com.zalvarel.Job365.entity.HomeInformationMultiItemEntity;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeInformationViewHolder extends BaseViewHolder {
    /**
     * Taken from the item view in the constructor, so the click handler can start an activity
     * without needing another context.
     */
    private Context mContext;

    public HomeInformationViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    public void bindData(final HomeInformationMultiItemEntity homeInformationMultiItemEntity) {
        ((TextView) itemView.findViewById(R.id.text_view_title)).setText(homeInformationMultiItemEntity.getTitle());
        View isNewView = itemView.findViewById(R.id.text_view_is_new);
        // Only the exact string "1" shows the marker. Null or any other value hides it, and GONE
        // frees the marker's space.
        if ("1".equals(homeInformationMultiItemEntity.getIs_new())) {
            isNewView.setVisibility(View.VISIBLE);
        } else {
            isNewView.setVisibility(View.GONE);
        }

        itemView.findViewById(R.id.item_home_information).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, HtmlActivity.class);
                intent.putExtra("title", "资讯详情");
                // The activity receives a fixed title string plus the entity id under the key
                // info_id.
                intent.putExtra("info_id", homeInformationMultiItemEntity.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
