/*
 * Shows short messages. It prefers a centered custom UiToast when the app may draw overlays, which
 * is always assumed below API 23, and falls back to the system Toast otherwise. A single static
 * UiToast is shared across calls.
 */
package com.zalvarel.Job365.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.Toast;

import com.zalvarel.Job365.view.UiToast;

public class ToastUtil {
    private static UiToast mUiToast;

    public static void show(Context context, String text){
        if(context == null){
            return;
        }
        if(Build.VERSION.SDK_INT >= 23) {
            //需要悬浮窗权限
            if (Settings.canDrawOverlays(context)) {
                //有权限
                showCenter(context, text);
            } else {
                //无权限时使用系统Toast
                Toast.makeText(context, "" + text, Toast.LENGTH_SHORT).show();
            }
        }else{
            //api < 23
            showCenter(context, text);
        }
    }

    private static void showCenter(Context context, String text) {
        try {
            // While the shared toast is still showing, only its text is replaced, so quick
            // repeated calls do not stack toasts.
            if (mUiToast != null && mUiToast.isShow()) {
                mUiToast.setText("" + text);
            } else {
                mUiToast = new UiToast(context, "" + text, 2000);
                mUiToast.setGravity(Gravity.CENTER, 0, 0);
                mUiToast.show();
            }
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(context, "" + text, Toast.LENGTH_SHORT).show();
        }
    }
}
