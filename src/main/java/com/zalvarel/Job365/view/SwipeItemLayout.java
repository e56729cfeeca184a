/*
 * Lays out a row whose first child fills the width and whose other children sit side by side past
 * its right edge. It reveals them by scrolling the row horizontally between 0 and the total menu
 * width. OnSwipeItemTouchListener, added to a RecyclerView, finds the row under a touch, takes
 * over horizontal drags and moves that row with scrollToX. On release it calls open or close,
 * which animate through the Scroller and computeScroll. The listener remembers the open row in
 * mOpenItem, and a later touch elsewhere or on that row's content closes it and swallows the rest
 * of that gesture.
 */
package com.zalvarel.Job365.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可左滑露出菜单的列表项：第一个子 View 是内容（占满宽度），其后的子 View 是菜单，依次排在内容右边。
 * 滑动由列表上的 OnSwipeItemTouchListener 处理，同一时间只有一项是打开的
 */
public class SwipeItemLayout extends ViewGroup {

    private static final int ANIMATE_DURATION = 250;

    private Scroller mScroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        View main = getChildAt(0);
        if (main != null) {
            // The content is measured exactly as wide as the row, and its height becomes the row's
            // height.
            measureChild(main, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = main.getMeasuredHeight();
        }
        // 菜单和内容一样高
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            LayoutParams lp = menu.getLayoutParams();
            // A menu with a fixed width in its layout params gets exactly that; otherwise it may
            // take up to the row width.
            int menuWidthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // The row reports only its own width; the menus lie beyond it and come into view by
        // scrolling.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed left to right from 0, so the first menu starts at the row's
            // right edge.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * 菜单的总宽度
     */
    public int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    public boolean isOpen() {
        // Any scroll to the right counts as open, including part-way through a drag or animation.
        return getScrollX() > 0;
    }

    private void scrollToX(int x) {
        // Clamps to the range 0 to menu width, e.g. menu width 200 and x 260 give 200, and x -30
        // gives 0.
        scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
    }

    private void smoothScrollToX(int x) {
        mScroller.abortAnimation();
        // Starts from wherever the row is now and drops any running animation; computeScroll then
        // drives each frame.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, ANIMATE_DURATION);
        invalidate();
    }

    public void open() {
        smoothScrollToX(getMenuWidth());
    }

    public void close() {
        smoothScrollToX(0);
    }

    @Override
    public void computeScroll() {
        // Runs during drawing; each step scrolls and invalidates again until the Scroller
        // finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }

    /**
     * 放在 RecyclerView 上，处理各项的左滑
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private int mTouchSlop;
        /**
         * 当前打开（或正在滑动）的项
         */
        private SwipeItemLayout mOpenItem;
        /**
         * Row under the current ACTION_DOWN, or null when the touch is not on one.
         */
        private SwipeItemLayout mTouchItem;
        private float mDownX, mDownY;
        /**
         * The row's scroll at ACTION_DOWN, so a drag on an open row continues from its current
         * offset.
         */
        private int mDownScrollX;
        private boolean mIsDragging;
        /**
         * 按下时有别的项开着：这次触摸只用来关闭它
         */
        private boolean mIsClosing;

        public OnSwipeItemTouchListener(Context context) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    mDownX = e.getX();
                    mDownY = e.getY();
                    mIsDragging = false;
                    mIsClosing = false;
                    // findChildViewUnder returns the list item, and findSwipeItem searches inside
                    // it for the row.
                    mTouchItem = findSwipeItem(rv.findChildViewUnder(e.getX(), e.getY()));
                    if (mOpenItem != null && mOpenItem.isOpen()) {
                        if (mOpenItem != mTouchItem) {
                            // 点到别处：先关闭开着的项，吃掉这次触摸
                            mOpenItem.close();
                            mOpenItem = null;
                            mIsClosing = true;
                            return true;
                        }
                        // 点在开着那一项的内容上：关闭
                        int contentRight = mOpenItem.getWidth() - mOpenItem.getScrollX();
                        if (e.getX() - mOpenItem.getLeft() < contentRight) {
                            mOpenItem.close();
                            mOpenItem = null;
                            mIsClosing = true;
                            return true;
                        }
                    }
                    if (mTouchItem != null) {
                        mDownScrollX = mTouchItem.getScrollX();
                    }
                    // Not intercepting lets taps reach the row's content and menu views.
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (mTouchItem == null || mIsClosing) {
                        // While closing, the listener keeps claiming the gesture, so it cannot
                        // start a drag or reach the list.
                        return mIsClosing;
                    }
                    float dx = e.getX() - mDownX;
                    float dy = e.getY() - mDownY;
                    // Only a mostly horizontal move beyond the touch slop becomes a swipe;
                    // vertical moves stay with the list's scrolling.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mIsDragging = true;
                        // Marked as the open row as soon as dragging starts, so a down on another
                        // row closes it.
                        mOpenItem = mTouchItem;
                        // Keeps the list's parents from taking the gesture while the row is
                        // dragged.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                }
                default:
                    return mIsClosing;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (mIsClosing || !mIsDragging || mTouchItem == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // 手指左移，内容向左滚动露出菜单
                    mTouchItem.scrollToX((int) (mDownScrollX - (e.getX() - mDownX)));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 超过菜单宽度的一半就打开，否则关上
                    if (mTouchItem.getScrollX() > mTouchItem.getMenuWidth() / 2) {
                        mTouchItem.open();
                        mOpenItem = mTouchItem;
                    } else {
                        mTouchItem.close();
                        mOpenItem = null;
                    }
                    mIsDragging = false;
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * 列表项本身或其中的 SwipeItemLayout
         */
        private SwipeItemLayout findSwipeItem(View view) {
            // Depth-first search that checks the view itself before its children and returns the
            // first SwipeItemLayout found.
            if (view == null) {
                return null;
            }
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout item = findSwipeItem(group.getChildAt(i));
                    if (item != null) {
                        return item;
                    }
                }
            }
            return null;
        }
    }
}
