/*
 * Overlay that inflates a loading layout into itself and plays a frame animation on an image;
 * startAnimation and removeAnimation switch both the visibility and the animation drawable.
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

public class LoadingView extends LinearLayout {

	private ImageView mImageViewProgress;

	private View mRoot;

	public LoadingView(Context context) {
		super(context);
		initView(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflate = LayoutInflater.from(context);
		inflate.inflate(R.layout.layout_loading, this);
		mImageViewProgress = (ImageView) findViewById(R.id.image_view_loading);
		mRoot = findViewById(R.id.layout_view);
		// The empty listener makes the overlay clickable, so taps on it are consumed instead of
		// reaching views beneath.
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
	}

	@Override
	public void setBackgroundColor(int alpha) {
		// Colors the inflated root, not this view; the argument is a color despite its name.
		mRoot.setBackgroundColor(alpha);
	}

	public void startAnimation(){
		setVisibility(VISIBLE);
		mImageViewProgress.setBackgroundResource(R.drawable.loading);
		// The loading drawable must be an animation list, or this cast fails; it is set again on
		// every call.
		AnimationDrawable mAp = (AnimationDrawable) mImageViewProgress.getBackground();
        mAp.start();
	}

	public void removeAnimation(){
		// INVISIBLE keeps the space; the transparent background replaces the animation drawable.
		setVisibility(INVISIBLE);
		mImageViewProgress.setBackgroundResource(android.R.color.transparent);
	}

}
