/*
 * Clears the WebView Chromium cache folder in the app's internal cache and, when external storage
 * is mounted, the same folder in the external cache. Both are removed with the recursive
 * deleteDir.
 */
package com.zalvarel.Job365.wrapperclass;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * @Name： WebViewCache
 */

public class WebViewCache {
    public static void clearWebViewCache(Context context) {
        //清除WebView缓存
       String path=context.getCacheDir().getAbsolutePath()+"/org.chromium.android_webview";
        File file = new File(path);

        deleteDir(file);

        // The external path is touched only while external storage reports MEDIA_MOUNTED.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            path=context.getExternalCacheDir().getAbsolutePath()+"/org.chromium.android_webview";
            file = new File(path);
            deleteDir(file);
        }
    }

    /**
     * Deletes depth-first: it stops at the first child that fails to delete and returns false,
     * leaving the remaining entries. A plain file skips the loop and is deleted directly. A
     * missing path is not a directory and returns delete()'s false; clearWebViewCache ignores the
     * result.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
