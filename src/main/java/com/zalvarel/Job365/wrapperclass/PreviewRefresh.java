/*
 * Plays a two-stage show and hide animation for a preview and refresh panel inside an Activity,
 * and sends the panel's three clicks to abstract callbacks. On show, startAnimation rotates the
 * trigger view from 0 to 135 degrees, makes the outer layout visible and wires its clicks through
 * initView. When that rotation ends, startPreviewRefreshAnimation slides the inner view up past
 * its place, and startSpringBackAnimation settles it back. On hide, the rotation runs back to
 * 135→0 and both views vanish at once with no slide. Subclasses supply cancel, onPreview and
 * onRefresh.
 */
package com.zalvarel.Job365.wrapperclass;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.sdk.util.DisplayUtils;

/**
 * @Name： PreviewRefresh
 * @Description: 预览刷新显示处理逻辑
 */

public abstract class PreviewRefresh {

    private Activity mActivity;
    /**
     * Inner panel that slides; it stays hidden until its slide begins and is hidden at once on
     * hide.
     */
    private View mViewPreviewRefresh;
    /**
     * Outer layout, shown before the rotation on show; a click on it calls cancel.
     */
    private View mLayoutPreviewRefresh;

    public PreviewRefresh(Activity activity) {
        mActivity = activity;
        // Both views are looked up once here, so the activity's content view must already be set
        // when this object is built.
        mViewPreviewRefresh = mActivity.findViewById(R.id.view_preview_refresh);
        mLayoutPreviewRefresh = mActivity.findViewById(R.id.layout_preview_refresh);
    }

    /**
     * Rotates the given view to show or hide the panel; with toShowDialog true it also chains the
     * slide-in when the 250 ms rotation ends.
     */
    public void startAnimation(View view, final boolean toShowDialog) {
        RotateAnimation mRotateAnimation;
        if (toShowDialog) {//显示
            mRotateAnimation = new RotateAnimation(0.0F, 135.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            mLayoutPreviewRefresh.setVisibility(View.VISIBLE);
            // Listeners are set again on every show; a new listener replaces the old one, so
            // repeated shows do not stack handlers.
            initView();
        } else {//消失
            mRotateAnimation = new RotateAnimation(135.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            // Hiding is immediate: only the trigger view's reverse rotation is animated.
            mViewPreviewRefresh.setVisibility(View.INVISIBLE);
            mLayoutPreviewRefresh.setVisibility(View.INVISIBLE);
        }
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(250L);
        mRotateAnimation.setRepeatCount(0);
        // Fill-after holds the trigger at 135 degrees after a show, so the later 135→0 rotation
        // starts from where it visibly rests.
        mRotateAnimation.setFillAfter(true);
        view.startAnimation(mRotateAnimation);
        mRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the show path goes on to the slide; a hide ends with the rotation.
                if (toShowDialog) {
                    startPreviewRefreshAnimation(toShowDialog);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 显示「预览」和「刷新」布局
     * 位移后上移 string_dimen_8 的距离，再回弹
     */
    private void startPreviewRefreshAnimation(final boolean toShowDialog) {
        // Start offset in pixels below the resting place, read from string_dimen_126 and converted
        // from dp.
        int height = DisplayUtils.dp2px(mActivity, AppUtil.getStringDimen(mActivity, R.string.string_dimen_126));
        final int springBack = DisplayUtils.dp2px(mActivity, AppUtil.getStringDimen(mActivity, R.string.string_dimen_8));
        // Absolute Y offsets: the view starts height px below its place and ends springBack px
        // above it, overshooting before the spring-back.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, height, -springBack);//绝对位移动画
        mTranslateAnimation.setInterpolator(new LinearInterpolator());//设置插补器
        mTranslateAnimation.setDuration(250L);//设置动画时间
        mTranslateAnimation.setRepeatCount(0);//重复次数
        mTranslateAnimation.setFillAfter(true);
        mViewPreviewRefresh.startAnimation(mTranslateAnimation);
        mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (toShowDialog) {
                    // The panel becomes visible only as the slide starts, so it never appears at
                    // its resting place before moving.
                    mViewPreviewRefresh.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the settle step at once, starting from the same -springBack offset this
                // slide ended at.
                startSpringBackAnimation(springBack);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 回弹效果
     */
    protected void startSpringBackAnimation(int springBack) {
        // Moves from springBack px above back to offset 0 in 200 ms; no fill-after is needed
        // because the end offset is the view's real layout position.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, -springBack, 0.0F);//绝对位移动画
        mTranslateAnimation.setInterpolator(new LinearInterpolator());//设置插补器
        mTranslateAnimation.setDuration(200L);//设置动画时间
        mTranslateAnimation.setRepeatCount(0);//重复次数
        mViewPreviewRefresh.startAnimation(mTranslateAnimation);
    }

    /**
     * Wires the outer layout to cancel, and the preview and refresh entries to onPreview and
     * onRefresh.
     */
    public void initView() {
        mActivity.findViewById(R.id.layout_preview_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        mActivity.findViewById(R.id.layout_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPreview();
            }
        });
        mActivity.findViewById(R.id.layout_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    /**
     * 回调:取消事件处理
     */
    public abstract void cancel();

    /**
     * 回调:预览事件处理
     */
    public abstract void onPreview();

    /**
     * 回调:刷新事件处理
     */
    public abstract void onRefresh();
}
