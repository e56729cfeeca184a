/*
 * Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib), which no registry serves with this
 * API. Kept small: it is not a view of its own but the swipe that SwipeBackActivity hands its touch
 * events to. A drag that starts at the left edge slides the window's content to the right (what
 * lies behind shows through when the theme is translucent); let go past a third of the width, the
 * content slides out and the activity finishes, otherwise it slides back.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeBackLayout {
    public static final int EDGE_LEFT = 1;

    private static final int EDGE_SIZE_DP = 20;
    private static final long SLIDE_DURATION = 200;

    private final Activity mActivity;
    private final int mEdgeSize;
    private final int mTouchSlop;
    private int mEdgeFlags = EDGE_LEFT;
    private boolean mEnable = true;
    private boolean mTracking;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;

    public SwipeBackLayout(Activity activity) {
        mActivity = activity;
        mEdgeSize = (int) (EDGE_SIZE_DP * activity.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlags = edgeFlags;
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * 内容滑出屏幕后关闭 Activity
     */
    public void scrollToFinishActivity() {
        View content = getContentView();
        content.animate().translationX(content.getWidth()).setDuration(SLIDE_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.finish();
                        mActivity.overridePendingTransition(0, 0);
                    }
                });
    }

    /**
     * @return true 时事件归滑动返回，不再分发给界面
     */
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTracking = mEnable && (mEdgeFlags & EDGE_LEFT) != 0 && ev.getX() < mEdgeSize;
                mDragging = false;
                mDownX = ev.getX();
                mDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mTracking && !mDragging) {
                    float dx = ev.getX() - mDownX;
                    if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                        mDragging = true;
                        // 界面上已按下的控件收到取消
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        mActivity.getWindow().superDispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mDragging) {
                    getContentView().setTranslationX(Math.max(0, ev.getX() - mDownX));
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                if (!mDragging) {
                    return false;
                }
                mDragging = false;
                View content = getContentView();
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && content.getTranslationX() > content.getWidth() / 3f) {
                    scrollToFinishActivity();
                } else {
                    content.animate().translationX(0).setDuration(SLIDE_DURATION);
                }
                return true;
            default:
                return mDragging;
        }
    }

    private View getContentView() {
        return ((ViewGroup) mActivity.getWindow().getDecorView()).getChildAt(0);
    }
}
