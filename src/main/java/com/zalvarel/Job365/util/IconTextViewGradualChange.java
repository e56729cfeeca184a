/*
 * Draws an IconTextView's text in a horizontal two-color gradient that spans the view's width,
 * centred in the view. onDraw measures the text bounds, builds a new LinearGradient on each draw,
 * sets it as the shader of the view's own paint and draws the text itself without calling
 * super.onDraw.
 */
package com.zalvarel.Job365.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.zalvarel.sdk.util.IconTextView;

/**
 * TextView 渐变色
 */
public class IconTextViewGradualChange extends IconTextView {

    private LinearGradient mLinearGradient;
    private Paint mPaint;
    private int mViewWidth = 0;
    private Rect mTextBound = new Rect();


    public IconTextViewGradualChange(Context context) {
        super(context);
    }

    public IconTextViewGradualChange(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mViewWidth = this.getMeasuredWidth();
        mPaint = this.getPaint();
        String mTipText = this.getText().toString();
        mPaint.getTextBounds(mTipText, 0, mTipText.length(), mTextBound);
        // The gradient runs from x=0 to the full measured width with CLAMP, so a character's color
        // depends on where it sits in the view, not on its place within the text.
        mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0,
                new int[]{0xfff1a91e, 0xfff57c18}, null,
                Shader.TileMode.CLAMP);
        mPaint.setShader(mLinearGradient);
        // The text is centred by subtracting half its bounds: a view 200 wide with text 80 wide
        // gives x = 100 - 40 = 60. y adds half the text height to the vertical middle because
        // drawText takes a baseline.
        canvas.drawText(mTipText, getMeasuredWidth() / 2 - mTextBound.width()
                        / 2, getMeasuredHeight() / 2 + mTextBound.height() / 2,
                mPaint);
    }
}
