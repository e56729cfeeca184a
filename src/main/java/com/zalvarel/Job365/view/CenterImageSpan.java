/*
 * ImageSpan that centers its drawable on the text's vertical middle. getSize widens the line
 * metrics to fit the image and returns its width. draw translates the canvas so the image's middle
 * lands on the text's middle.
 */
package com.zalvarel.Job365.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中对齐的图片
 */
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        int height = drawable.getBounds().height();
        if (fm != null) {
            // 行高至少容纳图片，图片中线与文字中线对齐
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            int fontHeight = fontMetrics.descent - fontMetrics.ascent;
            int center = fontMetrics.ascent + fontHeight / 2;
            // Example: ascent -24 and descent 6 give center -9. A 40 px image then needs -29 to
            // 11, so ascent becomes -29 and descent 11.
            fm.ascent = Math.min(fontMetrics.ascent, center - height / 2);
            fm.descent = Math.max(fontMetrics.descent, center + height / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The returned width is the bounds' right edge, which equals the image width when the
        // bounds start at 0.
        return drawable.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // y 是基线，文字中线在基线 + (ascent + descent) / 2
        int transY = y + (fontMetrics.ascent + fontMetrics.descent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
