/*
 * Turns touches on a TextView into clicks on this package's ClickableSpan. Each event is mapped to
 * a character offset, and a press highlights the span with a shared BackgroundColorSpan. A release
 * sooner than the long-press timeout calls the span's onClick. findTime and
 * backgroundColorSpanAdded carry state from ACTION_DOWN to later events, so one listener instance
 * must see the whole gesture. Touches that hit no span return false, so the view's other handling
 * still runs.
 */
package com.zalvarel.Job365.util;

import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

public class ClickableSpanOnTouchListener implements View.OnTouchListener
{
    private long findTime = 0;
    private BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(ClickableSpan.COLOR_TEXT_BG);
    private boolean backgroundColorSpanAdded = false;

    @Override
    public boolean onTouch(View v, MotionEvent ev)
    {
        if (v instanceof TextView)
        {
            TextView widget = (TextView) v;
            Layout layout = widget.getLayout();
            if (layout == null)
            {
                return false;
            }
            // Copying the text keeps the same span objects, so removeSpan on a later copy still
            // finds the highlight added through an earlier one.
            Spannable buffer = new SpannableString(widget.getText());
            ClickableSpan act = null;
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // Converts view coordinates to layout coordinates: a touch at x 150 with 20 px left
            // padding and no scroll gives layout x 130.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            int line = layout.getLineForVertical(y);
            // getOffsetForHorizontal clamps to the nearest character, so this bound check stops
            // touches in the blank space past a line's end from hitting the last span.
            if (x >= layout.getLineLeft(line) && x <= layout.getLineRight(line) && y >= layout.getLineTop(line) && y <= layout.getLineBottom(line))
            {
                int off = layout.getOffsetForHorizontal(line, x);
                ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
                if (spans.length > 0)
                {
                    act = spans[0];
                }
            }
            if (act != null)
            {
                switch (ev.getActionMasked())
                {
                case MotionEvent.ACTION_DOWN:
                    findTime = System.currentTimeMillis();
                    backgroundColorSpanAdded = true;
                    buffer.setSpan(backgroundColorSpan, buffer.getSpanStart(act), buffer.getSpanEnd(act), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    widget.setText(buffer);
                    break;
                // No break: after a quick-release click, control falls through to default, which
                // removes the highlight.
                case MotionEvent.ACTION_UP:
                    long intervalTime = System.currentTimeMillis() - findTime;
                    if (intervalTime < ViewConfiguration.getLongPressTimeout())
                    {
                        act.onClick(v);
                    }
                default:
                    // 除按下外的所有动作都移除按下时添加的背景色
                    if (backgroundColorSpanAdded)
                    {
                        backgroundColorSpanAdded = false;
                        buffer.removeSpan(backgroundColorSpan);
                        widget.setText(buffer);
                    }
                    break;
                }
                return true;
            }
            else if (backgroundColorSpanAdded)
            {
                backgroundColorSpanAdded = false;
                buffer.removeSpan(backgroundColorSpan);
                widget.setText(buffer);
            }
        }
        return false;
    }
}
