/*
 * Stand-in for the QQ open SDK's Tencent (com.tencent.tauth), which no registry serves and whose
 * QQ app can't be had here. A share goes through the QQ app: when it is not installed the listener
 * gets onError saying so, as the SDK answers; when it is, the share is handed to it as an
 * ACTION_VIEW of mqqapi://share/... carrying the share's parameters, and its answer would come
 * back through the activity result, which the app does not read.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

public class Tencent {

    private static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";
    /** The code the listener gets when the QQ app is missing. */
    private static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Shares to a QQ friend: params holds req_type, title, summary, targetUrl, imageLocalUrl. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, "to_fri", params, listener);
    }

    /** Shares to Qzone: params holds req_type, title, summary, targetUrl and the imageUrl list. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, "to_qzone", params, listener);
    }

    private void share(Activity activity, String target, Bundle params, IUiListener listener) {
        if (!isQQInstalled(activity)) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "未安装手机QQ", null));
            return;
        }
        Uri.Builder uri = new Uri.Builder().scheme("mqqapi").authority("share").appendPath(target)
                .appendQueryParameter("app_id", mAppId);
        for (String key : params.keySet()) {
            uri.appendQueryParameter(key, String.valueOf(params.get(key)));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.setPackage(QQ_PACKAGE_NAME);
        activity.startActivity(intent);
    }

    private static boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
