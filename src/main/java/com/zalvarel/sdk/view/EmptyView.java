/*
 * Inflates R.layout.view_empty into this RelativeLayout and keeps its image, title and background
 * views for callers to change. Every constructor runs initView, which inflates the layout and only
 * then looks up the child views. A click listener, when one is given, is applied to the whole
 * view.
 */
package com.zalvarel.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvarel.sdk.R;

public class EmptyView extends RelativeLayout {
    private Context mContext ;
    private OnClickListener clickListener ;
    public ImageView mImageViewPhoto ;
    public TextView mTextViewTitle ;
    private View mViewEmpty;

    /**
     * The listener is stored before initView because setFindView reads it. The other constructors
     * leave it null.
     */
    public EmptyView(Context context, OnClickListener clickListener) {
        super(context);
        this.mContext = context ;
        this.clickListener = clickListener ;
        initView(context);
    }

    public OnClickListener getClickListener() {
        return clickListener;
    }

    public void setTip(String str){
        mTextViewTitle.setText(str);
    }

    /**
     * Sets the listener on the view but does not update the clickListener field, so
     * getClickListener still returns the listener from the constructor.
     */
    public void setClickListener(OnClickListener click){
        setOnClickListener(click);
    }

    public EmptyView(Context context) {
        super(context);
        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_empty, this);
        setFindView() ;
    }

    private void setFindView() {
        // Runs after inflation, so the child lookups below find the views from view_empty.
        setOnClickListener(clickListener);
        mImageViewPhoto = findViewById(R.id.photo);
        mTextViewTitle = findViewById(R.id.title);
        mViewEmpty = findViewById(R.id.view_empty);
    }

    public void setEmptyViewBackgroundColor(int color) {
        mViewEmpty.setBackgroundColor(color);
    }
}
