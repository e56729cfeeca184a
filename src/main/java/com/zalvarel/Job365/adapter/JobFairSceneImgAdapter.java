/*
 * Shows a list of picture URLs as center-cropped images. A tap on any picture goes to the subclass
 * with the whole URL list and the tapped row's position.
 */
package com.zalvarel.Job365.adapter;

import android.view.View;
import android.widget.ImageView;

import com.zalvarel.Job365.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class JobFairSceneImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private List<String> mImgList;

    public JobFairSceneImgAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
        mImgList = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.image_view);
        try {
            // Glide skips the disk cache, and a failed load shows the no_data drawable. An
            // exception while starting the request is caught, so the click listener below is still
            // set.
            Glide.with(mContext).load(item).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.no_data).into(imageView);
        } catch (Exception e) {}
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPictureClick(mImgList, helper.getPosition());
            }
        });
    }

    public abstract void onPictureClick(List<String> imgList, int position);
}
