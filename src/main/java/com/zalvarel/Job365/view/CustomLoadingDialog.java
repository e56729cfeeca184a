/*
 * A loading dialog that uses the Dialog_Loading style unless another theme is passed, and whose
 * content is an animated image inflated in onCreate.
 */
package com.zalvarel.Job365.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvarel.Job365.R;

/**
 * 自定义加载中对话框
 */
public class CustomLoadingDialog extends Dialog {

    private TextView mTextViewMessage = null;
    private LayoutInflater mLayoutInflater = null;

    public CustomLoadingDialog(Context context) {
        super(context, R.style.Dialog_Loading);
        mLayoutInflater = LayoutInflater.from(context);
    }

    public CustomLoadingDialog(Context context, int theme) {
        super(context, theme);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ImageView's background is set from the loading drawable and cast to
        // AnimationDrawable, so that resource must be a frame animation or the cast throws; the
        // animation starts before setContentView.
        View view = mLayoutInflater.inflate(R.layout.custom_loading_dialog_layout, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
        imageView.setBackgroundResource(R.drawable.loading);
        AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
        drawable.start();
        super.setContentView(view);
        // Taps outside cannot close it, and a dim amount of zero leaves the screen behind it
        // undarkened.
        setCanceledOnTouchOutside(false);
        getWindow().setDimAmount(0f);
    }

    public void setMessage(String msg) {
    }
}
