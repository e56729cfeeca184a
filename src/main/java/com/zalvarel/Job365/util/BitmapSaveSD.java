/*
 * Writes a bitmap to a path as a JPEG at quality 100, creating missing parent folders first, and
 * reports success as a boolean.
 */
package com.zalvarel.Job365.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片保存到文件（JPEG）
 */
public class BitmapSaveSD {

    /**
     * @return 保存成功返回 true
     */
    public static boolean save(String path, Bitmap bitmap) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // The mkdirs result is not checked; if it fails, opening the stream throws and the
            // method returns false.
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Passes back compress's own result, so false can come back without any exception.
            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
