/*
 * Banner carousel adapter for ad entries. onCreateHolder inflates a full-size slide. onBindView
 * loads the entry's image with Glide, hides the title, shows the ad marker when the entry is an
 * ad, and attaches a click listener. Clicks go through PageClickListener to the abstract
 * onItemClick with the data list and the bound position, so the subclass decides what a tap does.
 */
package com.zalvarel.Job365.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.AdEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public abstract class CommonBannerAdapter extends BannerAdapter<AdEntity, CommonBannerAdapter.BannerViewHolder> {

    public CommonBannerAdapter(List<AdEntity> mDatas) {
        super(mDatas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_banner_item, parent, false);
        // The slide is forced to MATCH_PARENT both ways so it fills the banner whatever params the
        // inflated root had.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, AdEntity data, int position, int size) {
        //获取控件对象
        ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.banner_item_image);
        //加载图片
        try {
            // Anything thrown while starting the load is caught and ignored, so binding still goes
            // on to the title and ad marker.
            Glide.with(imageView.getContext()).load(data.getUrl()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(imageView);

        } catch (Exception e) {

        }
        TextView textView = (TextView) holder.itemView.findViewById(R.id.banner_item_title);
        // The title view is hidden on every slide.
        textView.setVisibility(View.GONE);

        //setIsAd
        View mTextViewIsAd = holder.itemView.findViewById(R.id.text_view_is_ad);

        // INVISIBLE rather than GONE keeps the marker's space, so slides with and without it line
        // up.
        if (data.isAd()) {
            mTextViewIsAd.setVisibility(View.VISIBLE);
        } else {
            mTextViewIsAd.setVisibility(View.INVISIBLE);
        }

        // A new listener is made on each bind, capturing the list and the position the banner
        // library passed in.
        holder.itemView.setOnClickListener(new PageClickListener(mDatas, position));

    }

    public abstract void onItemClick(View view, List<AdEntity> mDatas, int position);

    /**
     * Holds the list and position captured at bind time, so onItemClick receives the entry that
     * slide was bound with.
     */
    class PageClickListener implements View.OnClickListener {

        private int position;
        private List<AdEntity> mDataList;

        public PageClickListener(List<AdEntity> mDataList, int position) {
            this.mDataList = mDataList;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            onItemClick(v, mDataList, position);
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the same view that was passed to super, set in the constructor.
         */
        View itemView;

        public BannerViewHolder(View view) {
            super(view);
            this.itemView = view;
        }

    }

}
