/*
 * A hidden overlay that startAnimation shows and removeAnimation hides again. Showing sets the
 * loading drawable as the image's background and starts it as an AnimationDrawable. Hiding swaps
 * in a transparent color, so the frame animation is no longer attached.
 */
package com.zalvarel.Job365.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvarel.Job365.R;

/**
 * 提交中的遮罩：平时隐藏，提交时显示并播放 R.drawable.loading 帧动画，遮住下面的控件防止重复提交
 */
public class SubmitView extends LinearLayout {

    private ImageView mImageViewProgress;

    public SubmitView(Context context) {
        super(context);
        initView(context);
    }

    public SubmitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_submit, this);
        mImageViewProgress = (ImageView) findViewById(R.id.image_view_submit);
        // 可点击，遮罩上的点击不会传到下面的控件
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Hidden from the start, so it takes no space until startAnimation is called.
        setVisibility(GONE);
    }

    public void startAnimation() {
        setVisibility(VISIBLE);
        // The cast below requires R.drawable.loading to be a frame animation; it is set on every
        // call because removeAnimation replaces it.
        mImageViewProgress.setBackgroundResource(R.drawable.loading);
        ((AnimationDrawable) mImageViewProgress.getBackground()).start();
    }

    public void removeAnimation() {
        setVisibility(GONE);
        mImageViewProgress.setBackgroundResource(android.R.color.transparent);
    }
}
