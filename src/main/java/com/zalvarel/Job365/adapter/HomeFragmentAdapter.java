/*
 * Renders the home feed as one RecyclerView list of mixed rows. The constructor maps each
 * HomeMultiItemEnum type to a layout. For each item, convert casts it to the entity class for its
 * type, then either passes it to a view holder's bindData or fills the row's views itself. Click
 * handlers built inside convert capture the bound entity and start JobDetailActivity, H5Activity
 * or InformationActivity through the adapter's context. The banner and trump-enterprise holders
 * are kept in fields, so the owner can later call destroyBannerPlayer and
 * destroyTrumpEnterpriseBannerPlayer to stop them.
 */
package com.zalvarel.Job365.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.H5Activity;
import com.zalvarel.Job365.activity.InformationActivity;
import com.zalvarel.Job365.activity.JobDetailActivity;
import com.zalvarel.Job365.entity.HomeAdTabMultiItemEntity;
import com.zalvarel.Job365.entity.HomeBannerMultiItemEntity;
import com.zalvarel.Job365.entity.HomeChannelTypesMultiItemEntity;
import com.zalvarel.Job365.entity.HomeInformationHeadMultiItemEntity;
import com.zalvarel.Job365.entity.HomeInformationMultiItemEntity;
import com.zalvarel.Job365.entity.HomeJobHeadMultiItemEntity;
import com.zalvarel.Job365.entity.HomeRecommendMultiItemEntity;
import com.zalvarel.Job365.entity.HomeShopAdvertiseForHeadMultiItemEntity;
import com.zalvarel.Job365.entity.HomeShopAdvertiseForMultiItemEntity;
import com.zalvarel.Job365.entity.HomeTrumpEnterpriseMultiItemEntity;
import com.zalvarel.Job365.entity.JobMultiItemEntity;
import com.zalvarel.Job365.entity.OccupationalCircleHeadMultiItemEntity;
import com.zalvarel.Job365.entity.OccupationalCircleMultiItemEntity;
import com.zalvarel.Job365.enums.HomeMultiItemEnum;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.view.CenterImageSpan;
import com.zalvarel.Job365.viewholder.HomeAdTabViewHolder;
import com.zalvarel.Job365.viewholder.HomeBannerViewHolder;
import com.zalvarel.Job365.viewholder.HomeChannelTypesViewHolder;
import com.zalvarel.Job365.viewholder.HomeHeadSubscribeViewHolder;
import com.zalvarel.Job365.viewholder.HomeHeadViewHolder;
import com.zalvarel.Job365.viewholder.HomeInformationViewHolder;
import com.zalvarel.Job365.viewholder.HomeRecommendViewHolder;
import com.zalvarel.Job365.viewholder.HomeShopAdvertiseForViewHolder;
import com.zalvarel.Job365.viewholder.HomeTrumpEnterpriseViewHolder;
import com.zalvarel.Job365.viewholder.JobViewHolder;
import com.zalvarel.sdk.util.DisplayUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeFragmentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Holds only the banner holder from the most recent banner bind. Each rebind replaces it, so
     * destroyBannerPlayer reaches only this one instance.
     */
    private HomeBannerViewHolder mHomeBannerViewHolder;
    /**
     * Like the banner field, this keeps only the holder created by the latest trump-enterprise
     * bind and is replaced on every rebind.
     */
    private HomeTrumpEnterpriseViewHolder homeTrumpEnterpriseViewHolder;

    public HomeFragmentAdapter(List<MultiItemEntity> data) {
        super(data);

        // The shop advertise-for head and the information head share the item_home_head layout, so
        // convert must tell them apart by item type rather than by layout.
        addItemType(HomeMultiItemEnum.TYPE_BANNER.getItemType(), R.layout.item_banner);
        addItemType(HomeMultiItemEnum.TYPE_CHANNEL_TYPES.getItemType(), R.layout.item_home_channel_types);
        addItemType(HomeMultiItemEnum.TYPE_AD_TAB.getItemType(), R.layout.item_home_ad_tab);
        addItemType(HomeMultiItemEnum.TYPE_RECOMMEND.getItemType(), R.layout.item_home_recommend);
        addItemType(HomeMultiItemEnum.TYPE_TRUMP_ENTERPRISE.getItemType(), R.layout.item_home_trump_enterprise);
        addItemType(HomeMultiItemEnum.TYPE_JOB_HEAD.getItemType(), R.layout.item_home_head_subscribe);
        addItemType(HomeMultiItemEnum.TYPE_JOB.getItemType(), R.layout.item_home_job);
        addItemType(HomeMultiItemEnum.TYPE_SHOP_ADVERTISE_FOR_HEAD.getItemType(), R.layout.item_home_head);
        addItemType(HomeMultiItemEnum.TYPE_SHOP_ADVERTISE_FOR.getItemType(), R.layout.item_home_shop_advertise_for);
        addItemType(HomeMultiItemEnum.TYPE_INFORMATION_HEAD.getItemType(), R.layout.item_home_head);
        addItemType(HomeMultiItemEnum.TYPE_INFORMATION.getItemType(), R.layout.item_home_information);
        addItemType(HomeMultiItemEnum.TYPE_OCCUPATIONAL_CIRCLE_HEAD.getItemType(), R.layout.item_home_occupational_circle_head);
        addItemType(HomeMultiItemEnum.TYPE_OCCUPATIONAL_CIRCLE.getItemType(), R.layout.item_home_occupational_circle);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Each branch wraps helper.itemView in a new holder on every bind. Recycled rows therefore
        // keep no holder state between binds, except what the two fields capture.
        int itemType = item.getItemType();

        if (itemType == HomeMultiItemEnum.TYPE_BANNER.getItemType()) {
            // The cast relies on the item type matching the entity class. An item that reports the
            // banner type but is another class throws ClassCastException here.
            HomeBannerMultiItemEntity itemEntity = (HomeBannerMultiItemEntity) item;
            mHomeBannerViewHolder = new HomeBannerViewHolder(helper.itemView);
            // Banner width is the screen width in pixels minus the dp value read from
            // string_dimen_20, converted to pixels. The height is then computed by
            // AppUtil.getViewHeight from this width and the 351 and 150 arguments.
            int adapterWidth = AppUtil.getWidthPixels() - DisplayUtils.dp2px(mContext, AppUtil.getStringDimen(mContext, R.string.string_dimen_20));
            int adapterHeight = AppUtil.getViewHeight(351D, 150, adapterWidth);
            mHomeBannerViewHolder.bindData(itemEntity.getHomeBannerEntityList(), true, adapterHeight);
        } else if (itemType == HomeMultiItemEnum.TYPE_CHANNEL_TYPES.getItemType()) {
            HomeChannelTypesMultiItemEntity itemEntity = (HomeChannelTypesMultiItemEntity) item;
            HomeChannelTypesViewHolder channelTypesViewHolder = new HomeChannelTypesViewHolder(helper.itemView);
            channelTypesViewHolder.bindData(itemEntity);

        } else if (itemType == HomeMultiItemEnum.TYPE_AD_TAB.getItemType()) {
            HomeAdTabMultiItemEntity itemEntity = (HomeAdTabMultiItemEntity) item;
            HomeAdTabViewHolder adTabViewHolder = new HomeAdTabViewHolder(helper.itemView);
            adTabViewHolder.bindData(itemEntity);
        } else if (itemType == HomeMultiItemEnum.TYPE_RECOMMEND.getItemType()) {
            HomeRecommendMultiItemEntity itemEntity = (HomeRecommendMultiItemEntity) item;
            HomeRecommendViewHolder recommendViewHolder = new HomeRecommendViewHolder(helper.itemView);
            recommendViewHolder.bindData(itemEntity);
        } else if (itemType == HomeMultiItemEnum.TYPE_TRUMP_ENTERPRISE.getItemType()) {
            HomeTrumpEnterpriseMultiItemEntity itemEntity = (HomeTrumpEnterpriseMultiItemEntity) item;
            // The holder is stored in the field, not a local, so
            // destroyTrumpEnterpriseBannerPlayer can reach it after binding.
            homeTrumpEnterpriseViewHolder = new HomeTrumpEnterpriseViewHolder(helper.itemView);
            homeTrumpEnterpriseViewHolder.bindData(itemEntity);
        } else if (itemType == HomeMultiItemEnum.TYPE_JOB_HEAD.getItemType()) {
            HomeJobHeadMultiItemEntity itemEntity = (HomeJobHeadMultiItemEntity) item;
            HomeHeadSubscribeViewHolder headViewHolder = new HomeHeadSubscribeViewHolder(helper.itemView);
            headViewHolder.bindData(itemEntity);
        } else if (itemType == HomeMultiItemEnum.TYPE_JOB.getItemType()) {
            JobMultiItemEntity itemEntity = (JobMultiItemEntity) item;
            // The anonymous subclass supplies onItemClick, so a tap opens JobDetailActivity with
            // this row's job_id. The listener keeps the entity that was bound when the holder was
            // created.
            JobViewHolder jobViewHolder = new JobViewHolder(helper.itemView) {
                @Override
                public void onItemClick() {
                    Intent intent = new Intent(mContext, JobDetailActivity.class);
                    intent.putExtra("job_id", itemEntity.getJob_id());
                    mContext.startActivity(intent);
                }
            };
            jobViewHolder.bindData(itemEntity);
        } else if (itemType == HomeMultiItemEnum.TYPE_SHOP_ADVERTISE_FOR_HEAD.getItemType()) {
            HomeShopAdvertiseForHeadMultiItemEntity itemEntity = (HomeShopAdvertiseForHeadMultiItemEntity) item;
            HomeHeadViewHolder headViewHolder = new HomeHeadViewHolder(helper.itemView);
            headViewHolder.bindData(itemEntity, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no link, the tap does nothing and no page is opened.
                    if (null == itemEntity.getLinkurl()) {
                        return;
                    }
                    Intent intent = new Intent(mContext, H5Activity.class);
                    // A null link is skipped above; concatenating with "" makes the extra a String.
                    intent.putExtra("url", "" + itemEntity.getLinkurl());
                    mContext.startActivity(intent);
                }
            });
        } else if (itemType == HomeMultiItemEnum.TYPE_SHOP_ADVERTISE_FOR.getItemType()) {
            HomeShopAdvertiseForMultiItemEntity itemEntity = (HomeShopAdvertiseForMultiItemEntity) item;
            HomeShopAdvertiseForViewHolder shopAdvertiseForViewHolder = new HomeShopAdvertiseForViewHolder(helper.itemView);
            shopAdvertiseForViewHolder.bindData(itemEntity);
        } else if (itemType == HomeMultiItemEnum.TYPE_INFORMATION_HEAD.getItemType()) {
            HomeInformationHeadMultiItemEntity itemEntity = (HomeInformationHeadMultiItemEntity) item;
            HomeHeadViewHolder headViewHolder = new HomeHeadViewHolder(helper.itemView);
            headViewHolder.bindData(itemEntity, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The information head opens the information list page with no extras,
                    // whatever the entity holds.
                    Intent intent = new Intent(mContext, InformationActivity.class);
                    mContext.startActivity(intent);
                }
            });
        } else if (itemType == HomeMultiItemEnum.TYPE_INFORMATION.getItemType()) {
            HomeInformationMultiItemEntity itemEntity = (HomeInformationMultiItemEntity) item;
            HomeInformationViewHolder informationViewHolder = new HomeInformationViewHolder(helper.itemView);
            informationViewHolder.bindData(itemEntity);
        } else if (itemType == HomeMultiItemEnum.TYPE_OCCUPATIONAL_CIRCLE_HEAD.getItemType()) {
            OccupationalCircleHeadMultiItemEntity itemEntity = (OccupationalCircleHeadMultiItemEntity) item;

            // No text is bound for this head row; only the arrow gets a handler. A null or empty
            // zqUrl shows a 暂无数据 (no data) toast instead of opening a page.
            helper.getView(R.id.layout_head_arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String zqUrl = itemEntity.getZqUrl();
                    if (TextUtils.isEmpty(zqUrl)) {
                        ToastUtil.show(mContext, "暂无数据");
                    } else {
                        Intent intent = new Intent(mContext, H5Activity.class);
                        intent.putExtra("url", zqUrl);
                        mContext.startActivity(intent);
                    }
                }
            });

        } else if (itemType == HomeMultiItemEnum.TYPE_OCCUPATIONAL_CIRCLE.getItemType()) {
            OccupationalCircleMultiItemEntity itemEntity = (OccupationalCircleMultiItemEntity) item;
            // Hits are shown with the 阅读 (reads) suffix appended directly, so 12 hits appear as
            // 12阅读.
            helper.setText(R.id.text_view_club, "" + itemEntity.getClub_name())
                    .setText(R.id.text_view_hits, "" + itemEntity.getHits() + "阅读");

            TextView textViewTitle = helper.getView(R.id.text_view_title);
            // When is_new is "1", two spaces are put before the title and the first is covered by
            // the icon span. For example, "Abc" becomes "  Abc", with the icon over index 0 and
            // one space left as a gap.
            if ("1".equals(itemEntity.getIs_new())) {
                String ss = "  " + itemEntity.getTitle();
                SpannableString spannableString = new SpannableString(ss);

                spannableString.length();

                Drawable mDrawable = ContextCompat.getDrawable(mContext, R.drawable.icon_n);
                int iconSize = DisplayUtils.dp2px(mContext, AppUtil.getStringDimen(mContext, R.string.string_dimen_15));
                // An ImageSpan draws its drawable within the drawable's bounds, which start empty,
                // so the size must be set for the icon to appear.
                mDrawable.setBounds(0, 0, iconSize, iconSize);
                CenterImageSpan span = new CenterImageSpan(mDrawable);

                spannableString.setSpan(span, 0, 1, 1);

                textViewTitle.setText(spannableString);
            } else {
                textViewTitle.setText(itemEntity.getTitle());
            }

            helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String zq_url = itemEntity.getZq_url();
                    if (TextUtils.isEmpty(zq_url)) {
                        ToastUtil.show(mContext, "暂无数据");
                    } else {
                        // The URL is zq_url, then "read/", then tid, with no separator added. For
                        // example, a zq_url of "base/" and tid 42 give "base/read/42".
                        String url = zq_url + "read/" + itemEntity.getTid();

                        Intent intent = new Intent(mContext, H5Activity.class);
                        intent.putExtra("url", url);
                        mContext.startActivity(intent);

                        // Rebinding every row after the page is started makes convert run again
                        // for the visible items.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public void destroyBannerPlayer() {
        // Does nothing until a banner row has been bound. After that, it destroys only the holder
        // from the latest bind.
        if (null != mHomeBannerViewHolder) {
            ALogUtil.d(getClass().toString(), "destroyBannerPlayer");
            mHomeBannerViewHolder.destroy();
        }
    }

    public void destroyTrumpEnterpriseBannerPlayer() {
        // Does nothing if no trump-enterprise row has been bound yet.
        if (null != homeTrumpEnterpriseViewHolder) {
            homeTrumpEnterpriseViewHolder.destroy();
        }
    }

}
