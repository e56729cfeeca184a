/*
 * Drives a list that mixes company search results with an education-banner row. The constructor
 * registers a layout for each item type. convert then branches on getItemType and casts each item
 * to the entity class that goes with its type.
 */
package com.zalvarel.Job365.adapter;

import android.content.Intent;
import android.view.View;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.H5Activity;
import com.zalvarel.Job365.entity.CompanyEntity;
import com.zalvarel.Job365.entity.EduBarMultiItemEntity;
import com.zalvarel.Job365.entity.TotalParamsEntity;
import com.zalvarel.Job365.enums.CompanyMultiItemEnum;
import com.zalvarel.Job365.enums.HomeMultiItemEnum;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.viewholder.CompanyViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CompanyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {
    public CompanyAdapter(List data) {
        super(data);

        // Each item type must be registered with its layout before binding, and convert binds
        // nothing for any type other than these two.
        addItemType(CompanyMultiItemEnum.TYPE_ITEM.getItemType(), R.layout.item_search_company);
        addItemType(HomeMultiItemEnum.TYPE_EDU_BAR.getItemType(), R.layout.item_edu_bar_company);
    }
    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        if (item.getItemType() == CompanyMultiItemEnum.TYPE_ITEM.getItemType()){
            CompanyEntity entity = (CompanyEntity)item;
            // A new CompanyViewHolder is wrapped around the row view on every bind instead of
            // being reused.
            new CompanyViewHolder(holder.itemView).bindData(entity);
        }else if (item.getItemType() == HomeMultiItemEnum.TYPE_EDU_BAR.getItemType()) {
            EduBarMultiItemEntity eduBarMultiItemEntity = (EduBarMultiItemEntity)item;
            holder.setText(R.id.title,eduBarMultiItemEntity.getTitle());
            holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The banner link is read at tap time from app-wide parameters, not from the
                    // item, so a tap does nothing while those parameters are null.
                    TotalParamsEntity totalParamsEntity = AppUtil.getTotalParams();
                    if (totalParamsEntity == null) return;
                    // The banner's link URL goes through AppUtil.getH5UrlAdd with the pair
                    // "client" and "7", and the result is opened in H5Activity under the "url"
                    // extra.
                    String adLink = AppUtil.getH5UrlAdd(totalParamsEntity.getDegree_ad().getLink_url(),"client","7");
                    Intent intent = new Intent(view.getContext(), H5Activity.class);
                    intent.putExtra("url",adLink);
                    view.getContext().startActivity(intent);
                }
            });

        }
    }
}
