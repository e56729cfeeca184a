/*
 * Watches global layouts of the activity's content root and compares the window's visible frame
 * height with the root view height. When the visible height changes and falls more than a quarter
 * short, the keyboard is reported shown; otherwise it is reported hidden. The factory builds a new
 * observer on each call and registers its layout listener at once, so a listener set afterwards
 * only hears about later changes.
 */
package com.zalvarel.Job365.wrapperclass;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出/收起监听：内容区可见高度比整体高度少了四分之一以上时认为键盘已弹出
 */
public class KeyboardStateObserver {

    private View mChildOfContent;
    /**
     * Last visible height seen; it starts at 0, so the first layout always reports.
     */
    private int usableHeightPrevious;
    private OnKeyboardVisibilityListener listener;

    public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserver(activity);
    }

    private KeyboardStateObserver(Activity activity) {
        // Must be called after setContentView, since the first child of the content frame is the
        // view that gets observed.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // Only changes are reported, so repeated layouts at the same height fire no duplicate
        // callbacks.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (listener != null) {
                // Example: a root of 1920 and a visible height of 1100 differ by 820, which is
                // more than 480, so the keyboard counts as shown; a 60 px status bar gap stays
                // below the limit and counts as hidden.
                if (heightDifference > (usableHeightSansKeyboard / 4)) {
                    listener.onKeyboardShow();
                } else {
                    listener.onKeyboardHide();
                }
            }
            // Updated even when no listener is set.
            usableHeightPrevious = usableHeightNow;
        }
    }

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }
}
