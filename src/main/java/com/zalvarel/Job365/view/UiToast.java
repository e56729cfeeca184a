/*
 * Shows a message in its own overlay window at the bottom center for a set number of milliseconds.
 * The constructor inflates the view and prepares the window parameters once. show adds the view to
 * the WindowManager and posts mHideRunnable on the main-thread handler, which later calls hide to
 * remove it. isShow tracks whether the view is attached, so show and hide each act at most once
 * per display, and setText while shown restarts the timer.
 */
package com.zalvarel.Job365.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalvarel.Job365.R;

/**
 * 悬浮窗实现的提示（需要悬浮窗权限），显示时长可自定，显示中可以直接换文字
 */
public class UiToast {

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    private View mView;
    private TextView mTextView;
    private int mDuration;
    private boolean isShow = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * @param duration 显示时长（毫秒）
     */
    public UiToast(Context context, String text, int duration) {
        // The application context keeps the window from holding a reference to the calling screen.
        Context appContext = context.getApplicationContext();
        mDuration = duration;
        mWindowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        mView = LayoutInflater.from(appContext).inflate(R.layout.view_ui_toast, null);
        mTextView = (TextView) mView.findViewById(R.id.text_view_message);
        mTextView.setText(text);
        mParams = new WindowManager.LayoutParams();
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The window takes neither focus nor touches, so input keeps going to whatever is
        // underneath.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        // Overlay windows on API 26 and later use TYPE_APPLICATION_OVERLAY; TYPE_PHONE covers
        // older versions.
        if (Build.VERSION.SDK_INT >= 26) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mParams.windowAnimations = android.R.style.Animation_Toast;
    }

    public void setText(String text) {
        mTextView.setText(text);
        // 显示中换文字时重新计时
        if (isShow) {
            mHandler.removeCallbacks(mHideRunnable);
            mHandler.postDelayed(mHideRunnable, mDuration);
        }
    }

    /**
     * Changes only mParams, which show passes to addView, so the change takes effect at the next
     * show, not on a window already showing.
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        mParams.gravity = gravity;
        mParams.x = xOffset;
        mParams.y = yOffset;
    }

    public boolean isShow() {
        return isShow;
    }

    public void show() {
        // A second show while visible does nothing and does not restart the timer; setText does
        // that.
        if (isShow) {
            return;
        }
        mWindowManager.addView(mView, mParams);
        isShow = true;
        mHandler.postDelayed(mHideRunnable, mDuration);
    }

    private void hide() {
        if (!isShow) {
            return;
        }
        // Cleared before removal, so show can add the view again afterwards.
        isShow = false;
        mWindowManager.removeView(mView);
    }
}
