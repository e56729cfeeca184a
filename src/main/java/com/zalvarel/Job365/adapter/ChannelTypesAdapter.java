/*
 * Lays out home channel entries as icon-and-title cells, five to a screen width. The constructor
 * fixes the cell width, and convert applies it before handing the views to setItem. setItem fills
 * the title and icon and sets a click that follows the entry's link and reports the click,
 * ignoring rapid repeat taps.
 */
package com.zalvarel.Job365.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.HomeChannelTypesEntity;
import com.zalvarel.Job365.network.HomeIconClickNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.Job365.util.GlideUtil;
import com.zalvarel.Job365.wrapperclass.HandleLinkJump;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChannelTypesAdapter extends BaseQuickAdapter<HomeChannelTypesEntity, BaseViewHolder> {

    /**
     * Cell width in pixels, shared by every cell; for example, 1080 px / 5 = 216.
     */
    private int mWidthItem = 0;

    public ChannelTypesAdapter(Context mContext, int layoutResId, @Nullable List<HomeChannelTypesEntity> data) {
        super(layoutResId, data);
        mWidthItem = (int) ((double) AppUtil.getWidthPixels() / (double) 5);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeChannelTypesEntity entity) {
        // The width is written into the layout params on each bind, so every cell is one fifth of
        // the screen whatever the layout file declares.
        helper.getView(R.id.layout_content).getLayoutParams().width = mWidthItem;
        setItem(entity, (TextView) helper.getView(R.id.text_view_title_top), (ImageView) helper.getView(R.id.image_view_logo_top), helper.getView(R.id.layout_content));
    }

    /**
     * 填充数据
     */
    private void setItem(final HomeChannelTypesEntity entity, TextView mTextViewTitleTop, ImageView mImageViewLogoTop, View view) {
        {
            view.setVisibility(View.VISIBLE);
            // A title that AppUtil.isEmptyNetworkInfo rejects is shown as empty text.
            mTextViewTitleTop.setText(AppUtil.isEmptyNetworkInfo(entity.getTitle()) ? "" : entity.getTitle());

            GlideUtil.load(mContext, entity.getImg_url(), mImageViewLogoTop);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // FastClick drops a tap that comes too soon after the previous one, skipping
                    // both the jump and the click report.
                    if (FastClick.isFastClick()) {
                        return;
                    }
                    // The jump arguments after the id are fixed at false, "-1", 0 and null, the
                    // same values AdTabAdapter passes.
                    new HandleLinkJump().jump(mContext, entity.getLinktype(), entity.getLink_url(), entity.getTitle(), entity.getId(), false, "-1", 0, null);
                    new HomeIconClickNetwork().request(mContext, entity.getId());
                }
            });
        }
    }

}
