/*
 * Pages through a list of image URLs in a ViewPager. Each page is inflated and added to the
 * container, and Glide loads its image into a ZoomImageView with disk caching off and an error
 * drawable. The page view itself is the key object: isViewFromObject compares by identity and
 * destroyItem removes that same view. A tap on the zoomable image or on the surrounding page calls
 * the abstract onClick.
 */
package com.zalvarel.Job365.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.view.ZoomImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public abstract class PictureViewAdapter extends PagerAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<String> mImgList;

    public PictureViewAdapter(Context context, List<String> imgList) {
        mContext = context;
        mImgList = imgList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the caller must call notifyDataSetChanged after
        // changing it.
        return mImgList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflated with no parent; it is attached to the container explicitly below.
        View view = inflater.inflate(R.layout.item_picture_view, null);
        ZoomImageView zoomImageView = view.findViewById(R.id.image_view);
        // Exceptions while building the load are swallowed, so the page is still added and
        // returned even if the request fails.
        try {
            Glide.with(mContext)
                    .load(mImgList.get(position))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.no_data)
                    .into(zoomImageView);
        } catch (Exception e) {
        }
        container.addView(view);
        // Two listeners are set so a tap on the zoomable image or on the page itself both reach
        // onClick.
        zoomImageView.setListener(new ZoomImageView.ZoomImageViewOnClickListener() {
            @Override
            public void onClick() {
                PictureViewAdapter.this.onClick();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureViewAdapter.this.onClick();
            }
        });
        return view;
    }

    public abstract void onClick();
}
