/*
 * Base for fragments that hold an optional badge view supplied from outside, with a null-checked
 * setter for its visibility.
 */
package com.zalvarel.Job365.fragment;

import android.view.View;

import com.zalvarel.Job365.base.BaseLazyFragment;

public class BadgeViewFragment extends BaseLazyFragment {
    protected View mViewBadge;

    public void setBadgeView(View view) {
        mViewBadge = view;
    }

    public void setBadgeViewVisibility(int visible) {
        if (mViewBadge != null) {
            mViewBadge.setVisibility(visible);
        }
    }
}
