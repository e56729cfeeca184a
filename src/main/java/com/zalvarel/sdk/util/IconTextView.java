/*
 * A TextView subclass that passes the three standard constructors to the superclass, so it can be
 * inflated from layout XML with or without a default style.
 */
package com.zalvarel.sdk.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示图标字符（如 R.string.icon_text_e616）的 TextView，本身不加额外行为
 */
public class IconTextView extends TextView {

    public IconTextView(Context context) {
        super(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
