/*
 * Base activity that sets up the immersive status and navigation bars, inflates the subclass
 * layout, and owns two loading dialogs plus confirm dialogs for its subclasses. onCreate runs bar
 * setup, layout, title-bar fitting and dialog creation in that order, then hands the launch Intent
 * to onIntentExtra so subclasses have their extras before the rest of their own onCreate runs. A
 * result handshake links activities: a child calls setOnActivityResultSuccess, and the parent's
 * onActivityResult forwards to onActivityResultSuccess only for RESULT_OK carrying that flag. The
 * isDestroy flag, set last in onDestroy, turns every later show or dismiss helper into a no-op.
 */
package com.zalvarel.Job365.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.interfaces.PositiveButtonListener;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.view.CustomLoadingDialog;
import com.zalvarel.Job365.view.LoadingDialog;
import com.zalvarel.sdk.immersionbar.Helper;
import com.zalvarel.sdk.interfaces.RequestPermissionsListener;
import com.zalvarel.sdk.view.CustomNormalDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseDialogActivity extends Activity {

    /**
     * Becomes true only at the end of onDestroy; the show and dismiss helpers return early once it
     * is set, so callbacks arriving after teardown leave the dialogs alone.
     */
    private boolean isDestroy = false;

    /**
     * Driven by showDialog and dismissDialog; protected so subclasses can also reach it directly.
     */
    protected CustomLoadingDialog mCustomLoadingDialog;

    /**
     * A second loading dialog, driven separately by showWaitDialog and dismissWaitDialog.
     */
    private LoadingDialog mLoadingDialog;

    private BaseBroadcastReceiver mBaseBroadcastReceiver;

    /**
     * Single receiver of permission results; setting a new one replaces the old one.
     */
    private RequestPermissionsListener mRequestPermissionsListener;

    /**
     * Forwards each broadcast that has a non-null Intent to onBroadcastReceiverReceive.
     */
    private class BaseBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                onBroadcastReceiverReceive(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImmersionBar();
        setContentView(setContentViewId());
        // The one-argument call's result picks the mode; for 1, 2 or 3 it is passed back to the
        // two-argument call, and any other value leaves the status bar as it is.
        switch (Helper.statusBarLightMode(this)) {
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
        // Must follow setContentView, because the view with id layout_current only exists once the
        // layout is inflated.
        ImmersionBar.setTitleBar(this, findViewById(R.id.layout_current));
        mCustomLoadingDialog = new CustomLoadingDialog(this);
        mLoadingDialog = new LoadingDialog(this);
        // Called last, so an override can already use both dialogs; subclasses read their extras
        // here during super.onCreate, before their own onCreate body continues.
        onIntentExtra(getIntent());
    }

    //读取启动 Intent 中的参数
    protected void onIntentExtra(Intent intent) {
    }

    private void initImmersionBar() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .navigationBarColor(R.color.color_fcfcfc)
                .navigationBarWithKitkatEnable(false)
                .init();
        AppUtil.setStatusBarTextColor(this, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // These run before isDestroy is set, because the dismiss helpers return at once when it is
        // true; unregistering here releases the receiver registered through initBroadcastReceiver.
        unregisterReceiver();
        dismissDialog();
        dismissWaitDialog();
        isDestroy = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session pause, paired with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results marked through setOnActivityResultSuccess reach onActivityResultSuccess; a
        // cancel, or RESULT_OK without a true ON_ACTIVITY_RESULT_SUCCESS extra, stops here. The
        // requestCode is not checked.
        if (resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.getBoolean("ON_ACTIVITY_RESULT_SUCCESS", false)) {
                onActivityResultSuccess(data);
            }
        }
    }

    //layout
    protected abstract int setContentViewId();

    //activity result success
    protected void onActivityResultSuccess(Intent data) {
    }

    //broadcast receiver
    protected void onBroadcastReceiverReceive(Intent intent) {
    }


    public void showDialog() {
        if (isDestroy)
            return;
        // The isShowing check keeps repeated calls from showing the same dialog twice; the dismiss
        // helpers mirror it and only dismiss a showing dialog.
        if (mCustomLoadingDialog != null && !mCustomLoadingDialog.isShowing()) {
            mCustomLoadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (isDestroy)
            return;
        if (mCustomLoadingDialog != null && mCustomLoadingDialog.isShowing()) {
            mCustomLoadingDialog.dismiss();
        }
    }

    public void showWaitDialog() {
        if (isDestroy)
            return;
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissWaitDialog() {
        if (isDestroy)
            return;
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected void initBroadcastReceiver(String action) {
        // The receiver is kept in a field so onDestroy can unregister it; a second call replaces
        // the field with a new receiver.
        mBaseBroadcastReceiver = new BaseBroadcastReceiver();
        registerReceiver(mBaseBroadcastReceiver, new IntentFilter(action));
    }

    private void unregisterReceiver() {
        if (mBaseBroadcastReceiver != null) {
            unregisterReceiver(mBaseBroadcastReceiver);
            // Cleared so a repeated call does not unregister the same receiver again.
            mBaseBroadcastReceiver = null;
        }
    }

    protected void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    protected void setOnActivityResultSuccess(Intent data) {
        // With null, a fresh Intent carries the flag; this extra is what the caller's
        // onActivityResult looks for, as when CertInfoListActivity passes null after a delete.
        if (data == null) {
            data = new Intent();
        }
        data.putExtra("ON_ACTIVITY_RESULT_SUCCESS", true);
        setResult(RESULT_OK, data);
    }

    protected Intent getStartActivityIntent(Class<?> cls) {
        return new Intent(this, cls);
    }

    protected void showCustomNormalDialog(String message, String positiveButtonText, final PositiveButtonListener listener) {

        if (isDestroy)
            return;

        CustomNormalDialog.Builder customBuilder = new CustomNormalDialog.Builder(this);
        customBuilder.setCanceledOnTouchOutside(false);
        CustomNormalDialog customNormalDialog = customBuilder.setMessage(message)
                .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                })
                .create();
        // The back key on its first press closes the dialog and also runs the listener, so back
        // behaves like the positive button; returning false leaves the key event to default
        // handling.
        customNormalDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick();
                    }
                }
                return false;
            }
        });
        customNormalDialog.show();
    }

    protected void showCustomNormalDialog(String message, String negativeButtonText, String positiveButtonText, final PositiveButtonListener listener) {

        if (isDestroy)
            return;

        CustomNormalDialog.Builder customBuilder = new CustomNormalDialog.Builder(this);
        customBuilder.setCanceledOnTouchOutside(false);
        CustomNormalDialog customNormalDialog = customBuilder.setMessage(message)
                .setNegativeButton(negativeButtonText,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (listener != null) {
                                    listener.onClick();
                                }
                            }
                        })
                .create();
        // Here back only closes the dialog, like the negative button, and never runs the listener.
        customNormalDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        customNormalDialog.show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to the listener unchanged; with none set they end after the superclass call.
        if (mRequestPermissionsListener != null) {
            mRequestPermissionsListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void setRequestPermissionsListener(RequestPermissionsListener listener) {
        this.mRequestPermissionsListener = listener;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
