/*
 * Pager adapter for an image carousel with one page per drawable resource id. instantiateItem
 * inflates a fresh page, adds it to the container and returns it as the page key, and destroyItem
 * removes that same view. Only the button on the last page starts MainActivity and finishes the
 * hosting activity.
 */
package com.zalvarel.Job365.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.MainActivity;

import java.util.List;

public class IntroduceAdapter extends PagerAdapter {
    private List<Integer> mImgList;        // 图片资源集合
    private Activity mActivity;        // 上下文对象
    private LayoutInflater inflater;    // 布局填充器

    public IntroduceAdapter(Activity activity, List<Integer> imgList) {
        mActivity = activity;
        mImgList = imgList;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return mImgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {//从容器中移除给定位置的页面
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {//为每一个position位置设置要展示的视图
        View item = inflater.inflate(R.layout.item_introduce, null);
        ImageView imageView = item.findViewById(R.id.image_view_picture);
        imageView.setImageResource(mImgList.get(position));
        item.findViewById(R.id.view_experience_it_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every page has the button but only the last one acts: with three images only
                // position 2 navigates. Finishing removes the carousel from the back stack.
                if (position == mImgList.size() - 1) {
                    mActivity.startActivity(new Intent(mActivity, MainActivity.class));
                    mActivity.finish();
                }
            }
        });
        container.addView(item);
        return item;
    }
}
