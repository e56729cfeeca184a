/*
 * Web view whose measured height is capped at a set maximum, with the width left as the superclass
 * measured it.
 */
package com.zalvarel.Job365.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LimitHeightWebView extends WebView {

    /**
     * Any value of 0 or more caps the height; the default -1 turns the cap off.
     */
    private int mMaxHeight = -1;

    public LimitHeightWebView(Context context) {
        super(context);
    }

    public LimitHeightWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitHeightWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LimitHeightWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public void setMaxHeight(int height) {
        this.mMaxHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: with a cap of 600, content measured at 1200 is reported as 600, while 400 stays
        // 400.
        if (mMaxHeight > -1 && getMeasuredHeight() > mMaxHeight) {
            setMeasuredDimension(getMeasuredWidth(), mMaxHeight);
        }
    }
}
