/*
 * Reminds the user, at most once per app version, to turn on system notifications when they are
 * off. The dialog's positive button opens the notification settings. The current version is saved
 * in preferences as soon as the dialog is shown.
 */
package com.zalvarel.Job365.wrapperclass;

import android.content.Context;
import android.content.DialogInterface;

import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.NotificationsUtils;
import com.zalvarel.Job365.view.JobDetailDialog;

public class NotificationsHandle {

    public void check(final Context context){
        String versionName = AppUtil.getVersionName();
        String oldv = AppUtil.sharedPreferencesGetString("preferences_key_notification_enabled", null);
        // Prefixing "" turns a null version into "null", so equals never throws. The check is
        // skipped only when the saved version matches. Because the version is saved only when the
        // dialog appears, users with notifications enabled are checked again on every call.
        if (!(""+versionName).equals(oldv)){
            if (!NotificationsUtils.isNotificationEnabled(context)) {
                showNotificationsDialog(context, "您现在无法收到新消息通知，为避免您错过重要消息提醒，请到系统“设置”中开启。");
            }
        }
    }

    private void showNotificationsDialog(final Context context, String str) {
        // Saving before showing means dismissing with either button still counts as reminded for
        // this version.
        AppUtil.sharedPreferencesPutString("preferences_key_notification_enabled", AppUtil.getVersionName());
        final JobDetailDialog.Builder builder = new JobDetailDialog.Builder(context);
        builder.setCanceledOnTouchOutside(false);
        builder.setMessage(str).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                NotificationsUtils.requestNotify(context);
            }
        }).create().show();
    }

}
