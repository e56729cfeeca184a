/*
 * Trims the blank strip under the last line of text from a text view's measured height. onMeasure
 * lets the superclass measure first and then subtracts the gap that getLastLineSpace works out
 * from the last line's bounds and the font descent. A single Rect field is reused for those bounds
 * on every measure pass.
 */
package com.zalvarel.Job365.util;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewLastNoSpace extends AppCompatTextView {
    private Rect mRect = new Rect();

    public TextViewLastNoSpace(Context context) {
        this(context, null);
    }

    public TextViewLastNoSpace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewLastNoSpace(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 修改高度为：实际高度-最后一行文本下方的空行
        int measuredHeight = getMeasuredHeight() - getLastLineSpace();
        setMeasuredDimension(getMeasuredWidth(), measuredHeight);
    }

    // 最后一行文字下沿到行底部之间的空白高度
    public int getLastLineSpace() {
        final int line = getLineCount() - 1;
        // An empty view has a line count of 0, so line is -1 and nothing is trimmed.
        if (line < 0) {
            return 0;
        }
        final Layout layout = getLayout();
        // getLineBounds fills mRect with the last line's box and returns that line's baseline Y.
        int baseY = getLineBounds(line, mRect);
        // layout的高度和TextView的测量高度不一致时不做处理
        if (getMeasuredHeight() != layout.getHeight()) {
            return 0;
        }
        // Worked example: line bottom 100, baseline 80, descent 12 gives 100 - (80 + 12) = 8
        // pixels removed.
        int descent = layout.getPaint().getFontMetricsInt().descent;
        baseY += descent;
        return mRect.bottom - baseY;
    }
}
