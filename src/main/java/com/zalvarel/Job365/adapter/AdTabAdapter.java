/*
 * Binds ad tab entries as tappable rounded images. The constructor computes one image width that
 * all rows share, and convert sizes and loads each image from it. A tap follows the entry's link
 * and reports the click through HomeIconClickNetwork, and FastClick drops rapid repeat taps.
 */
package com.zalvarel.Job365.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.HomeAdTabEntity;
import com.zalvarel.Job365.network.HomeIconClickNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.Job365.util.GlideUtil;
import com.zalvarel.Job365.wrapperclass.HandleLinkJump;
import com.zalvarel.sdk.util.DisplayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AdTabAdapter extends BaseQuickAdapter<HomeAdTabEntity, BaseViewHolder> {


    /**
     * Width in pixels of every image, computed once in the constructor and reused on each bind.
     */
    private int mWidthImg;

    public AdTabAdapter(Context mContext, int layoutResId, @Nullable List<HomeAdTabEntity> data) {
        super(layoutResId, data);
        // The screen width, less a margin read as a dimension string and converted from dp, is
        // split four ways. For example, 1080 px with a 150 px margin gives 930 / 4 = 232.5, which
        // the cast truncates to 232.
        mWidthImg = (int) ((double) (AppUtil.getWidthPixels() - DisplayUtils.dp2px(mContext, AppUtil.getStringDimen(mContext, R.string.string_dimen_50))) / 4.0);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeAdTabEntity entity) {

        ImageView mAnswerViewMiaoSha = (ImageView) helper.getView(R.id.image_view);
        mAnswerViewMiaoSha.getLayoutParams().width = mWidthImg;
        // Height is derived from the shared width through AppUtil.getViewHeight, passed 162 / 2 =
        // 81.0 and 35.
        mAnswerViewMiaoSha.getLayoutParams().height = AppUtil.getViewHeight(162d / 2f, 35, mWidthImg);
        // The corner radius scales with the width: 232 / 15 = 15.47, which truncates to 15 px.
        GlideUtil.loadRoundCorner(mContext, mAnswerViewMiaoSha, entity.getImg_url(), false, (int) (((float) mWidthImg) / 15f));

        mAnswerViewMiaoSha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that FastClick flags as too quick returns here, so neither the jump nor
                // the click report runs.
                if (FastClick.isFastClick()) {
                    return;
                }
                new HandleLinkJump().jump(mContext, entity.getLinktype(), entity.getLink_url(), entity.getTitle(), entity.getId(), false, "-1", 0, null);
                new HomeIconClickNetwork().request(mContext, entity.getId());
            }
        });

    }

}
