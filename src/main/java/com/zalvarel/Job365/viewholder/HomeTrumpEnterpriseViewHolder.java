/*
 * Shows featured enterprises as a carousel whose pages hold up to three entries each. bindData
 * first stops any running Banner through destroy. It then swaps the container's content for a
 * freshly inflated banner layout, splits the list into pages and hands them to
 * HomeTrumpEnterpriseAdapter. destroy does nothing when no banner is held.
 */
package com.zalvarel.Job365.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.HomeTrumpEnterpriseAdapter;
import com.zalvarel.Job365.entity.HomeTrumpEnterpriseEntity;
import com.zalvarel.Job365.entity.HomeTrumpEnterpriseMultiItemEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.chad.library.adapter.base.BaseViewHolder;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class HomeTrumpEnterpriseViewHolder extends BaseViewHolder {
    private Context mContext;
    private LinearLayout mLayoutRoot;
    private Banner mBanner;

    public HomeTrumpEnterpriseViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mLayoutRoot = (LinearLayout) itemView.findViewById(R.id.item_banner);
    }

    public void bindData(HomeTrumpEnterpriseMultiItemEntity homeTrumpEnterpriseMultiItemEntity) {
        // The old Banner is stopped before removeAllViews drops its view.
        destroy();
        mLayoutRoot.removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.trump_enterprise_banner, null);
        mLayoutRoot.addView(view);

        List<HomeTrumpEnterpriseEntity> trumpEnterpriseList = homeTrumpEnterpriseMultiItemEntity.getTrumpEnterpriseList();
        // For a null or empty list the fresh layout is still shown, but mBanner stays null and no
        // adapter is set.
        if (trumpEnterpriseList != null && trumpEnterpriseList.size() > 0) {
            mBanner = (Banner) view.findViewById(R.id.banner);
            List<List<HomeTrumpEnterpriseEntity>> entities = new ArrayList<>();
            // Steps by three. With 7 entries the pages are [0,3), [3,6) and [6,7), so their sizes
            // are 3, 3 and 1. With exactly 6 entries, the last page reaches the else branch as
            // [3,6). Each page is a subList view backed by the entity's list.
            for (int i = 0; i < trumpEnterpriseList.size(); i += 3) {
                int num = i + 3;
                if (num < trumpEnterpriseList.size()) {
                    entities.add(trumpEnterpriseList.subList(i, i + 3));
                } else {
                    entities.add(trumpEnterpriseList.subList(i, trumpEnterpriseList.size()));
                }
            }
            HomeTrumpEnterpriseAdapter trumpEnterpriseAdapter = new HomeTrumpEnterpriseAdapter(entities, mContext);
            mBanner.setAdapter(trumpEnterpriseAdapter);
        }
    }

    //停止轮播
    public void destroy() {
        if (mBanner != null) {
            mBanner.destroy();
            mBanner = null;
            ALogUtil.d(getClass().toString(), "停止轮播图->" + this);
        }
    }
}
