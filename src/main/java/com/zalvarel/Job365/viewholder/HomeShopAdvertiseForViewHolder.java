/*
 * Binds a shop's hiring card: the shop name, one row of welfare labels ending with a footer view,
 * and a horizontal list of the shop's jobs. A click on the card and a click on any job both go
 * through OnClickListenerImp, which opens H5Activity at the shop's link url. SpacesItemDecoration
 * puts a fixed gap between neighbouring job cards. It is added only when the RecyclerView has no
 * decoration yet, because decorations pile up across rebinds.
 */
package com.zalvarel.Job365.viewholder;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.H5Activity;
import com.zalvarel.Job365.adapter.ShopAdvertiseForAdapter;
import com.zalvarel.Job365.entity.HomeShopAdvertiseForMultiItemEntity;
import com.zalvarel.Job365.entity.JobInformationEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.view.LabelSingleLineLayout;
import com.zalvarel.sdk.util.DisplayUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeShopAdvertiseForViewHolder extends BaseViewHolder {
    private Context mContext;

    public HomeShopAdvertiseForViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    public void bindData(HomeShopAdvertiseForMultiItemEntity homeShopAdvertiseForMultiItemEntity) {
        //店家名称
        ((TextView) itemView.findViewById(R.id.text_view_shop_name)).setText(homeShopAdvertiseForMultiItemEntity.getShop_name());

        //福利标签
        List<String> welfare = homeShopAdvertiseForMultiItemEntity.getWelfare();
        // This one params object is handed to every label and to the footer, so each child is laid
        // out at wrap-content size.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        LabelSingleLineLayout labelSingleLineLayout = (LabelSingleLineLayout) itemView.findViewById(R.id.label_single_line_layout);
        // The row is reset to visible and emptied first, because a recycled holder may still carry
        // labels or a GONE state from an earlier shop.
        labelSingleLineLayout.setVisibility(View.VISIBLE);
        labelSingleLineLayout.removeAllViews();
        // Becomes true on the first label. The footer is added only after at least one welfare
        // entry, and an empty list hides the whole row.
        boolean hasLabel = false;
        Resources resources = mContext.getResources();
        for (String welfareName : welfare) {
            TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.text_view_welfare, null, false);
            textView.setText(welfareName);
            textView.setTextColor(resources.getColor(R.color.color_30bcac));
            textView.setBackgroundResource(R.drawable.btn_side_company_welfare);
            labelSingleLineLayout.addView(textView, layoutParams);
            hasLabel = true;
        }

        if (hasLabel) {
            labelSingleLineLayout.addFootView(LayoutInflater.from(mContext).inflate(R.layout.view_label_end, null, false), layoutParams);
        } else {
            labelSingleLineLayout.setVisibility(View.GONE);
        }

        //职位信息
        List<JobInformationEntity> jobs = homeShopAdvertiseForMultiItemEntity.getJobs();
        RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);
        if (jobs != null && jobs.size() > 0) {
            // A new horizontal manager and adapter are built on every bind that has jobs,
            // replacing whatever the view held before.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            // Adding a decoration on every bind would stack offsets and widen the gap each time
            // the holder is reused.
            if (recyclerView.getItemDecorationCount() == 0) {
                // The gap is read from the string_dimen_10 resource through AppUtil and converted
                // from dp to pixels by DisplayUtils.
                int space = DisplayUtils.dp2px(mContext, AppUtil.getStringDimen(mContext, R.string.string_dimen_10));
                recyclerView.addItemDecoration(new SpacesItemDecoration(space));
            }
            ShopAdvertiseForAdapter shopAdvertiseForAdapter = new ShopAdvertiseForAdapter(R.layout.item_shop_advertise_for, jobs);
            // A job click opens the shop's link, not a page for that job, because the listener
            // holds only the shop entity.
            shopAdvertiseForAdapter.setOnClickListener(new OnClickListenerImp(homeShopAdvertiseForMultiItemEntity));
            recyclerView.setAdapter(shopAdvertiseForAdapter);
        }

        itemView.findViewById(R.id.item_home_shop_advertise_for).setOnClickListener(new OnClickListenerImp(homeShopAdvertiseForMultiItemEntity));
    }

    private class OnClickListenerImp implements View.OnClickListener {
        /**
         * Holds the entity from the bind that created this listener, so a click uses that bind's
         * url.
         */
        private HomeShopAdvertiseForMultiItemEntity homeShopAdvertiseForMultiItemEntity;

        private OnClickListenerImp(HomeShopAdvertiseForMultiItemEntity homeShopAdvertiseForMultiItemEntity) {
            this.homeShopAdvertiseForMultiItemEntity = homeShopAdvertiseForMultiItemEntity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, H5Activity.class);
            // Appending an empty string turns a null url into the text "null" rather than putting
            // a null extra.
            intent.putExtra("url", homeShopAdvertiseForMultiItemEntity.getLinkurl() + "");
            mContext.startActivity(intent);
        }
    }

    /**
     * Gives every job card except the first a left offset of space pixels, so gaps appear only
     * between cards.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Left spacing for every item except the first
            if (parent.getChildPosition(view) != 0) {
                // Right, top and bottom keep the zero values that RecyclerView sets before calling
                // this method.
                outRect.left = space;
            }
        }
    }
}
