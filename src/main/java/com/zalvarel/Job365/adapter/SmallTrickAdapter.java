/*
 * Builds a feed of tips from five item types: a static header, a time label, a group holding its
 * own nested list, an image-and-text card and a text-only card. The two card types share one
 * layout. convert shows or hides the picture, then sends both through setSmallTrickImageTextData.
 * That binds title and guide text and, on tap, first reports the open through TidingsOpenNetwork
 * and then follows the item's link with HandleLinkJump.
 */
package com.zalvarel.Job365.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.SmallTrickGroupMultiItemEntity;
import com.zalvarel.Job365.entity.SmallTrickImageTextEntity;
import com.zalvarel.Job365.entity.SmallTrickImageTextMultiItemEntity;
import com.zalvarel.Job365.entity.SmallTrickTextMultiItemEntity;
import com.zalvarel.Job365.entity.SmallTrickTimeMultiItemEntity;
import com.zalvarel.Job365.enums.SmallTrickMultiItemEnum;
import com.zalvarel.Job365.network.TidingsOpenNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.GlideUtil;
import com.zalvarel.Job365.wrapperclass.HandleLinkJump;
import com.zalvarel.sdk.util.DisplayUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SmallTrickAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private Context mContext;
    /**
     * Width in pixels left for card pictures: screen width minus the dp margin read from
     * string_dimen_98. It is computed once and used only to derive picture height.
     */
    private int mImageViewPictureWidth;

    public SmallTrickAdapter(Context context, List<MultiItemEntity> data) {
        super(data);

        mContext = context;

        addItemType(SmallTrickMultiItemEnum.TYPE_NEWS_HEAD.getItemType(), R.layout.item_news_head);
        addItemType(SmallTrickMultiItemEnum.TYPE_TIME.getItemType(), R.layout.item_samll_trick_time);
        addItemType(SmallTrickMultiItemEnum.TYPE_GROUP.getItemType(), R.layout.item_samll_trick_group);
        addItemType(SmallTrickMultiItemEnum.TYPE_IMAGE_TEXT.getItemType(), R.layout.item_samll_trick_image_text);
        addItemType(SmallTrickMultiItemEnum.TYPE_TEXT.getItemType(), R.layout.item_samll_trick_image_text);

        mImageViewPictureWidth = AppUtil.getWidthPixels() - DisplayUtils.dp2px(mContext, AppUtil.getStringDimen(mContext, R.string.string_dimen_98));
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        int type = item.getItemType();

        if (type == SmallTrickMultiItemEnum.TYPE_NEWS_HEAD.getItemType()) {
            // the header layout needs no data binding
        } else if (type == SmallTrickMultiItemEnum.TYPE_TIME.getItemType()) {
            helper.setText(R.id.text_view_time, ((SmallTrickTimeMultiItemEntity) item).getTime());
        } else if (type == SmallTrickMultiItemEnum.TYPE_GROUP.getItemType()) {
            List<MultiItemEntity> groupList = ((SmallTrickGroupMultiItemEntity) item).getGroupList();
            // A null or empty group list skips setup, so the nested RecyclerView keeps whatever
            // adapter an earlier bind gave it.
            if (groupList != null && groupList.size() > 0) {
                RecyclerView recyclerView = helper.getView(R.id.recycler_view);
                // A new layout manager and a new SmallTrickGroupAdapter are created on every bind,
                // so the nested list always shows this group's items.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                SmallTrickGroupAdapter adapter = new SmallTrickGroupAdapter(mContext, groupList);
                recyclerView.setAdapter(adapter);
            }
        } else if (type == SmallTrickMultiItemEnum.TYPE_IMAGE_TEXT.getItemType()) {
            SmallTrickImageTextMultiItemEntity smallTrickImageTextEntity = (SmallTrickImageTextMultiItemEntity) item;
            ImageView imageViewPicture = helper.getView(R.id.image_view_picture);
            GlideUtil.load(mContext, smallTrickImageTextEntity.getImgurl(), imageViewPicture);
            // Visibility is set back to VISIBLE because a text-only card bound earlier to this
            // recycled view may have set it to GONE.
            imageViewPicture.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = imageViewPicture.getLayoutParams();
            // AppUtil.getViewHeight receives fixed arguments 530.0, 300 and the shared picture
            // width, so every card picture gets the same height. The layout params object is
            // changed in place.
            layoutParams.height = AppUtil.getViewHeight(530.0, 300, mImageViewPictureWidth);

            // Both card types reach this helper, which works because both entity classes are used
            // as SmallTrickImageTextEntity.
            setSmallTrickImageTextData(helper, smallTrickImageTextEntity);
        } else if (type == SmallTrickMultiItemEnum.TYPE_TEXT.getItemType()) {
            SmallTrickTextMultiItemEntity smallTrickTextMultiItemEntity = (SmallTrickTextMultiItemEntity) item;
            ImageView imageViewPicture = helper.getView(R.id.image_view_picture);
            imageViewPicture.setVisibility(View.GONE);

            setSmallTrickImageTextData(helper, smallTrickTextMultiItemEntity);
        }
    }

    /**
     * 填充文字内容
     */
    private void setSmallTrickImageTextData(BaseViewHolder helper, final SmallTrickImageTextEntity smallTrickImageTextEntity) {
        helper.setText(R.id.text_view_title, smallTrickImageTextEntity.getTitle())
                .setText(R.id.text_view_guidetext, smallTrickImageTextEntity.getGuidetext());
        helper.getView(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open is reported before the jump. Its callbacks do nothing, so a failed
                // report never stops or delays the navigation.
                tidingsOpen(mContext, smallTrickImageTextEntity.getSmallTrickId());
                new HandleLinkJump().jump(mContext, smallTrickImageTextEntity.getLinktype(), smallTrickImageTextEntity.getLinkurl(),
                        smallTrickImageTextEntity.getTitle(), "-1", false, "-1", 0, null);
            }
        });
    }

    /**
     * 打开资讯
     */
    private void tidingsOpen(Context context, String smallTrickId) {
        // Both callbacks are empty, so the request's result is ignored whether it succeeds or
        // fails.
        TidingsOpenNetwork tidingsOpenNetwork = new TidingsOpenNetwork() {
            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onOK() {
            }
        };
        tidingsOpenNetwork.request(context, smallTrickId);
    }
}
