/*
 * Watches every touch passing into the pager and calls the listener's onTouchToLeft once per
 * gesture, when the finger has moved left by more than the touch slop from where it went down. It
 * only observes: each event still goes to ViewPager's own dispatch, so paging works as usual.
 */
package com.zalvarel.Job365.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import com.zalvarel.Job365.listener.TouchViewPagerListener;

/**
 * 手指向左滑（翻到下一页的方向）时回调 TouchViewPagerListener.onTouchToLeft()，每次滑动回调一次
 */
public class TouchViewPager extends ViewPager {

    private TouchViewPagerListener mTouchViewPagerListener;
    private float mDownX;
    /**
     * Reset on each ACTION_DOWN, and stops repeat calls for the rest of the same gesture.
     */
    private boolean isNotified;
    private int mTouchSlop;

    public TouchViewPager(Context context) {
        this(context, null);
    }

    public TouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTouchViewPagerListener(TouchViewPagerListener touchViewPagerListener) {
        mTouchViewPagerListener = touchViewPagerListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                isNotified = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // mDownX minus the current x is positive when the finger moves left; e.g. slop 16,
                // down at 500 and a move to 480 give 20, which fires.
                if (!isNotified && mDownX - ev.getX() > mTouchSlop) {
                    isNotified = true;
                    if (mTouchViewPagerListener != null) {
                        mTouchViewPagerListener.onTouchToLeft();
                    }
                }
                break;
        }
        // The event is never consumed here, so children and paging see it unchanged.
        return super.dispatchTouchEvent(ev);
    }
}
