/*
 * Static Android helpers for status bar icon color, reading numeric string resources as dp or px,
 * locating external storage and a resume folder on it, and turning a null string into an empty
 * one. getPx builds on getStringDimen, and getFilePathResume builds on existSDCard and
 * getSDCardRootPath.
 */
package com.zalvarel.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.Window;

import java.io.File;

public class SDKUtil {

    /**
     * setSystemUiVisibility replaces all flags at once. Passing true leaves out the
     * light-status-bar flag so the icons draw light, and false sets it so they draw dark. Both
     * branches lay the content out behind the status bar.
     */
    public static void setStatusBarTextColor(Activity activity, boolean white) {
        Window window = activity.getWindow();
        if (null == window) {
            return;
        }
        View decor = window.getDecorView();
        if (null == decor) {
            return;
        }
        if (white) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Parses the text of a string resource as a float. For example, "16" gives 16.0, while a
     * missing id or text such as "16dp" is caught and gives 0.
     */
    public static float getStringDimen(Context context, int id) {
        try {
            String valueString = context.getResources().getString(id);
            return Float.valueOf(valueString);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Treats the parsed number as dp, so a resource holding "16" is converted through
     * DisplayUtils.dp2px.
     */
    public static int getPx(Context context, int id) {
        float numberDimenDp = getStringDimen(context, id);
        return DisplayUtils.dp2px(context, numberDimenDp);
    }

    public static boolean existSDCard() {
        return Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    public static String getSDCardRootPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 获取用于存储简历的文件夹 若已存在直接返回
     */
    public static String getFilePathResume(){
        String baseDir = null ;
        // Returns null when external storage is not mounted, or when the folder is still missing
        // after mkdir. mkdir creates only the last path level.
        if(existSDCard()){
            baseDir = getSDCardRootPath();
            File file = new File(baseDir + "/resume");
            if (!file.exists()) {
                file.mkdir();
            }
            if(file.exists()){
                baseDir = file.getPath();
            }else{
                baseDir = null;
            }
        }
        return baseDir;
    }

    public static String getTextNoNull(String str) {
        str = str == null ? "" : str;
        return str;
    }
}
