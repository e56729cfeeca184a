/*
 * Shows the lost-login and outdated-app dialogs in the Activity most recently brought to the
 * front. Each Activity creates its own instance, calls registerReceiver, calls onResume on every
 * resume and calls unregisterReceiver on teardown. The constructor and onResume write the
 * Activity's toString into Constants.currentActivity, and a receiver acts only when that value
 * matches its own Activity, so only the last-resumed Activity reacts. Codes 9999 and 20119 show
 * the kick-off dialog, which logs the user out locally and from NIMClient; 91010 shows the
 * low-version dialog; "login.code" closes an open dialog.
 */
package com.zalvarel.Job365.wrapperclass;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.KeyEvent;

import com.zalvarel.Job365.activity.AboutUsActivity;
import com.zalvarel.Job365.activity.MainActivity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.Constants;
import com.zalvarel.sdk.view.CustomNormalDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * Description:监听登录失效广播,处理被踢下线或版本过低
 */

public class KickOffOrLowVersionBroadcastReceiver {
    private LoginLostBroadcastReceiver mLoginLostReceiver;
    private Dialog mDialog;
    private Activity mActivity;

    public KickOffOrLowVersionBroadcastReceiver(Activity activity) {
        this.mActivity = activity;
        // The Activity claims the handler slot at creation, before its first onResume.
        Constants.currentActivity = mActivity.toString();
    }

    public void onResume() {
        // Must be called from the Activity's onResume, so that returning to it makes it the
        // handler again.
        Constants.currentActivity = mActivity.toString();
    }

    /**
     * Shared by both dialogs: it clears the global shown flag whenever either one is dismissed,
     * whether by a button or by unregisterReceiver.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            Constants.kickOffOrLowVersionDialogIsShow = false;
        }
    };


    public KickOffOrLowVersionBroadcastReceiver registerReceiver() {
        //开启登录失效的广播
        mLoginLostReceiver = new LoginLostBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalvarel.Job365.login.lost.action");
        // From API 33 on, the receiver is registered as not exported, so only broadcasts from this
        // app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(mLoginLostReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(mLoginLostReceiver, filter);
        }
        return this;
    }


    public void unregisterReceiver() {
        // Call once for each registerReceiver; it also dismisses any open dialog so it is not left
        // behind the Activity.
        if (mActivity != null && mLoginLostReceiver != null) {
            mActivity.unregisterReceiver(mLoginLostReceiver);
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    //接收登录失效的广播,仅由当前显示的Activity处理
    private class LoginLostBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Instances whose Activity is not the last one resumed ignore the broadcast.
            if (mActivity.toString().equals(Constants.currentActivity)) {
                handledReceive(intent);
            }
        }
    }

    private synchronized void handledReceive(Intent intent) {
        // Only the login-lost action, carried by a non-null intent, is handled.
        if (intent == null || mActivity == null ||
                !"com.zalvarel.Job365.login.lost.action".equals(intent.getAction())) {
            return;
        }
        String errCode = intent.getStringExtra("kick_off_or_low_version_code");
        if ("9999".equals(errCode) || "20119".equals(errCode) || "91010".equals(errCode)) {
            // A dialog is shown only while the user is logged in and no dialog from this instance
            // is showing. Because showKickOffDialog logs out right after showing, a second 9999 or
            // 20119 broadcast finds isLogin false and is ignored.
            if (AppUtil.isLogin() && (mDialog == null || (mDialog != null && !mDialog.isShowing()))) {
                String string = AppUtil.getNetworkErrorMessageNoFilter(errCode);
                try {
                    if ("91010".equals(errCode)) {
                        showLowVersionDialog(string);
                    } else if (AppUtil.isLogin()) {
                        showKickOffDialog(string);
                    }
                    // The global flag is set only if a dialog actually came up. If building or
                    // showing throws, handling ends and the flag keeps its previous value.
                    if (mDialog != null && mDialog.isShowing()) {
                        Constants.kickOffOrLowVersionDialogIsShow = true;
                    }
                } catch (Exception e) {
                    return;
                }
            }
        } else if ("login.code".equals(errCode)) {//其他设备登录
            // "login.code" only closes a dialog that is already open; it never opens one.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    protected void showKickOffDialog(String str) {
        CustomNormalDialog.Builder builder = new CustomNormalDialog.Builder(mActivity);
        builder.setCanceledOnTouchOutside(false);
        mDialog = builder.setMessage("" + str).
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent tabIntent = new Intent(mActivity, MainActivity.class);
                        // Confirm returns to MainActivity on tab 0; FLAG_ACTIVITY_CLEAR_TOP
                        // removes activities above an existing MainActivity in the task.
                        tabIntent.putExtra("select_tab", 0);
                        tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mActivity.startActivity(tabIntent);
                        dialog.dismiss();
                    }
                }).create();
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The first back press is consumed, so back does not close the dialog; key repeats
                // are passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        mDialog.setOnDismissListener(dismissListener);
        mDialog.show();
        // Logout runs right after the dialog is shown, not on confirm, so the user is already
        // logged out while the message is visible.
        AppUtil.exitLogin(mActivity);
        NIMClient.getService(AuthService.class).logout();
    }

    private void showLowVersionDialog(String str) {
        CustomNormalDialog.Builder builder = new CustomNormalDialog.Builder(mActivity);
        builder.setCanceledOnTouchOutside(false);
        // The low-version dialog does not log out. Cancel only closes it, and confirm opens
        // AboutUsActivity on top of the current screen.
        mDialog = builder.setMessage("" + str).
                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent aboutUsIntent = new Intent(mActivity, AboutUsActivity.class);
                        mActivity.startActivity(aboutUsIntent);
                        dialog.dismiss();
                    }
                }).create();
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        mDialog.setOnDismissListener(dismissListener);
        mDialog.show();
    }
}
