/*
 * A ScrollView that reports each scroll change to a single registered listener, passing only the
 * new vertical offset.
 */
package com.zalvarel.Job365.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomNestedScrollView extends ScrollView {

    private onScrollChangedListener mListener;

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface onScrollChangedListener {
        void onScrollChanged(int l);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only t, the vertical position, is forwarded, even though the listener's parameter is
        // named l.
        if (mListener != null)
            mListener.onScrollChanged(t);
    }

    /**
     * Stores one listener; a later call replaces the earlier one rather than adding to it.
     */
    public void addOnScrollChangedListener(onScrollChangedListener listener) {
        mListener = listener;
    }

}
