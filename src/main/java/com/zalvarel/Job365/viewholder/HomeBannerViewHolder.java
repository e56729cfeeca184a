/*
 * Hosts the home banner carousel. Each bind stops the previous Banner with destroy, inflates a
 * fresh layout_banner into the root, and maps each LinkJumpEntity to an AdEntity holding the image
 * URL and an ad flag set when is_ad is "1". It then applies the height and installs an adapter
 * whose clicks classify the link and pass it to HandleLinkJump. destroy is public so the owner can
 * stop the carousel; calling it again does nothing because the field is cleared.
 */
package com.zalvarel.Job365.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.CommonBannerAdapter;
import com.zalvarel.Job365.entity.AdEntity;
import com.zalvarel.Job365.entity.LinkJumpEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.wrapperclass.HandleLinkJump;
import com.chad.library.adapter.base.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerViewHolder extends BaseViewHolder {

    private Context mContext;
    /**
     * Container that holds only the banner layout inflated by the latest bind.
     */
    private LinearLayout mLayoutRoot;
    /**
     * Null before the first bind and after destroy.
     */
    private Banner mBanner;

    public HomeBannerViewHolder(View view) {
        super(view);
        this.mContext = view.getContext();
        this.mLayoutRoot = (LinearLayout) view.findViewById(R.id.item_banner);
    }

    public void bindData(final List<LinkJumpEntity> listHomeBannerEntity, final boolean addAdsRecord, int bannerHeight) {

        // The old carousel is destroyed before its views are removed, and is then replaced
        // entirely, so one row never runs two banners.
        destroy();
        mLayoutRoot.removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_banner, null);
        mLayoutRoot.addView(view);

        List<AdEntity> adEntityList = new ArrayList<>();
        for (LinkJumpEntity linkJumpEntity : listHomeBannerEntity) {
            // AdEntity positions match the positions in listHomeBannerEntity; the click handler
            // depends on this when it indexes the original list.
            adEntityList.add(new AdEntity(linkJumpEntity.getImgUrl(), "1".equals(linkJumpEntity.getIs_ad())));
        }

        mBanner = (Banner) view.findViewById(R.id.banner);

        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        // Changes the params object already attached to the banner, with bannerHeight as given by
        // the caller.
        layoutParams.height = bannerHeight;

        mBanner.setAdapter(new CommonBannerAdapter(adEntityList) {
            @Override
            public void onItemClick(View v, List<AdEntity> listData, int position) {
                LinkJumpEntity linkJumpEntity = listHomeBannerEntity.get(position);
                String url = linkJumpEntity.getLinkUrl();
                if (!TextUtils.isEmpty(url)) {
                    if (url.indexOf("http://") == 0) {
                        if (url.indexOf("wap/company-detail?id=") > 0) {
                            linkJumpEntity.setLinktype(10);
                        } else if (url.indexOf("wap/job-detail?id=") > 0) {
                            linkJumpEntity.setLinktype(11);
                        } else {
                            linkJumpEntity.setLinktype(1);
                        }
                    } else {
                        linkJumpEntity.setLinktype(1);
                    }
                    //跳转页面
                    new HandleLinkJump().jump(mContext,
                            linkJumpEntity.getLinktype(), linkJumpEntity.getLinkurl(),
                            linkJumpEntity.getTitle(), linkJumpEntity.getAd_id(), addAdsRecord, "2", 0, null);
                }
            }
        });
        mBanner.setIndicator(new CircleIndicator(mContext));
    }

    /**
     * Stops and releases the current banner and logs it. A second call finds mBanner null and does
     * nothing.
     */
    public void destroy() {
        //释放资源
        if (null != mBanner) {
            mBanner.destroy();
            mBanner = null;
            ALogUtil.d(getClass().toString(), "停止轮播图->" + this);
        }
    }
}
