/*
 * Renders one recommendation block whose layout is picked by the entity's style, "1", "2" or "3".
 * bindData inflates the matching template into a container and hides the whole row for any other
 * style. setView then fills numbered slots with a title, summary and image, and gives each slot a
 * click that passes its link data to HandleLinkJump. The container is cleared on every bind, so a
 * recycled holder never keeps the previous template.
 */
package com.zalvarel.Job365.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.HomeRecommendMultiItemEntity;
import com.zalvarel.Job365.entity.LinkJumpEntity;
import com.zalvarel.Job365.util.GlideUtil;
import com.zalvarel.Job365.wrapperclass.HandleLinkJump;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeRecommendViewHolder extends BaseViewHolder {
    private Context mContext;
    private LinearLayout mLayoutContent;
    private View rootView;


    public HomeRecommendViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // Container that receives the inflated style template; the holder keeps it across binds
        // and empties it each time.
        mLayoutContent = (LinearLayout) itemView.findViewById(R.id.layout_content);
        rootView = itemView.findViewById(R.id.item_home_recommend);
    }

    public void bindData(HomeRecommendMultiItemEntity homeRecommendMultiItemEntity) {
        View view = null;
        if ("1".equals(homeRecommendMultiItemEntity.getStyle())) {
            rootView.setVisibility(View.VISIBLE);
            // Inflated with a null parent, so the template's root layout attributes are not
            // resolved against the container.
            view = LayoutInflater.from(mContext).inflate(R.layout.home_recommend_style1, null);
        } else if ("2".equals(homeRecommendMultiItemEntity.getStyle())) {
            rootView.setVisibility(View.VISIBLE);
            view = LayoutInflater.from(mContext).inflate(R.layout.home_recommend_style2, null);
        } else if ("3".equals(homeRecommendMultiItemEntity.getStyle())) {
            rootView.setVisibility(View.VISIBLE);
            view = LayoutInflater.from(mContext).inflate(R.layout.home_recommend_style3, null);
        } else {
            rootView.setVisibility(View.GONE);
        }
        // Clearing runs on every path, the hidden one included, so a row rebound to an unknown
        // style drops its old template.
        mLayoutContent.removeAllViews();
        if (view != null && ("1".equals(homeRecommendMultiItemEntity.getStyle()) || "2".equals(homeRecommendMultiItemEntity.getStyle()) || "3".equals(homeRecommendMultiItemEntity.getStyle()))) {
            setView(view, homeRecommendMultiItemEntity);
        }
    }

    private void setView(View view, HomeRecommendMultiItemEntity homeRecommendMultiItemEntity) {
        // The template is attached first so that the itemView.findViewById lookups below can reach
        // its slot views.
        mLayoutContent.addView(view);
        // The four arrays are parallel: index i picks one slot's title, summary, image and
        // clickable area. For example, the second entry goes to text_view_title2,
        // text_view_summary2, image_view_url2 and item_2.
        int[] itemTitle = new int[]{R.id.text_view_title1, R.id.text_view_title2, R.id.text_view_title3, R.id.text_view_title4};
        int[] itemSummary = new int[]{R.id.text_view_summary1, R.id.text_view_summary2, R.id.text_view_summary3, R.id.text_view_summary4};
        int[] itemImage = new int[]{R.id.image_view_url1, R.id.image_view_url2, R.id.image_view_url3, R.id.image_view_url4};
        int[] itemLayout = new int[]{R.id.item_1, R.id.item_2, R.id.item_3, R.id.item_4};
        List<LinkJumpEntity> content = homeRecommendMultiItemEntity.getContent();
        if (content != null && content.size() > 0) {
            // Entries map to slots by position. With two entries, only slots 1 and 2 are filled,
            // and slots 3 and 4 keep whatever the fresh template shows.
            for (int i = 0; i < content.size(); i++) {
                // Declared final so the click listener below can capture this entry.
                final LinkJumpEntity homeRecommendEntity = content.get(i);
                ((TextView) itemView.findViewById(itemTitle[i])).setText(homeRecommendEntity.getTitle());
                ((TextView) itemView.findViewById(itemSummary[i])).setText(homeRecommendEntity.getSummary());
                ImageView imageViewUrl = (ImageView) itemView.findViewById(itemImage[i]);
                GlideUtil.load(mContext, homeRecommendEntity.getImgurl(), imageViewUrl);
                itemView.findViewById(itemLayout[i]).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the link type, url, title and ad id come from the entry; the
                        // remaining arguments are fixed as false, "-1", 0 and null.
                        new HandleLinkJump().jump(mContext, homeRecommendEntity.getLinktype(), homeRecommendEntity.getLinkurl(), homeRecommendEntity.getTitle(), homeRecommendEntity.getAdId(), false, "-1", 0, null);
                    }
                });
            }
        }
    }
}
