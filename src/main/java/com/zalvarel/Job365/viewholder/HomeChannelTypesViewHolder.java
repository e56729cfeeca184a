/*
 * Binds the horizontal channel-type strip. Total content width is computed as one fifth of the
 * screen per channel. With more than five channels an indicator track shows, and a scroll listener
 * slides the indicator along it in step with how far the list has scrolled. The listener is kept
 * in a field so the next bind removes it before adding a new one.
 */
package com.zalvarel.Job365.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.ChannelTypesAdapter;
import com.zalvarel.Job365.entity.HomeChannelTypesEntity;
import com.zalvarel.Job365.entity.HomeChannelTypesMultiItemEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.sdk.util.DisplayUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeChannelTypesViewHolder extends BaseViewHolder {

    private Context mContext;
    /**
     * The listener last added by this holder, kept so that rebinding does not stack listeners on
     * the recycler view.
     */
    private RecyclerView.OnScrollListener mOnScrollListener;

    public HomeChannelTypesViewHolder(View view) {
        super(view);
        this.mContext = view.getContext();
    }

    public void bindData(HomeChannelTypesMultiItemEntity homeChannelTypesMultiItemEntity) {
        List<HomeChannelTypesEntity> headDatas = homeChannelTypesMultiItemEntity.getChannel_types();

        final View layoutIndicator = itemView.findViewById(R.id.layout_indicator);
        final View viewIndicator = itemView.findViewById(R.id.view_indicator);

        // A null channel list returns early, leaving the list, the indicator and any earlier
        // listener as the previous bind set them.
        if (headDatas == null) {
            return;
        }

        // Example: 8 channels on a 1080 px screen give 8 * 1080 / 5 = 1728 px of content, and a
        // scrollable range of 1728 - 1080 = 648 px.
        final int recyclerViewWidth = (int) (headDatas.size() * AppUtil.getWidthPixels() * 1.0 / 5);
        // The track width comes from the 36 dp dimension string and the indicator width from the
        // 18 dp one. The indicator can therefore travel the track width minus its own width.
        final int indicatorLayoutWidth = DisplayUtils.dp2px(mContext, AppUtil.getStringDimen(mContext, R.string.string_dimen_36));
        final int indicatorWidth = DisplayUtils.dp2px(mContext, AppUtil.getStringDimen(mContext, R.string.string_dimen_18));
        final int screenWidth = AppUtil.getWidthPixels();
        // With five or fewer channels the content width is at most the screen width. The indicator
        // is hidden and no listener is added, which also keeps the divisor below from reaching
        // zero at exactly five.
        if (headDatas.size() > 5) {
            layoutIndicator.setVisibility(View.VISIBLE);
        } else {
            layoutIndicator.setVisibility(View.GONE);
        }

        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(new ChannelTypesAdapter(mContext, R.layout.item_channel_types, headDatas));

        // The previous listener is removed before any new one is added, so scrolling never drives
        // the indicator twice.
        if (mOnScrollListener != null) {
            recyclerView.removeOnScrollListener(mOnScrollListener);
        }

        // Reads the visibility just set above; only the more-than-five case gets a listener.
        if (layoutIndicator.getVisibility() == View.VISIBLE) {
            mOnScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    View childAt = recyclerView.getChildAt(0);
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                    //按已滚动距离的比例移动指示器
                    int right = linearLayoutManager.getDecoratedRight(childAt);
                    // Scrolled distance is the width of the items up to and including the first
                    // visible one, minus that child's right edge. Example: width 216, first
                    // visible position 2, right edge 100 give 216 * 3 - 100 = 548 px. This assumes
                    // every child has the same width.
                    int leftWidth = childAt.getWidth() * (firstVisibleItemPosition + 1) - right;
                    // Scales the scrolled distance onto the track. At density 3, travel is 108 -
                    // 54 = 54 px, and 54 * 548 / 648 gives 45 px after integer division.
                    int currentIndicatorWidth = (indicatorLayoutWidth - indicatorWidth) * leftWidth / (recyclerViewWidth - screenWidth);
                    // Moves the indicator by laying it out directly at the computed left offset,
                    // keeping its current width and height.
                    viewIndicator.layout(currentIndicatorWidth, 0, currentIndicatorWidth + viewIndicator.getWidth(), viewIndicator.getHeight());
                }
            };
            recyclerView.addOnScrollListener(mOnScrollListener);
        }

    }
}
