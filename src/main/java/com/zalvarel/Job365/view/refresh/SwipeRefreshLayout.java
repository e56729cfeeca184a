/*
 * Wraps one content view with a pull-down header that appears when the content is already at its
 * top. A downward drag moves the header and the content together by half the finger distance.
 * Releasing past the header height starts refreshing and calls the listener. The header is laid
 * out above the padded top in onLayout and is revealed by the shared translation in setOffset,
 * which both dragging and animateOffsetTo go through. While mRefreshing is true, touches are
 * ignored until setRefreshing(false) animates the offset back to 0 and stops the header animation.
 */
package com.zalvarel.Job365.view.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 下拉刷新布局：内容（布局里的唯一子 View）到顶后继续下拉，露出 RefreshHeadView；
 * 拉过头部高度后松手即开始刷新，回调 OnRefreshListener.onRefresh()
 */
public class SwipeRefreshLayout extends ViewGroup {

    /**
     * 手指移动距离与下拉距离之比
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Duration in milliseconds of every offset animation started by animateOffsetTo.
     */
    private static final int ANIMATE_DURATION = 200;

    /**
     * Added as the first child in the constructor; getTarget skips it, so the content view added
     * from XML afterwards becomes the target.
     */
    private RefreshHeadView mHeadView;
    /**
     * Filled by getTarget on first use and never cleared, so children added or replaced later are
     * not picked up.
     */
    private View mTarget;
    private OnRefreshListener mListener;
    /**
     * Set when a pull is released past the threshold or by setRefreshing(true), and cleared only
     * by setRefreshing(false); while set, both touch methods return false at once.
     */
    private boolean mRefreshing = false;
    /**
     * 是否允许上拉加载更多。本布局只做下拉刷新，加载更多由列表的 adapter 完成，这里只记下调用方的设置
     */
    private boolean mLoadMore = true;
    /**
     * Minimum downward travel in pixels before a move counts as a drag.
     */
    private int mTouchSlop;
    /**
     * Y of the down event; once dragging starts it is pushed forward by the slop, so the offset
     * grows from 0 instead of jumping by the slop.
     */
    private float mInitialDownY;
    /**
     * Shared by onInterceptTouchEvent and onTouchEvent, so a drag started while intercepting
     * continues in onTouchEvent.
     */
    private boolean mIsBeingDragged;
    /**
     * 当前下拉的距离（像素）
     */
    private int mOffset = 0;
    /**
     * Only one offset animation runs at a time, because animateOffsetTo cancels the previous one.
     */
    private ValueAnimator mAnimator;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeadView = new RefreshHeadView(context);
        // Puts the header into its idle state before it is added.
        mHeadView.stopAnima();
        addView(mHeadView);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * 刷新头是帧动画，颜色用作刷新头的背景（取第一个）
     */
    public void setColorSchemeResources(int... colorResIds) {
        // An empty argument leaves the background unchanged; ids after the first are ignored.
        if (colorResIds.length > 0) {
            mHeadView.setBackgroundColor(getResources().getColor(colorResIds[0]));
        }
    }

    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
    }

    /**
     * 代码里开始/结束刷新动画；开始时不回调 onRefresh
     */
    public void setRefreshing(boolean refreshing) {
        // A repeated value is ignored, so a second false does not restart the collapse animation.
        if (mRefreshing == refreshing) {
            return;
        }
        mRefreshing = refreshing;
        if (refreshing) {
            mHeadView.startIngAnima();
            // Before the first measure the header height is 0. In that case any running animation
            // is only cancelled, and onLayout moves the header to its full height, which it does
            // while mOffset is 0.
            if (mHeadView.getMeasuredHeight() > 0) {
                animateOffsetTo(mHeadView.getMeasuredHeight(), null);
            } else if (mAnimator != null) {
                // 还没布局：由 onLayout 按头部高度定位
                mAnimator.cancel();
            }
        } else {
            mHeadView.startAfterAnima();
            // The end listener checks mRefreshing again because refreshing may restart during the
            // 200 ms collapse, and stopping the header then would cut the new animation.
            animateOffsetTo(0, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!mRefreshing) {
                        mHeadView.stopAnima();
                    }
                }
            });
        }
    }

    private View getTarget() {
        if (mTarget == null) {
            // Picks the first child that is not the header; with no such child the target stays
            // null and every caller skips it.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeadView) {
                    mTarget = child;
                    break;
                }
            }
        }
        return mTarget;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // The header gets the full inner width and its own natural height, because the height spec
        // is UNSPECIFIED.
        mHeadView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        View target = getTarget();
        // Example: with wrap_content and AT_MOST 800, content measuring 500 plus 20 of padding
        // makes this layout 520 tall through resolveSize.
        if (target != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // 高度不定（如 wrap_content 放在 AppBarLayout 里）：按内容量高，本布局随内容
            int padding = getPaddingTop() + getPaddingBottom();
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, padding, target.getLayoutParams().height));
            setMeasuredDimension(getMeasuredWidth(), resolveSize(target.getMeasuredHeight() + padding, heightMeasureSpec));
        } else if (target != null) {
            // With an exact height, the content fills the inner area exactly.
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int headHeight = mHeadView.getMeasuredHeight();
        // 头部放在内容上方的可见区域之外，下拉时和内容一起向下平移
        mHeadView.layout(left, top - headHeight, left + mHeadView.getMeasuredWidth(), top);
        View target = getTarget();
        if (target != null) {
            target.layout(left, top, left + target.getMeasuredWidth(), top + target.getMeasuredHeight());
        }
        // After setRefreshing(true) runs before layout, mOffset is still 0; the header height is
        // known here, so the header is shown fully. Otherwise the current offset is reapplied so a
        // newly found target gets the same translation.
        if (mRefreshing && mOffset == 0) {
            setOffset(headHeight);
        } else {
            setOffset(mOffset);
        }
    }

    private void setOffset(int offset) {
        // The header and the content move by the same amount, so the header stays directly above
        // the content.
        mOffset = offset;
        mHeadView.setTranslationY(offset);
        View target = getTarget();
        if (target != null) {
            target.setTranslationY(offset);
        }
    }

    private void animateOffsetTo(int offset, AnimatorListenerAdapter listener) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The animation starts from the current offset, so one that interrupts a drag or another
        // animation continues from where the views are.
        mAnimator = ValueAnimator.ofInt(mOffset, offset);
        mAnimator.setDuration(ANIMATE_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        if (listener != null) {
            mAnimator.addListener(listener);
        }
        mAnimator.start();
    }

    private boolean canChildScrollUp() {
        return canScrollUp(getTarget());
    }

    /**
     * 内容或其中任一可见的可滚动子 View 还没滚到顶（内容可能是包着列表的布局）
     */
    private boolean canScrollUp(View view) {
        // Hidden views are skipped, so an invisible list cannot block the pull.
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        // Direction -1 asks whether the view can still scroll toward its top.
        if (view.canScrollVertically(-1)) {
            return true;
        }
        // Searches depth-first; the first descendant that is not at its top makes the whole
        // content count as not at top.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The gesture is left to the children while the layout is disabled, while it is
        // refreshing, or while the content can still scroll up.
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the slop starts a drag. Example: with slop 8, a down
                // at 100 and a move to 110 gives 10 > 8, so dragging begins and the start point
                // becomes 108.
                if (ev.getY() - mInitialDownY > mTouchSlop) {
                    mIsBeingDragged = true;
                    mInitialDownY += mTouchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture away from the children and sends it to
        // onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            return false;
        }
        int headHeight = mHeadView.getMeasuredHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                mIsBeingDragged = false;
                // Returning true on down keeps the following moves coming here when no child
                // consumed the touch.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mInitialDownY;
                // Repeats the slop check for touches that reach here directly; dy is reduced by
                // the slop so the offset starts from 0.
                if (!mIsBeingDragged && dy > mTouchSlop) {
                    mIsBeingDragged = true;
                    mInitialDownY += mTouchSlop;
                    dy -= mTouchSlop;
                    mHeadView.startBeforeAnima();
                }
                if (mIsBeingDragged) {
                    // 最多拉到头部高度的两倍
                    int offset = (int) Math.max(0, Math.min(dy * DRAG_RATE, headHeight * 2));
                    setOffset(offset);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // ACTION_CANCEL never starts a refresh, and headHeight > 0 stops an unmeasured
                    // header from triggering one at offset 0.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mOffset >= headHeight && headHeight > 0) {
                        // 拉过头部高度，松手刷新
                        mRefreshing = true;
                        mHeadView.startIngAnima();
                        animateOffsetTo(headHeight, null);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        // A pull that is too short springs back; the header animation stops only
                        // if refreshing has not begun in the meantime.
                        animateOffsetTo(0, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (!mRefreshing) {
                                    mHeadView.stopAnima();
                                }
                            }
                        });
                    }
                }
                return false;
            }
        }
        return false;
    }
}
