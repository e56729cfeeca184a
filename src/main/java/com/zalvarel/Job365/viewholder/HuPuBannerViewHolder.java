/*
 * Shows enterprise data that already comes grouped into pages, in a carousel with a circle
 * indicator. Each bind stops the previous Banner through destroy and then rebuilds the banner
 * layout.
 */
package com.zalvarel.Job365.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.HePuAdapter;
import com.zalvarel.Job365.entity.HePuEnterpriseMultiItemEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.chad.library.adapter.base.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

public class HuPuBannerViewHolder extends BaseViewHolder {
    private Context mContext;
    private LinearLayout mLayoutRoot;
    private Banner mBanner;

    public HuPuBannerViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mLayoutRoot = (LinearLayout) itemView.findViewById(R.id.item_banner);
    }

    public void bindData(List<List<HePuEnterpriseMultiItemEntity.EnterpriseEntity>> bannerDataList) {
        // The Banner being replaced is stopped before removeAllViews drops its view.
        destroy();
        mLayoutRoot.removeAllViews();
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_he_pu_banner, null);
        mLayoutRoot.addView(inflate);

        mBanner = (Banner) inflate.findViewById(R.id.banner);
        CircleIndicator indicator = (CircleIndicator) inflate.findViewById(R.id.indicator);
        // false tells Banner not to attach the indicator itself, because the indicator already
        // sits in the inflated layout.
        mBanner.setIndicator(indicator, false);

        // Each inner list is one page, so no splitting happens here. The list is passed on as
        // given.
        HePuAdapter hePuAdapter = new HePuAdapter(mContext, bannerDataList);
        mBanner.setAdapter(hePuAdapter);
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
