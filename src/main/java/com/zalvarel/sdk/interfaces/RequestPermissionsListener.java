/*
 * Declares one callback that receives a request code together with the requested permission names
 * and their grant results, matched index by index.
 */
package com.zalvarel.sdk.interfaces;

/**
 * 权限回调
 */
public interface RequestPermissionsListener {
    void onRequestPermissionsResult(int requestCode,String[] permissions,
                                    int[] grantResults);
}
