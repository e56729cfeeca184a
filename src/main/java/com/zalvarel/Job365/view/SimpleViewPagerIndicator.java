/*
 * A row of equal-width tab titles with a line drawn beneath them that slides as the caller reports
 * scroll progress. setTitles builds one weighted TextView per title, and onSizeChanged splits the
 * width into tab widths. scroll moves the line by whole tab widths plus a fractional offset, and
 * dispatchDraw paints it over the children. Text colors and the click listener are applied only
 * when tabs are generated, so set them before setTitles. The line margin and height are read at
 * every draw.
 */
package com.zalvarel.Job365.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.listener.IndicatorTextOnClickListener;
import com.zalvarel.Job365.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class SimpleViewPagerIndicator extends LinearLayout {
    private static final int COLOR_INDICATOR_COLOR = 0xFF00FF00;
    private int mTextColorNormal = 0xFF000000;
    /**
     * Both text colors default to the same value, so selected and normal tabs look alike until
     * setTextColor is called.
     */
    private int mTextColorSelected = 0xFF000000;
    private String[] mTitles;
    private int mTabCount;
    private int mIndicatorColor = COLOR_INDICATOR_COLOR;

    private Paint mPaint = new Paint();
    private int mTabWidth;
    /**
     * Horizontal pixel offset of the line, updated only by scroll.
     */
    private float mTranslationX;

    private IndicatorTextOnClickListener mIndicatorTextOnClickListener;

    private int mLineMarginLeftRight = 0;
    /**
     * Distance above the bottom edge at which the line is drawn. The stroke thickness stays fixed
     * at the 9 set on mPaint.
     */
    private int mLineHeight = 0;
    private List<TextView> mListTextView = new ArrayList<>();

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(mIndicatorColor);
        mPaint.setStrokeWidth(9.0F);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // mTabCount comes from setTitles. For example, a width of 1080 with 3 titles gives tab
        // widths of 360.
        mTabWidth = w / mTabCount;
    }

    public void setTitles(String[] titles) {
        mTitles = titles;
        mTabCount = titles.length;
        generateTitleView();
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        mPaint.setColor(mIndicatorColor);
    }

    public void setTextColor(int textColor, int textColorSelected) {
        mTextColorNormal = textColor;
        mTextColorSelected = textColorSelected;
    }

    public void setTextOnClickListener(IndicatorTextOnClickListener indicatorTextOnClickListener) {
        this.mIndicatorTextOnClickListener = indicatorTextOnClickListener;
    }

    public void setLineMarginLeftRight(int lineMarginLeftRight) {
        this.mLineMarginLeftRight = lineMarginLeftRight;
    }

    public void setLineHeight(int lineHeight) {
        this.mLineHeight = lineHeight;
    }

    /**
     * Changes only the text colors; the line position is moved separately through scroll.
     */
    public void setTextSelected(int posSelected) {
        for (int i = 0; i < mListTextView.size(); i++) {
            if (i == posSelected) {
                mListTextView.get(i).setTextColor(mTextColorSelected);
            } else {
                mListTextView.get(i).setTextColor(mTextColorNormal);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.save();
        // Moves the origin to the current offset and mLineHeight up from the bottom. With a tab
        // width of 360 and a margin of 40, the line runs from x 40 to 320 relative to that offset.
        canvas.translate(mTranslationX, getHeight() - mLineHeight);
        canvas.drawLine(mLineMarginLeftRight, 0, mTabWidth - mLineMarginLeftRight, 0, mPaint);

        canvas.restore();
    }

    public void scroll(int position, float offset) {
        // The integer division happens before the multiplication. A width of 1080 with 3 tabs,
        // position 1 and offset 0.5 gives 360 × 1.5 = 540. A width of 1000 with 3 tabs gives a
        // step of 333.
        mTranslationX = getWidth() / mTabCount * (position + offset);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        return super.dispatchTouchEvent(event);
    }

    private void generateTitleView() {
        // Removes the earlier tabs so that repeated setTitles calls don't stack them.
        if (getChildCount() > 0) {
            this.removeAllViews();
        }
        mListTextView.clear();
        int count = mTitles.length;

        // With weightSum equal to the count and each tab at width 0 with weight 1, the tabs split
        // the width equally.
        setWeightSum(count);

        for (int i = 0; i < count; i++) {
            //Tab--> 文本
            TextView tv = new TextView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            tv.setGravity(Gravity.CENTER);
            // The first tab starts in the selected color, matching an initial position of 0.
            if (i == 0) {
                tv.setTextColor(mTextColorSelected);
            } else {
                tv.setTextColor(mTextColorNormal);
            }
            tv.setText(mTitles[i]);
            // The size is read from a string resource through AppUtil and applied in sp units.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppUtil.getStringDimen(getContext(), R.string.string_dimen_16));
            tv.setLayoutParams(lp);
            if (this.mIndicatorTextOnClickListener != null) {
                // The index is copied into a final local so that each listener reports its own
                // tab.
                final int position = i;
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIndicatorTextOnClickListener.onClick(v, position);
                    }
                });
            }
            mListTextView.add(tv);
            addView(tv);
        }
    }
}
