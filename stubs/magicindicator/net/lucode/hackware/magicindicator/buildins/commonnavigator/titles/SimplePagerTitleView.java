/*
 * Stand-in for MagicIndicator's SimplePagerTitleView (net.lucode.hackware.magicindicator), which
 * no registry serves with this API: a one-line centred text title that takes the selected colour
 * when selected and the normal colour otherwise, and reports where its text sits.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class SimplePagerTitleView extends TextView implements IMeasurablePagerTitleView {
    protected int mSelectedColor;
    protected int mNormalColor;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        // The library's title also sets a left and right padding of 10dp at this point; this stub
        // sets none.
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public int getContentLeft() {
        return getContentRect().left;
    }

    @Override
    public int getContentTop() {
        return getContentRect().top;
    }

    @Override
    public int getContentRight() {
        return getContentRect().right;
    }

    @Override
    public int getContentBottom() {
        return getContentRect().bottom;
    }

    /**
     * 文字按 gravity 摆在内边距以内的位置（父布局坐标）
     */
    private Rect getContentRect() {
        Rect container = new Rect(getLeft() + getCompoundPaddingLeft(), getTop() + getCompoundPaddingTop(),
                getRight() - getCompoundPaddingRight(), getBottom() - getCompoundPaddingBottom());
        int textWidth = Math.min((int) getPaint().measureText(getText().toString()), container.width());
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        int textHeight = (int) (fontMetrics.descent - fontMetrics.ascent);
        Rect content = new Rect();
        Gravity.apply(getGravity(), textWidth, textHeight, container, content, getLayoutDirection());
        return content;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }
}
