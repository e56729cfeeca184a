/*
 * Checks a set of runtime permissions as soon as it is constructed and reports the outcome through
 * onHasPermissions or onPermissionsRefused. When any are missing, it requests them with code 120
 * and decides later, in the activity's permissions callback.
 */
package com.zalvarel.Job365.permissions;

import androidx.core.app.ActivityCompat;

import com.zalvarel.Job365.activity.BaseActivity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.sdk.interfaces.RequestPermissionsListener;

public abstract class PermissionsListener {

    public PermissionsListener(BaseActivity baseActivity, String[] permissions) {
        // Subclass callbacks can fire during this constructor, before the subclass's own fields
        // are initialized, so overrides should not rely on those fields.
        checkPermissions(baseActivity, permissions);
    }

    private void checkPermissions(final BaseActivity baseActivity, String[] permissions) {
        baseActivity.setRequestPermissionsListener(new RequestPermissionsListener() {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                if (120 == requestCode) {
                    // This checks the permissions array from the result callback, which shadows
                    // the one passed to checkPermissions.
                    if (AppUtil.hasPermissions(baseActivity, permissions)) {
                        onHasPermissions();
                    } else {
                        onPermissionsRefused();
                    }
                }
            }
        });
        if (AppUtil.hasPermissions(baseActivity, permissions)) {
            onHasPermissions();
        } else {
            ActivityCompat.requestPermissions(baseActivity, permissions, 120);
        }
    }

    public abstract void onHasPermissions();

    public abstract void onPermissionsRefused();

}
