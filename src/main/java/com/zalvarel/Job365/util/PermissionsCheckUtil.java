/*
 * Logs, for each permission in the array, whether the app holds it; a null array logs nothing, and
 * nothing is requested or returned.
 */
package com.zalvarel.Job365.util;

import android.content.Context;

public class PermissionsCheckUtil {

    public void check(Context context, String[] permissions){
        if(permissions == null)
            return;
        for (int i = 0; i < permissions.length; i++) {
            boolean hasPermission = AppUtil.hasPermissions(context, permissions[i]);
            ALogUtil.d(this.getClass().toString(), i+"、有"+permissions[i]+"权限 = "+hasPermission);
        }
    }
}
