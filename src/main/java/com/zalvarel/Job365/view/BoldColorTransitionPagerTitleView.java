/*
 * Pager tab title that keeps the color fading of ColorTransitionPagerTitleView and also switches
 * text size and weight. onSelected applies mSelectedSize, plus bold if setSelected() has been
 * called. onDeselected applies mNormalSize and a normal typeface.
 */
package com.zalvarel.Job365.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 颜色渐变的标题，选中时用选中字号，未选中时用普通字号；调用 setSelected() 后选中时加粗
 */
public class BoldColorTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    /**
     * 选中时的字号（dp）
     */
    private float mSelectedSize;
    /**
     * 未选中时的字号（dp）
     */
    private float mNormalSize;
    /**
     * 选中时是否加粗
     */
    private boolean mSelectedBold = false;

    public BoldColorTransitionPagerTitleView(Context context, float selectedSize, float normalSize) {
        super(context);
        mSelectedSize = selectedSize;
        mNormalSize = normalSize;
    }

    /**
     * 选中时加粗
     */
    public void setSelected() {
        // Nothing here clears this flag, so once set, every later selection of this title is bold.
        mSelectedBold = true;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // Sizes are in dp; for example, 16 renders as 32 px at density 2.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, mSelectedSize);
        setTypeface(Typeface.defaultFromStyle(mSelectedBold ? Typeface.BOLD : Typeface.NORMAL));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, mNormalSize);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
