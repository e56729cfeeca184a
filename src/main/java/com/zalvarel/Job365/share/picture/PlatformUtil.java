/*
 * Checks whether an app with a given package name is installed by asking PackageManager for its
 * info and treating NameNotFoundException as not installed.
 */
package com.zalvarel.Job365.share.picture;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 第三方平台（微信、QQ）相关
 */
public class PlatformUtil {

    /**
     * 是否安装了包名为 packageName 的应用
     */
    public static boolean isInstallApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
