/*
 * RecyclerView that reports finger movement to its owner. dispatchTouchEvent calls the CallBack on
 * each ACTION_MOVE, before the normal touch handling runs.
 */
package com.zalvarel.Job365.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 嵌在可滚动父布局里的列表：手指在列表上移动时回调 CallBack.moveEvent()，由调用方让父布局不拦截，列表自己滚动
 */
public class CanScrollRecyclerView extends RecyclerView {

    private CallBack mCallBack;

    public interface CallBack {
        void moveEvent();
    }

    public CanScrollRecyclerView(Context context) {
        super(context);
    }

    public CanScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This fires once per move event, so one drag triggers many calls. With no CallBack set,
        // nothing extra happens.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mCallBack != null) {
            mCallBack.moveEvent();
        }
        // The event is always passed on, so the list still scrolls and takes clicks as usual.
        return super.dispatchTouchEvent(ev);
    }
}
