/*
 * Requests update info and routes its three outcomes. A newer version opens
 * AppUpdateDialogActivity with the update text, URL and type as extras. The up-to-date and failure
 * outcomes show their message as a toast when isVerbose is true; otherwise they skip the toast and
 * run the user-agreement check instead.
 */
package com.zalvarel.Job365.wrapperclass;

import android.app.Activity;
import android.content.Intent;

import com.zalvarel.Job365.activity.AppUpdateDialogActivity;
import com.zalvarel.Job365.entity.AppUpdateInfoEntity;
import com.zalvarel.Job365.network.AppUpdateInfoNetwork;
import com.zalvarel.Job365.util.ToastUtil;

public class AppUpdate {

    public void checkUpdateInfo(final Activity activity, final boolean isVerbose) {

        AppUpdateInfoNetwork appUpdateInfoNetwork = new AppUpdateInfoNetwork() {
            @Override
            public void onAppUpdate(AppUpdateInfoEntity appUpdateInfoEntity) {

                Intent intent = new Intent(activity, AppUpdateDialogActivity.class);

                intent.putExtra("app_update_dialog_update_text", appUpdateInfoEntity.getUpdate_text());
                intent.putExtra("app_update_dialog_update_url", appUpdateInfoEntity.getUrl());
                intent.putExtra("app_update_dialog_update_type", appUpdateInfoEntity.getUpdate_type());

                // Request code 10 is what the calling activity's onActivityResult must match to
                // pick up the dialog's result.
                activity.startActivityForResult(intent, 10);
            }

            @Override
            public void onNew(String msg) {
                // onNew and onFail share this branch, so a silent check continues to the agreement
                // check even when the request fails.
                if (isVerbose) {
                    ToastUtil.show(activity, msg);
                } else {
                    new UserAgreementHandle().check(activity);
                }
            }

            @Override
            public void onFail(String msg) {
                if (isVerbose) {
                    ToastUtil.show(activity, msg);
                } else {
                    new UserAgreementHandle().check(activity);
                }
            }
        };

        // The overridden callbacks take effect only once this request is made.
        appUpdateInfoNetwork.request(activity);
    }
}
