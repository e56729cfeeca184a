/*
 * Base activity that subclass screens build on. onCreate applies the entry animation and immersion
 * bar, inflates the layout id returned by setContentViewId, creates an RxManager and registers a
 * KickOffOrLowVersionBroadcastReceiver. It then creates a loading dialog and wires the standard
 * title bar. The flag setters (setImmersion, setAdmissionEnable, setTitleBarEnable) are read
 * inside onCreate, so a subclass must call them before super.onCreate for them to count there.
 * onDestroy releases the dialog, the receiver and the Rx subscriptions. The other helpers cover
 * fragment transactions committed with state loss allowed, soft keyboard control, title styling
 * and forwarding permission results to one listener.
 */
package com.zalvarel.Job365.im.uikit.common.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.im.uikit.common.fragment.TFragment;
import com.zalvarel.Job365.im.uikit.common.util.log.LogUtil;
import com.zalvarel.Job365.im.uikit.common.util.sys.ReflectionUtil;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.view.LoadingDialog;
import com.zalvarel.Job365.wrapperclass.KickOffOrLowVersionBroadcastReceiver;
import com.zalvarel.sdk.baserx.RxManager;
import com.zalvarel.sdk.immersionbar.Helper;
import com.zalvarel.sdk.interfaces.RequestPermissionsListener;
import com.zalvarel.sdk.util.IconTextView;
import com.zalvarel.sdk.util.SDKUtil;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 基 Activity
 */

public abstract class UI extends SwipeBackActivity {

    /**
     * Created in onCreate and cleared in onDestroy, so getRxManager returns null if called before
     * onCreate has run.
     */
    protected RxManager mRxManager;
    // handle
    private static Handler handler;
    /**
     * Set only at the end of onDestroy, and read by isDestroyedCompatible on API levels below 17.
     */
    private boolean destroyed = false;
    /**
     * Controls the slide-in animation in onCreate and, together with mAdmissionOutEnable, the
     * slide-out animation in onPause.
     */
    private boolean mAdmissionEnable = true;
    /**
     * When false, onPause skips the reverse slide animation even if mAdmissionEnable is true.
     */
    private boolean mAdmissionOutEnable = true;
    /**
     * Read once at the start of onCreate to decide whether initImmersionBar runs.
     */
    private boolean isImmersion = true;
    /**
     * When false, initBaseTitle looks up no title views. The title fields stay null, and the null
     * checks in setTitle, setSubTitle and setTitleBarThemeColor turn those calls into no-ops.
     */
    private boolean mTitleBarEnable = true;
    /**
     * 获取当前Activity布局Id
     *
     * @return 当前Activity布局Id
     */
    protected abstract int setContentViewId();

    /**
     * Created in onCreate. showWaitDialog and dismissWaitDialog check it for null, so calls made
     * before onCreate do nothing.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Registered in onCreate, told about each onResume, and unregistered in onDestroy.
     */
    private KickOffOrLowVersionBroadcastReceiver mKickOffOrLowVersionBroadcastReceiver;

    protected TextView mTextViewTitle;
    protected TextView mTextViewSubTitle;
    protected IconTextView mIconTextViewBack;
    protected IconTextView mIconTextViewRight;
    protected LinearLayout mLayoutRight;
    /**
     * Root view of the title bar. It is non-null only when the title bar is enabled, and
     * setTitleBarThemeColor uses it as the sign that the title views exist.
     */
    private View mLayoutTitleBar;
    /**
     * Set together with destroyed at the end of onDestroy; after that, showWaitDialog and
     * dismissWaitDialog return early.
     */
    private boolean isDestroy = false;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The transition and immersion bar are applied before super.onCreate. A subclass that
        // changes these flags must therefore do so before its own call to super.onCreate.
        if (mAdmissionEnable) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        if (isImmersion) {
            initImmersionBar();
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initBaseTitle, because its findViewById lookups need the
        // inflated views.
        setContentView(setContentViewId());
        mRxManager = new RxManager();

        mKickOffOrLowVersionBroadcastReceiver = new KickOffOrLowVersionBroadcastReceiver(this).registerReceiver();

        LogUtil.ui("activity: " + getClass().getSimpleName() + " onCreate()");

        mLoadingDialog = new LoadingDialog(this);

        // 设置样式
        int statusBarLightMode = Helper.statusBarLightMode(this);
        // The mode read back is applied again to this activity; any value other than 1, 2 or 3
        // leaves the status bar untouched.
        if (statusBarLightMode == 1) {
            Helper.statusBarLightMode(this, 1);
        } else if (statusBarLightMode == 2) {
            Helper.statusBarLightMode(this, 2);
        } else if (statusBarLightMode == 3) {
            Helper.statusBarLightMode(this, 3);
        }

        // Swipe-to-go-back is tracked only from the left edge of the screen.
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        //初始化头
        initBaseTitle();
        //初始化RxEvents
        initRxEvents();

    }

