/*
 * Common base for the app's screens: it sets up swipe-back, an optional immersive status bar, the
 * title bar, and loading and empty views, and it registers a kick-off/low-version receiver and an
 * RxManager subscription that onDestroy releases. onCreate runs a fixed order: the
 * onSettingBaseActivity flag hook, the entry animation, the content view, view lookups, the
 * dialogs, the title wiring, then onIntentExtra, and finally the Rx setup. The isDestroy flag
 * makes the loading, dialog and empty-view helpers do nothing once the activity is destroyed.
 * Result passing is paired: setOnActivityResultSuccess marks a result, and onActivityResult routes
 * only marked results to onActivityResultSuccess.
 */
package com.zalvarel.Job365.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.interfaces.PositiveButtonListener;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.view.CustomLoadingDialog;
import com.zalvarel.Job365.view.LoadingDialog;
import com.zalvarel.Job365.view.LoadingView;
import com.zalvarel.Job365.wrapperclass.KickOffOrLowVersionBroadcastReceiver;
import com.zalvarel.sdk.baserx.RxManager;
import com.zalvarel.sdk.immersionbar.Helper;
import com.zalvarel.sdk.interfaces.RequestPermissionsListener;
import com.zalvarel.sdk.util.IconTextView;
import com.zalvarel.sdk.view.CustomNormalDialog;
import com.zalvarel.sdk.view.EmptyView;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class BaseActivity extends SwipeBackActivity {

    protected LinearLayout mLayoutRight;

    /**
     * Looked up only when mLoadingViewEnable is true. Otherwise it stays null, and showLoading and
     * dismissLoading do nothing.
     */
    protected LoadingView mLoadingView;

    protected CustomLoadingDialog mCustomLoadingDialog;
    /**
     * Both dialogs are built in every onCreate, so the null checks in the helpers matter only if a
     * helper runs before that point.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * A single listener slot. Setting a new listener replaces the previous one, and
     * onRequestPermissionsResult forwards to whichever is current.
     */
    private RequestPermissionsListener mRequestPermissionsListener;

    /**
     * Non-null only from initBroadcastReceiver until unregisterReceiver in onDestroy, which nulls
     * it so it is not unregistered twice.
     */
    private BaseBroadcastReceiver mBaseBroadcastReceiver;

    private KickOffOrLowVersionBroadcastReceiver mKickOffOrLowVersionBroadcastReceiver;

    protected RxManager mRxManager;

    protected EmptyView mEmptyView;

    protected abstract int setContentViewId();

    /**
     * Set at the very end of onDestroy. Each guarded helper returns early once this is true.
     */
    private boolean isDestroy = false;
    /**
     * These flags are read inside onCreate, so a subclass must change them in
     * onSettingBaseActivity for them to take effect. mAdmissionOutEnable is read later, in
     * onPause.
     */
    private boolean mAdmissionEnable = true;
    private boolean mAdmissionOutEnable = true;
    private boolean mTitleBarEnable = true;
    private boolean isImmersion = true;
    private boolean mLoadingViewEnable = false;
    private boolean mEmptyViewEnable = false;

    private View mLayoutTitleBar;

    protected IconTextView mIconTextViewBack;
    protected TextView mTextViewTitle;
    protected IconTextView mIconTextViewRight;

    /**
     * Runs first in onCreate, before super.onCreate and any view work. This is the place to call
     * setTitleBarEnable, setLoadingViewEnable, setEmptyViewEnable, setAdmissionEnable or
     * setImmersion.
     */
    protected void onSettingBaseActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onSettingBaseActivity();

        if (mAdmissionEnable) {
            // Called before super.onCreate so the transition applies to the animation that opens
            // this activity.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);// 进场动画
        }

        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(getWindow().FEATURE_NO_TITLE);// 隐藏NoActionBar

        if (isImmersion) {
            initImmersionBar();
        }

        // Each lookup below depends on the subclass layout containing the matching id whenever its
        // flag is enabled.
        setContentView(setContentViewId());

        int mStatusBarLightMode = Helper.statusBarLightMode(this);
        // Only a result of 1, 2 or 3 is passed back to Helper. Any other value skips this call.
        switch (mStatusBarLightMode) {
            case 1:
            case 2:
            case 3:
                Helper.statusBarLightMode(this, mStatusBarLightMode);
                break;
        }

        if (mTitleBarEnable) {
            mLayoutTitleBar = findViewById(R.id.layout_activity_title_bar);
            ImmersionBar.setTitleBar(this, findViewById(R.id.layout_activity_title_bar));
        }

        if (mLoadingViewEnable) {
            mLoadingView = (LoadingView) findViewById(R.id.loading_view);
            this.showLoading();// 页面初始化调用动画
        }

        if (mEmptyViewEnable) {
            mEmptyView = (EmptyView) findViewById(R.id.empty_view);
        }

        // Created before onIntentExtra runs, so a subclass may show these dialogs while handling
        // its extras.
        mCustomLoadingDialog = new CustomLoadingDialog(this);
        mLoadingDialog = new LoadingDialog(this);

        getSwipeBackLayout().setEdgeTrackingEnabled(1);// 只允许从左侧边缘滑动返回

        // 添加被踢或者低版本拦截的广播
        mKickOffOrLowVersionBroadcastReceiver = new KickOffOrLowVersionBroadcastReceiver(this).registerReceiver();

        initTitle();

        // Runs after the views and dialogs exist but before mRxManager is created. A subclass can
        // fill fields here that its own onCreate then uses, but must not touch mRxManager here.
        onIntentExtra(getIntent());

        mRxManager = new RxManager();
        initRxEvents();
    }

    private void initRxEvents() {
        // Each instance subscribes to this event in its own onCreate, so when the event is
        // delivered every live BaseActivity finishes itself. mRxManager.clear in onDestroy is the
        // matching cleanup.
        mRxManager.on("close_all_activity", new Consumer<String>() {
            @Override
            public void accept(String aString) throws Exception {
                ALogUtil.d(getClass().toString(), "CLOSE_ALL_ACTIVITY");
                finish();
            }
        });
    }

    /**
     * 沉浸式状态栏
     */
    private void initImmersionBar() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED)
                .navigationBarColor(R.color.color_black)
                .navigationBarWithKitkatEnable(false)
                .init();
        // setTitleBarThemeColor later calls this with true, when it switches to a coloured bar
        // with white text.
        AppUtil.setStatusBarTextColor(this, false);
    }

    private void initTitle() {
        if (mTitleBarEnable) {
            mIconTextViewBack = (IconTextView) findViewById(R.id.icon_text_view_back);
            mTextViewTitle = (TextView) findViewById(R.id.text_view_title);
            mIconTextViewRight = (IconTextView) findViewById(R.id.icon_text_view_right);
            mLayoutRight = (LinearLayout) findViewById(R.id.layout_right);

            // 后退按钮默认的点击事件
            mIconTextViewBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backOnClick();
                    finish();
                }
            });
        }
    }

    protected void backOnClick() {
    }

    /**
     * Empty by default. It is called once from onCreate with the launching intent.
     */
    protected void onIntentExtra(Intent intent) {
    }

    /**
     * Takes effect only before onCreate reaches the immersion check, that is, when called from
     * onSettingBaseActivity.
     */
    public void setImmersion(boolean immersion) {
        isImmersion = immersion;
    }

    /**
     * 监听广播
     */
    private class BaseBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents are dropped. The filter holds the single action passed to
            // initBroadcastReceiver.
            if (null != intent) {
                onBroadcastReceiverReceive(intent);
            }
        }

    }

    protected void onBroadcastReceiverReceive(Intent intent) {
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before onCreate assigned the receiver.
        if (null != mKickOffOrLowVersionBroadcastReceiver) {
            mKickOffOrLowVersionBroadcastReceiver.unregisterReceiver();
        }
        // The dialogs are dismissed before isDestroy is set at the end of this method, because
        // both dismiss helpers return early once that flag is true.
        dismissDialog();
        dismissWaitDialog();
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        unregisterReceiver();
        if (mRxManager != null) {
            mRxManager.clear();
        }
        isDestroy = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The exit animation plays only when both flags are on, so turning off the entry animation
        // also suppresses this one.
        if (mAdmissionEnable && mAdmissionOutEnable) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        MobclickAgent.onPause(this);
    }

    protected void setLoadingViewEnable(boolean loadingViewEnable) {
        mLoadingViewEnable = loadingViewEnable;
    }

    /**
     * Needs the title bar enabled. Otherwise mTextViewTitle is never looked up and stays null.
     */
    protected void setTitle(String title) {
        mTextViewTitle.setText(title);
    }

    protected void setTitleBarEnable(boolean titleBarEnable) {
        mTitleBarEnable = titleBarEnable;
    }

    protected void setEmptyViewEnable(boolean emptyViewEnable) {
        mEmptyViewEnable = emptyViewEnable;
    }

    /**
     * 设置标题栏为主题色
     */
    protected void setTitleBarThemeColor() {
        // Needs the title bar enabled, because mLayoutTitleBar and the icon views are only looked
        // up in that case.
        mLayoutTitleBar.setBackgroundColor(getResources().getColor(R.color.color_theme));
        mTextViewTitle.setTextColor(getResources().getColor(R.color.text_white));
        mIconTextViewBack.setTextColor(getResources().getColorStateList(R.color.text_white));
        mIconTextViewRight.setTextColor(getResources().getColorStateList(R.color.text_white));
        AppUtil.setStatusBarTextColor(this, true);
    }

    /**
     * 设置标题栏颜色
     *
     * @param titleBarColor
     */
    protected void setTitleBarThemeColor(int titleBarColor) {
        // titleBarColor is a color resource id, resolved through getResources().getColor, not a
        // raw ARGB value.
        mLayoutTitleBar.setBackgroundColor(getResources().getColor(titleBarColor));
        mTextViewTitle.setTextColor(getResources().getColor(R.color.text_white));
        mIconTextViewBack.setTextColor(getResources().getColorStateList(R.color.text_white));
        mIconTextViewRight.setTextColor(getResources().getColorStateList(R.color.text_white));
        AppUtil.setStatusBarTextColor(this, true);
    }

    /**
     * 注册一个返回结果的回调，如果需要可以重写
     */
    protected void onActivityResultSuccess(Intent data) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results carrying ON_ACTIVITY_RESULT_SUCCESS set to true reach the hook,
        // and a missing extra counts as false. For example, setResult(RESULT_OK, data) without the
        // extra is ignored here. requestCode is not checked, so the hook cannot tell which launch
        // returned.
        if (resultCode == RESULT_OK && null != data) {
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.getBoolean("ON_ACTIVITY_RESULT_SUCCESS", false)) {
                onActivityResultSuccess(data);
            }
        }
    }

    /**
     * 页面初始化调用动画
     */
    protected void showLoading() {
        if (isDestroy) {
            return;
        }
        // The visibility check skips starting the animation while the view is already shown.
        if (mLoadingView != null && mLoadingView.getVisibility() != View.VISIBLE) {
            mLoadingView.startAnimation();
        }
    }

    protected void dismissLoading() {
        if (isDestroy) {
            return;
        }
        // Mirrors showLoading: the animation is removed unless the view is already INVISIBLE, so a
        // GONE view still passes this check.
        if (mLoadingView != null && mLoadingView.getVisibility() != View.INVISIBLE) {
            mLoadingView.removeAnimation();
        }
    }

    /**
     * 显示加载对话框
     */
    public void showDialog() {
        if (isDestroy) {
            return;
        }
        // The isShowing check keeps repeated calls from showing the same dialog again.
        if (mCustomLoadingDialog != null && !mCustomLoadingDialog.isShowing()) {
            mCustomLoadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (isDestroy) {
            return;
        }
        if (mCustomLoadingDialog != null && mCustomLoadingDialog.isShowing()) {
            mCustomLoadingDialog.dismiss();
        }
    }

    /**
     * 显示等待对话框
     */
    public void showWaitDialog() {
        if (isDestroy) {
            return;
        }
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissWaitDialog() {
        if (isDestroy) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 初始化广播监听
     */
    protected void initBroadcastReceiver(String action) {
        // Each call creates and registers a new receiver for one action. onDestroy unregisters
        // only the receiver held in this field.
        mBaseBroadcastReceiver = new BaseBroadcastReceiver();
        IntentFilter filter = new IntentFilter(action);
        registerReceiver(mBaseBroadcastReceiver, filter);
    }

    private void unregisterReceiver() {
        if (mBaseBroadcastReceiver != null) {
            unregisterReceiver(mBaseBroadcastReceiver);
            mBaseBroadcastReceiver = null;
        }
    }

    /**
     * 消息提示通用
     */
    protected void showToast(String message) {
        ToastUtil.show(this, message);
    }

    /**
     * 传递一个onActivityResult成功的状态
     */
    protected void setOnActivityResultSuccess(Intent intent) {
        // A null intent is replaced with an empty one so the success flag can always be attached.
        // The result still reaches the caller only after this activity finishes.
        if (null == intent) {
            intent = new Intent();
        }
        intent.putExtra("ON_ACTIVITY_RESULT_SUCCESS", true);
        setResult(RESULT_OK, intent);
    }

    /**
     * 获取一个转场Intent
     */
    protected Intent getStartActivityIntent(Class<?> clz) {
        return new Intent(this, clz);
    }

    /**
     * 设置进场动画
     */
    protected void setAdmissionEnable(boolean admissionEnable) {
        this.mAdmissionEnable = admissionEnable;
    }

    /**
     * 设置出场动画
     */
    protected void setAdmissionOutEnable(boolean admissionOutEnable) {
        mAdmissionOutEnable = admissionOutEnable;
    }

    /**
     * 显示空视图
     */
    protected void showEmptyView() {
        if (isDestroy) {
            return;
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    protected void dismissEmptyView() {
        if (isDestroy) {
            return;
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.INVISIBLE);
        }
    }

    protected void showCustomNormalDialog(String message, String positiveText,
                                          final PositiveButtonListener listener) {
        if (isDestroy) {
            return;
        }
        CustomNormalDialog.Builder builder = new CustomNormalDialog.Builder(this);
        // Touching outside does not close the dialog. Only the button or the back key closes it.
        builder.setCanceledOnTouchOutside(false);
        CustomNormalDialog dialog = builder
                .setMessage(message)
                .setPositiveButton(
                        positiveText,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                if (listener != null) {
                                    listener.onClick();
                                }
                            }
                        })
                .create();

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // On the back key's first event, the dialog is dismissed and the listener runs
                // just as it does for the positive button. Returning false leaves the key event
                // unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick();
                    }
                }
                return false;
            }
        });

        dialog.show();
    }

    protected void showCustomNormalDialog(String message, String negativeText,
                                          String positiveText, final PositiveButtonListener listener) {
        if (isDestroy) {
            return;
        }
        CustomNormalDialog.Builder builder = new CustomNormalDialog.Builder(this);
        builder.setCanceledOnTouchOutside(false);
        CustomNormalDialog dialog = builder
                .setMessage(message)
                .setNegativeButton(negativeText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(
                        positiveText,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                if (listener != null) {
                                    listener.onClick();
                                }
                            }
                        })
                .create();

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // In the two-button form, back behaves like the negative button: it dismisses the
                // dialog without calling the listener.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                }
                return false;
            }
        });

        dialog.show();
    }

    public Bundle getFragmentBundle(Fragment fragment) {
        // A fresh Bundle replaces any arguments already on the fragment. The caller fills the
        // returned bundle, which the fragment then reads as its arguments.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return args;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards after the framework's own handling. With no listener set, the results go no
        // further.
        if (mRequestPermissionsListener != null) {
            mRequestPermissionsListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void setRequestPermissionsListener(RequestPermissionsListener requestPermissionsListener) {
        this.mRequestPermissionsListener = requestPermissionsListener;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The receiver is created in onCreate, so it is non-null here and is notified on each
        // resume.
        mKickOffOrLowVersionBroadcastReceiver.onResume();
    }

    public RxManager getRxManager() {
        return mRxManager;
    }

}
