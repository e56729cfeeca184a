/*
 * Stand-in for FlycoRoundView's RoundTextView (com.flyco.roundview), which no registry serves with
 * this API: a TextView whose background is a rounded rectangle taken from the layout attributes
 * app:rv_backgroundColor, app:rv_cornerRadius, app:rv_strokeWidth and app:rv_strokeColor
 * (declared in res/values/attrs_roundview.xml).
 */
package com.flyco.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalvarel.Job365.R;

public class RoundTextView extends TextView {

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ta.getColor(R.styleable.RoundTextView_rv_backgroundColor, Color.TRANSPARENT));
        background.setCornerRadius(ta.getDimension(R.styleable.RoundTextView_rv_cornerRadius, 0));
        background.setStroke(ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_strokeWidth, 0),
                ta.getColor(R.styleable.RoundTextView_rv_strokeColor, Color.TRANSPARENT));
        ta.recycle();
        setBackground(background);
    }
}