    /**
     * Each UI instance that ran onCreate subscribes to close_all_activity on its own RxManager, so
     * each live one finishes when that event arrives. mRxManager.clear() in onDestroy drops the
     * subscription.
     */
    private void initRxEvents() {
        //关闭所有的Activity
        mRxManager.on("close_all_activity", new Consumer<String>() {
            @Override
            public void accept(String msg) throws Exception {
                // Here this is the anonymous Consumer, so the logged tag is the consumer's class,
                // not the activity's.
                ALogUtil.d(this.getClass().toString(), "CLOSE_ALL_ACTIVITY");
                finish();
            }
        });
    }

    /**
     * 处理Back键，防止崩溃
     */
    @Override
    public void onBackPressed() {
        // Clearing the fragment manager's saved-state flag first lets super.onBackPressed pop the
        // back stack after onSaveInstanceState. Without it, FragmentManager throws
        // IllegalStateException for state changes made after state is saved.
        invokeFragmentManagerNoteStateNotSaved();
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        // This must run before isDestroy is set below, because dismissWaitDialog returns early
        // once isDestroy is true; otherwise a dialog still showing would not be dismissed.
        dismissWaitDialog();
        if (mKickOffOrLowVersionBroadcastReceiver != null) {
            mKickOffOrLowVersionBroadcastReceiver.unregisterReceiver();
        }
        super.onDestroy();
        if (mRxManager != null) {
            // Disposes the subscriptions made through mRxManager, including the close_all_activity
            // one.
            mRxManager.clear();
        }
        LogUtil.ui("activity: " + getClass().getSimpleName() + " onDestroy()");
        destroyed = true;
        isDestroy = true;
    }

