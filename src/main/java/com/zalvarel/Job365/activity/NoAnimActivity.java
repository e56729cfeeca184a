/*
 * Provides an abstract base for screens that share a title bar, an immersive status bar, a loading
 * dialog, analytics hooks and a few helpers. onCreate runs a fixed sequence: the subclass
 * pre-setup hook, the window feature, optional immersion, the layout from setContentViewId,
 * status-bar light mode, title-bar wiring, intent parsing through onIntentExtra, then a fresh
 * RxManager. Subclasses customise behaviour by overriding empty hooks instead of the lifecycle
 * methods. setOnActivityResultSuccess and onActivityResult form a result handshake, and the
 * optional broadcast receiver and the RxManager are released in onDestroy.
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
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.interfaces.PositiveButtonListener;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.view.CustomLoadingDialog;
import com.zalvarel.sdk.baserx.RxManager;
import com.zalvarel.sdk.immersionbar.Helper;
import com.zalvarel.sdk.util.IconTextView;
import com.zalvarel.sdk.view.CustomNormalDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

public abstract class NoAnimActivity extends AppCompatActivity {

    /**
     * This flag is read only inside onCreate. setImmersion therefore has an effect only when
     * called from onSettingBaseActivity or earlier.
     */
    private boolean mImmersion = true;

    protected TextView mTextViewTitle;
    protected IconTextView mIconTextViewRight;
    protected IconTextView mIconTextViewBack;
    protected LinearLayout mLayoutRight;

    protected RxManager mRxManager;

    private View mLayoutTitleBar;

    private CustomLoadingDialog mCustomLoadingDialog;

    private BaseBroadcastReceiver mBaseBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This hook runs before super.onCreate and before mImmersion is checked, so a subclass can
        // call setImmersion(false) here.
        onSettingBaseActivity();
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call precedes
        // the layout.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        if (mImmersion) {
            initImmersionBar();
        }

        setContentView(setContentViewId());
        // The one-argument call returns a mode code. Codes 1 to 3 are then applied with the
        // two-argument call; any other code leaves the status bar unchanged.
        int type = Helper.statusBarLightMode(this);

        switch (type) {
            case 1:
                Helper.statusBarLightMode(this, 1);
                break;
            case 2:
                Helper.statusBarLightMode(this, 2);
                break;
            case 3:
                Helper.statusBarLightMode(this, 3);
                break;
            default:
                break;
        }

        mLayoutTitleBar = findViewById(R.id.layout_activity_title_bar);
        if (mImmersion) {
            // The title bar view is handed to ImmersionBar so it can adjust that view for the
            // status bar. This is skipped when immersion is off.
            ImmersionBar.setTitleBar(this, findViewById(R.id.layout_activity_title_bar));
        }
        mCustomLoadingDialog = new CustomLoadingDialog(this);


        // initTitle needs the content view to be set. onIntentExtra runs after it, so overrides
        // can already use the title views, but mRxManager is still null during onIntentExtra.
        initTitle();
        onIntentExtra(getIntent());
        mRxManager = new RxManager();
        initRxEvents();
    }

    protected void onSettingBaseActivity() {

    }

    /**
     * 沉浸式
     */
    private void initImmersionBar() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .keyboardMode(0)
                .navigationBarColor(R.color.color_black)
                .navigationBarWithKitkatEnable(false)
                .init();
        AppUtil.setStatusBarTextColor(this, false);
    }

    /**
     * 处理Intent数据
     */
    protected void onIntentExtra(Intent intent) {

    }

    /**
     * The layout must contain icon_text_view_back, because a click listener is attached to it
     * without a null check.
     */
    private void initTitle() {
        mIconTextViewBack = (IconTextView) findViewById(R.id.icon_text_view_back);
        mTextViewTitle = (TextView) findViewById(R.id.text_view_title);
        mIconTextViewRight = (IconTextView) findViewById(R.id.icon_text_view_right);
        mLayoutRight = (LinearLayout) findViewById(R.id.layout_right);

        mIconTextViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // backOnClick runs before finish, so a subclass can act before the screen closes
                // but cannot stop the close.
                backOnClick();
                finish();
            }
        });
    }

    public void setImmersion(boolean immersion) {
        mImmersion = immersion;
    }

    protected void backOnClick() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check on mRxManager covers a destroy that happens before onCreate reached the
        // line that creates it.
        ImmersionBar.with(this).destroy();
        unregisterReceiver();
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }

    protected void setTitle(String title) {
        mTextViewTitle.setText(title);
    }

    /**
     * This method needs layout_activity_title_bar and all three title views in the layout, because
     * each one is used without a null check.
     */
    protected void setTitleBarThemeColor() {
        mLayoutTitleBar.setBackgroundColor(getResources().getColor(R.color.color_theme));
        mTextViewTitle.setTextColor(getResources().getColor(R.color.text_white));
        mIconTextViewBack.setTextColor(getResources().getColor((R.color.text_white)));
        mIconTextViewRight.setTextColor(getResources().getColor(R.color.text_white));
    }

    protected abstract int setContentViewId();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResultSuccess runs only when resultCode is RESULT_OK and the extras carry
        // ON_ACTIVITY_RESULT_SUCCESS set to true, the flag written by setOnActivityResultSuccess.
        // A plain RESULT_OK without the flag is ignored here.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.getBoolean("ON_ACTIVITY_RESULT_SUCCESS", false)) {
                    onActivityResultSuccess(data);
                }
            }
        }
    }

    /**
     * ActivityResult调用成功
     */
    protected void onActivityResultSuccess(Intent data) {

    }

    public void showDialog() {
        // showDialog and dismissDialog both check isShowing, so repeated calls do nothing instead
        // of acting twice.
        if (mCustomLoadingDialog != null && !mCustomLoadingDialog.isShowing()) {
            mCustomLoadingDialog.show();
        }

    }

    public void dismissDialog() {
        if (mCustomLoadingDialog != null && mCustomLoadingDialog.isShowing()) {
            mCustomLoadingDialog.dismiss();
        }
    }

    /**
     * 获取Fragment的Bundle
     */
    public Bundle getFragmentBundle(Fragment fragment) {
        // The new empty Bundle replaces any arguments the fragment already had. The caller fills
        // the returned bundle, which is the same object the fragment now holds as its arguments.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return bundle;
    }

    /**
     * 注册广播接收器
     */
    protected void initBroadcastReceiver(String action) {
        // The receiver is stored in mBaseBroadcastReceiver so onDestroy can unregister it. Each
        // intent matching the action is forwarded to onBroadcastReceiverReceive.
        mBaseBroadcastReceiver = new BaseBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        registerReceiver(mBaseBroadcastReceiver, intentFilter);
    }

    /**
     * 注销广播接受者
     */
    private void unregisterReceiver() {
        if (mBaseBroadcastReceiver != null) {
            unregisterReceiver(mBaseBroadcastReceiver);
            // The field is cleared after unregistering, so a second call does nothing.
            mBaseBroadcastReceiver = null;
        }
    }

    private class BaseBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                onBroadcastReceiverReceive(intent);
            }
        }
    }

    /**
     * 接收到广播
     */
    protected void onBroadcastReceiverReceive(Intent intent) {

    }

    protected void showToast(String text) {
        ToastUtil.show(this, text);
    }

    /**
     * 设置setResult返回数据
     */
    protected void setOnActivityResultSuccess(Intent data) {
        // A null data gets a fresh Intent, so a caller can pass null just to signal success.
        Intent intent = data;
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra("ON_ACTIVITY_RESULT_SUCCESS", true);
        setResult(RESULT_OK, intent);
    }

    /**
     * 初始化跳转Intent
     */
    protected Intent getStartActivityIntent(Class<?> clazz) {
        return new Intent(this, clazz);
    }

    /**
     * RxBuss 相关
     */
    private void initRxEvents() {
    }

    protected void showCustomNormalDialog(String message, String positiveButtonText, final PositiveButtonListener positiveButtonListener) {
        CustomNormalDialog.Builder builder = new CustomNormalDialog.Builder(this);
        builder.setCanceledOnTouchOutside(false);
        CustomNormalDialog dialog = builder.setMessage(message)
                .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (positiveButtonListener != null) {
                            positiveButtonListener.onClick();
                        }
                    }
                })
                .create();

        // On the first Back event (repeat count 0), the dialog is dismissed and
        // positiveButtonListener runs, as if the button had been pressed. Returning false leaves
        // the key event unconsumed.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    if (positiveButtonListener != null) {
                        positiveButtonListener.onClick();
                    }
                }
                return false;
            }
        });
        dialog.show();
    }

    protected void showCustomNormalDialog(String message, String negativeButtonText, String positiveButtonText, final PositiveButtonListener positiveButtonListener) {
        CustomNormalDialog.Builder builder = new CustomNormalDialog.Builder(this);
        builder.setCanceledOnTouchOutside(false);
        CustomNormalDialog dialog = builder.setMessage(message).setNegativeButton(negativeButtonText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (positiveButtonListener != null) {
                            positiveButtonListener.onClick();
                        }
                    }
                })
                .create();

        // In this two-button version, Back also runs positiveButtonListener; it does not act like
        // the dismiss-only negative button.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    if (positiveButtonListener != null) {
                        positiveButtonListener.onClick();
                    }
                }
                return false;
            }
        });

        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause and onResume together report this screen's pauses and resumes to the Umeng
        // analytics agent.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public RxManager getRxManager() {
        return mRxManager;
    }


}
