/*
 * Builds a person's order-taking detail page as one list of five item types: a profile header, a
 * content title, content rows with a price, a case title and case rows. Only the header, content
 * and case types are filled in by convert; the two title types show their layouts as inflated.
 * Case rows get a shadowed card and a picture carousel. A tap on a carousel picture opens a
 * full-size picture viewer starting at that picture.
 */
package com.zalvarel.Job365.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.AdEntity;
import com.zalvarel.Job365.entity.OrderTakingDetailCaseMultiItemEntity;
import com.zalvarel.Job365.entity.OrderTakingDetailContentMultiItemEntity;
import com.zalvarel.Job365.entity.OrderTakingMultiItemEntity;
import com.zalvarel.Job365.enums.OrderTakingDetailMultiItemEnum;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.GlideUtil;
import com.zalvarel.Job365.view.PictureViewPopupWindow;
import com.zalvarel.sdk.util.DisplayUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sxu.shadowdrawable.ShadowDrawable;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class OrderTakingDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Used for dimension lookups, the carousel indicator and as the host of the picture popup.
     */
    private Activity mActivity;

    public OrderTakingDetailAdapter(Activity activity, List<MultiItemEntity> data) {
        super(data);
        this.mActivity = activity;
        addItemType(OrderTakingDetailMultiItemEnum.TYPE_HEAD.getItemType(), R.layout.item_order_taking_detail);
        addItemType(OrderTakingDetailMultiItemEnum.TYPE_CONTENT_TITLE.getItemType(), R.layout.item_order_taking_detail_content_title);
        addItemType(OrderTakingDetailMultiItemEnum.TYPE_CONTENT.getItemType(), R.layout.item_order_taking_detail_content);
        addItemType(OrderTakingDetailMultiItemEnum.TYPE_CASE_TITLE.getItemType(), R.layout.item_order_taking_detail_case_title);
        addItemType(OrderTakingDetailMultiItemEnum.TYPE_CASE.getItemType(), R.layout.item_order_taking_detail_case);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemType = item.getItemType();
        // 接单人首页
        if (itemType == OrderTakingDetailMultiItemEnum.TYPE_HEAD.getItemType()) {
            // Each branch's cast assumes the item's class matches its type; a mismatch throws
            // ClassCastException here.
            OrderTakingMultiItemEntity entity = (OrderTakingMultiItemEntity) item;
            ImageView circularImageViewHeadUrl = helper.getView(R.id.circle_image_view_head);
            GlideUtil.load(mContext, entity.getAvatar(), circularImageViewHeadUrl);
            // Each label joins a fixed prefix with the field, e.g. work form "Remote" shows as
            // "工作形式：Remote"; a null field shows as "null".
            helper.setText(R.id.text_view_show_name, entity.getShow_name() + " | " + entity.getTitle())
                    .setText(R.id.text_view_work_experience_text, "工作经验 " + entity.getWork_experience_text())
                    .setText(R.id.text_view_work_form_text, "工作形式：" + entity.getWork_form_text())
                    .setText(R.id.text_view_location, "当前坐标：" + entity.getLocation())
                    .setText(R.id.text_view_desc, entity.getDesc());
            View imageViewSex = helper.getView(R.id.image_view_name);
            // Only the exact string "0" selects the man icon; any other value, including null,
            // shows the woman icon.
            if ("0".equals(entity.getSex())) {
                imageViewSex.setBackgroundResource(R.drawable.man);
            } else {
                imageViewSex.setBackgroundResource(R.drawable.woman);
            }
        }
        // 工作内容
        else if (itemType == OrderTakingDetailMultiItemEnum.TYPE_CONTENT.getItemType()) {
            OrderTakingDetailContentMultiItemEntity entity = (OrderTakingDetailContentMultiItemEntity) item;
            // The amount is prefixed with a yuan sign, e.g. 200 shows "¥200".
            helper.setText(R.id.text_view_name, entity.getName())
                    .setText(R.id.text_view_amount, "¥" + entity.getAmount());
        }
        // 案例展示
        else if (itemType == OrderTakingDetailMultiItemEnum.TYPE_CASE.getItemType()) {
            final OrderTakingDetailCaseMultiItemEntity entity = (OrderTakingDetailCaseMultiItemEntity) item;
            helper.setText(R.id.text_view_desc, entity.getDesc());
            View layoutCase = helper.getView(R.id.layout_case);
            // Gives the case card a white background and a #1A000000 shadow. Both sizes come from
            // dimension string resources converted from dp to pixels.
            ShadowDrawable.setShadowDrawable(layoutCase, Color.parseColor("#ffffff"),
                    DisplayUtils.dp2px(mActivity, AppUtil.getStringDimen(mActivity, R.string.string_dimen_1)),
                    Color.parseColor("#1A000000"),
                    DisplayUtils.dp2px(mActivity, AppUtil.getStringDimen(mActivity, R.string.string_dimen_6)),
                    0, 0);

            // 案例图片轮播
            Banner bannerView = helper.getView(R.id.banner);

            List<String> pics = entity.getPics();
            // A null or empty picture list collapses the banner to zero height instead of leaving
            // an empty carousel.
            if (pics != null && pics.size() != 0) {
                ViewGroup.LayoutParams lp = bannerView.getLayoutParams();
                // The height is set again on every bind because a recycled row may have been
                // collapsed to zero by an earlier entry without pictures.
                lp.height = AppUtil.getViewHeight(321.0, 160);
                List<AdEntity> adEntityList = new ArrayList<>();
                for (String url : entity.getPics()) {
                    // Each URL becomes one AdEntity in list order, so carousel positions match
                    // indexes into the entity's picture list.
                    adEntityList.add(new AdEntity(url, false));
                }
                bannerView.setAdapter(new CommonBannerAdapter(adEntityList) {
                    @Override
                    public void onItemClick(View view, List<AdEntity> adEntityList, int position) {
                        PictureViewPopupWindow pictureViewPopupWindow = new PictureViewPopupWindow();
                        // The popup receives the entity's URL list and the tapped carousel
                        // position, so it opens on the tapped picture.
                        pictureViewPopupWindow.show(OrderTakingDetailAdapter.this.mActivity, entity.getPics(), position);
                    }
                }).setIndicator(new CircleIndicator(mActivity));
            } else {
                ViewGroup.LayoutParams lp = bannerView.getLayoutParams();
                lp.height = 0;
            }
        }
    }
}