    public RxManager getRxManager() {
        return mRxManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mKickOffOrLowVersionBroadcastReceiver.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The reverse slide plays on every pause, not only when finishing, unless either flag has
        // been turned off.
        if (mAdmissionEnable && mAdmissionOutEnable) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action bar home item goes through onNavigateUpClicked, the same as the title bar
        // back button, and is reported as consumed.
        if (id == android.R.id.home) {
            onNavigateUpClicked();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * back 按钮被按下，子类可以override
     */
    public void onNavigateUpClicked() {
        onBackPressed();
    }

    /**
     * 子标题设置
     *
     * @param subTitle
     */
    public void setSubTitle(String subTitle) {
        if (mTextViewSubTitle != null) {
            // A null or empty subtitle leaves the view as it is; it does not hide a subtitle shown
            // earlier.
            if (!TextUtils.isEmpty(subTitle)) {
                mTextViewSubTitle.setText(subTitle);
                mTextViewSubTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取ActivityHandler
     *
     * @return 当前ActivityHandler
     */
    protected final Handler getHandler() {
        // handler is static, so all UI instances share one main-looper Handler, created lazily by
        // the first caller.
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        return handler;
    }

    /**
     * 显示/退出 键盘
     *
     * @param enable true：显示；false：退出；
     */
    protected void showKeyboard(boolean enable) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (enable) {
            // With no focused view there is nothing to pass to showSoftInput, so the keyboard is
            // forced through toggleSoftInput instead.
            if (getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        } else {
            // Hiding needs a window token, which is taken from the focused view; with no focus
            // this call does nothing.
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 延迟显示键盘
     *
     * @param focus 获取焦点的View
     */
    protected void showKeyboardDelayed(final View focus) {
        if (focus != null) {
            focus.requestFocus();
        }

        // After 200 ms the keyboard is shown only if focus is still on the given view, or if no
        // view was given. If focus has moved elsewhere in the meantime, nothing happens.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (focus == null || focus.isFocused()) {
                    showKeyboard(true);
                }
            }
        }, 200);
    }

    /**
     * 处理可能的UI控件未初始化的问题
     *
     * @return 是否被销毁
     */
    public boolean isDestroyedCompatible() {
        // From API 17 the framework's isDestroyed is used. Below that, the local destroyed flag or
        // isFinishing decides, so an activity that is finishing but not yet destroyed also counts
        // as destroyed.
        if (Build.VERSION.SDK_INT >= 17) {
            return isDestroyedCompatible17();
        } else {
            return destroyed || super.isFinishing();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isDestroyedCompatible17() {
        return super.isDestroyed();
    }

    /**
     * Returns the fragment that ends up in the container. When the container is already occupied,
     * this is the attached fragment, not the argument.
     */
    public TFragment addFragment(TFragment fragment) {
        List<TFragment> fragments = new ArrayList<>(1);
        fragments.add(fragment);
        return addFragments(fragments).get(0);
    }


    /**
     * Each fragment is added only if its container holds no fragment; otherwise the existing one
     * is kept. All additions share one transaction begun lazily, and nothing is committed when
     * every container is occupied. Example: for [a, b] where a's container already holds x, the
     * result is [x, b] and only b is added. The output order matches the input order.
     */
    public List<TFragment> addFragments(List<TFragment> fragments) {
        List<TFragment> runningFragments = new ArrayList<>(fragments.size());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = null;

        for (int i = 0; i < fragments.size(); i++) {
            TFragment fragment = fragments.get(i);
            int containerId = fragment.getContainerId();
            TFragment runningFragment = (TFragment) fragmentManager.findFragmentById(containerId);
            if (runningFragment == null) {
                if (transaction == null) {
                    transaction = fragmentManager.beginTransaction();
                }
                transaction.add(containerId, fragment);
                runningFragment = fragment;
            }
            runningFragments.add(i, runningFragment);
        }

        if (transaction != null) {
            try {
                // The commit allows state loss and swallows any exception, so the returned list
                // may name fragments whose add never took effect.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                // ignore
            }
        }
        return runningFragments;
    }

    public TFragment switchContent(TFragment to) {
        return switchContent(to, false);
    }

    /**
     * Replaces whatever is in the target's container. With addToBackStack true, a back press
     * restores the previous fragment. The method returns to even if the commit threw.
     */
    protected TFragment switchContent(TFragment to, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(to.getContainerId(), to);

        if (addToBackStack) {
            transaction.addToBackStack(null);
        }

        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            // ignore
        }

        return to;
    }

    /**
     * 处理手机的menu物理键。如果子类需要treat menu key，则需要重写该方法。
     * 如果不需要处理，请勿重写
     *
     * @return
     */
    protected boolean onMenuKeyDown() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // The menu key's result comes only from onMenuKeyDown and super.onKeyDown is not
                // called for it, so the default false leaves the key unconsumed.
                return onMenuKeyDown();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 通过反射调用 FragmentManager 的 noteStateNotSaved
     */
    private void invokeFragmentManagerNoteStateNotSaved() {
        // noteStateNotSaved is looked up by name through reflection and called with no arguments.
        ReflectionUtil.invokeMethod(getSupportFragmentManager(), "noteStateNotSaved", null);
    }

    /**
     * Performs the same replace as switchContent without a back stack entry, except that a failed
     * commit prints its stack trace.
     */
    protected void switchFragmentContent(TFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(fragment.getContainerId(), fragment);

        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // SDK兼容性检查
    protected boolean isCompatible(int apiLevel) {
        return android.os.Build.VERSION.SDK_INT >= apiLevel;
    }

    protected <T extends View> T findView(int resId) {
        // The cast is unchecked, so a wrong T shows up as a ClassCastException at the caller's
        // assignment, not here.
        return (T) findViewById(resId);
    }

    protected void setAdmissionEnable(boolean mAdmissionEnable) {
        this.mAdmissionEnable = mAdmissionEnable;
    }

    protected void setAdmissionOutEnable(boolean mAdmissionOutEnable) {
        this.mAdmissionOutEnable = mAdmissionOutEnable;
    }

    public void setImmersion(boolean immersion) {
        this.isImmersion = immersion;
    }

    private void initImmersionBar() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED)
                .navigationBarColor(R.color.color_black)
                .navigationBarWithKitkatEnable(false)// 是否可以修改安卓4.4和emui3.1手机导航栏颜色，默认为true
                .init();

        AppUtil.setStatusBarTextColor(this, false);
    }

    /**
     * Paints the title bar with the theme color, makes its texts and icons white, then calls
     * SDKUtil.setStatusBarTextColor with true. It does nothing when the title bar was disabled.
     */
    protected void setTitleBarThemeColor() {
        if (mLayoutTitleBar != null) {
            mLayoutTitleBar.setBackgroundColor(getResources().getColor(R.color.color_theme));
            mTextViewTitle.setTextColor(getResources().getColor(R.color.text_white));
            mTextViewSubTitle.setTextColor(getResources().getColor(R.color.text_white));
            mIconTextViewBack.setTextColor(getResources().getColorStateList(R.color.text_white));
            mIconTextViewRight.setTextColor(getResources().getColorStateList(R.color.text_white));

            SDKUtil.setStatusBarTextColor(this, true);
        }
    }

    /**
     * Same as the method above, except that the background takes the given color resource id.
     */
    protected void setTitleBarThemeColor(int colorId) {
        if (mLayoutTitleBar != null) {
            mLayoutTitleBar.setBackgroundColor(getResources().getColor(colorId));
            mTextViewTitle.setTextColor(getResources().getColor(R.color.text_white));
            mTextViewSubTitle.setTextColor(getResources().getColor(R.color.text_white));
            mIconTextViewBack.setTextColor(getResources().getColorStateList(R.color.text_white));
            mIconTextViewRight.setTextColor(getResources().getColorStateList(R.color.text_white));

            SDKUtil.setStatusBarTextColor(this, true);
        }
    }

    protected void setTitleBarEnable(boolean mTitleBarEnable) {
        this.mTitleBarEnable = mTitleBarEnable;
    }

    private void initBaseTitle() {
        // When enabled, the layout from setContentViewId must contain these ids, since the back
        // view is used right after the lookup.
        if (mTitleBarEnable) {
            mIconTextViewBack = findViewById(R.id.icon_text_view_back);
            mTextViewTitle = findViewById(R.id.text_view_title);
            mTextViewSubTitle = findViewById(R.id.text_view_sub_title);
            mIconTextViewRight = findViewById(R.id.icon_text_view_right);
            mLayoutRight = findViewById(R.id.layout_right);
            mIconTextViewBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigateUpClicked();
                }
            });

            mLayoutTitleBar = findViewById(R.id.layout_activity_title_bar);
            ImmersionBar.setTitleBar(this, mLayoutTitleBar);
        }
    }

    protected void setTitle(String title) {
        if (mTextViewTitle != null) {
            mTextViewTitle.setText(title);
        }
    }

    /**
     * 显示加载对话框
     */
    public void showWaitDialog() {
        // Showing is skipped after onDestroy and while the dialog is already showing, so repeated
        // calls produce one dialog.
        if (isDestroy) {
            return;
        }
        if (mLoadingDialog != null) {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }
    }

    /**
     * 隐藏加载对话框
     */
    public void dismissWaitDialog() {
        if (isDestroy) {
            return;
        }
        // Dismisses only a dialog that is showing, so calling this when nothing is shown is
        // harmless.
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    /**
     * 是否显示返回按钮
     */
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    /**
     * 动态权限回调
     */
    private RequestPermissionsListener mRequestPermissionsListener;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one listener is kept, and each setRequestPermissionsListener call replaces the
        // previous one. Results reach it after the superclass has handled them.
        if (mRequestPermissionsListener != null) {
            mRequestPermissionsListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void setRequestPermissionsListener(RequestPermissionsListener requestPermissionsListener) {
        mRequestPermissionsListener = requestPermissionsListener;
    }
}
