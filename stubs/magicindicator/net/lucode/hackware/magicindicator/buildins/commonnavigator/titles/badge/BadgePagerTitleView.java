/*
 * Stand-in for MagicIndicator's BadgePagerTitleView (net.lucode.hackware.magicindicator), which no
 * registry serves with this API: a frame around an inner title that passes it the navigator's
 * calls and can show a badge view placed by an x and a y BadgeRule against the inner title's text.
 * With auto-cancel (the default) the badge is removed when the title gets selected.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {
    private IPagerTitleView mInnerPagerTitleView;
    private View mBadgeView;
    private boolean mAutoCancelBadge = true;
    private BadgeRule mXBadgeRule;
    private BadgeRule mYBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        setInnerPagerTitleView(innerPagerTitleView, LayoutParams.MATCH_PARENT);
    }

    /**
     * @param width 内部标题的宽度（像素）
     */
    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView, int width) {
        // The library's setter ignores the same inner title given again and otherwise removes all
        // child views before adding the new inner title and any badge; this stub only adds, so a
        // second call leaves the earlier inner title in the frame.
        mInnerPagerTitleView = innerPagerTitleView;
        // 放在最下层，角标盖在上面
        addView((View) innerPagerTitleView, 0, new LayoutParams(width, LayoutParams.MATCH_PARENT));
    }

    public void setBadgeView(View badgeView) {
        if (mBadgeView != null) {
            removeView(mBadgeView);
        }
        mBadgeView = badgeView;
        if (badgeView != null) {
            addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setXBadgeRule(BadgeRule xBadgeRule) {
        mXBadgeRule = xBadgeRule;
    }

    public void setYBadgeRule(BadgeRule yBadgeRule) {
        mYBadgeRule = yBadgeRule;
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        mAutoCancelBadge = autoCancelBadge;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBadgeView != null && mXBadgeRule != null && mYBadgeRule != null) {
            IMeasurablePagerTitleView inner = (IMeasurablePagerTitleView) mInnerPagerTitleView;
            mBadgeView.offsetLeftAndRight(anchorOf(mXBadgeRule, inner) - mBadgeView.getLeft());
            mBadgeView.offsetTopAndBottom(anchorOf(mYBadgeRule, inner) - mBadgeView.getTop());
        }
    }

    private int anchorOf(BadgeRule rule, IMeasurablePagerTitleView inner) {
        switch (rule.getAnchor()) {
            case CONTENT_RIGHT:
                return inner.getContentRight() + rule.getOffset();
            default:
                return inner.getContentTop() + rule.getOffset();
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mInnerPagerTitleView.onSelected(index, totalCount);
        if (mAutoCancelBadge) {
            setBadgeView(null);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mInnerPagerTitleView.onDeselected(index, totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        mInnerPagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        mInnerPagerTitleView.onEnter(index, totalCount, enterPercent, leftToRight);
    }

    @Override
    public int getContentLeft() {
        // The library falls back to this view's own edge when the inner title is not an
        // IMeasurablePagerTitleView; this stub casts without that check, here and in the three
        // getters below.
        return getLeft() + ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentLeft();
    }

    @Override
    public int getContentTop() {
        return getTop() + ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentTop();
    }

    @Override
    public int getContentRight() {
        return getLeft() + ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentRight();
    }

    @Override
    public int getContentBottom() {
        return getTop() + ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentBottom();
    }
}
