/*
 * On API 24 and later, sets the popup height to the distance between the anchor's visible bottom
 * edge and the display height before showing it as a drop-down; earlier versions keep the height
 * given to the constructor.
 */
package com.zalvarel.Job365.view.spinner;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow：Android 7.0 起高度为 MATCH_PARENT 的弹窗用 showAsDropDown 会盖住锚点，
 * 这里把高度改成锚点下方到屏幕底部的距离
 */
public class SuperPopupWindow extends PopupWindow {

    public SuperPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Example: a 1920 px display with the anchor's bottom at 300 gives a popup 1620 tall.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
