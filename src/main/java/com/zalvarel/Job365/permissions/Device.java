/*
 * Runs a READ_PHONE_STATE permission check against the given activity through
 * AppUtil.hasPermissions.
 */
package com.zalvarel.Job365.permissions;

import android.Manifest;
import android.app.Activity;

import com.zalvarel.Job365.util.AppUtil;

public class Device {

    public void check(Activity activity) {
        AppUtil.hasPermissions(activity, Manifest.permission.READ_PHONE_STATE);
    }
}
