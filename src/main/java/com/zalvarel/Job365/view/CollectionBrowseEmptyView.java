/*
 * Inflates an empty-state layout into this RelativeLayout and caches its photo, title, tips and
 * empty child views in fields for callers to fill in, attaching any click listener given at
 * construction to the whole view.
 */
package com.zalvarel.Job365.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvarel.Job365.R;

public class CollectionBrowseEmptyView extends RelativeLayout {
    public ImageView mImageViewPhoto;
    public TextView mTextViewTitle;
    public TextView mTextViewTips;
    public View mLayoutTips;
    private View mViewEmpty;
    private Context mContext;
    private OnClickListener clickListener;

    public CollectionBrowseEmptyView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Fields are assigned before initView because setFindView reads clickListener while wiring the
     * listener; the other two constructors leave it null.
     */
    public CollectionBrowseEmptyView(Context context, OnClickListener clickListener) {
        super(context);
        this.mContext = context;
        this.clickListener = clickListener;
        initView(context);
    }

    public CollectionBrowseEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated children directly to this layout, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.collection_browse_view_empty, this);
        setFindView();
    }

    private void setFindView() {
        setOnClickListener(clickListener);
        mImageViewPhoto = ((ImageView) findViewById(R.id.photo));
        mTextViewTitle = ((TextView) findViewById(R.id.title));
        mTextViewTips = ((TextView) findViewById(R.id.text_view_tips));
        mLayoutTips = findViewById(R.id.layout_tips);
        mViewEmpty = findViewById(R.id.view_empty);
    }
}
