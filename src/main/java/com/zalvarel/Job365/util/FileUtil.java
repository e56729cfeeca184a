/*
 * Builds timestamped paths under AppUtil.getCameraPath for new photos and videos, and writes
 * bitmaps there as quality-100 JPEGs, optionally announcing the file to the media scanner. It also
 * deletes files and reports whether external storage is mounted. Names have one-second resolution,
 * so two saves within the same second get the same name, and the later one overwrites the earlier.
 */
package com.zalvarel.Job365.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * 获取视频路径
     *
     * @return 路径
     */
    public static String getVideoPath() {
        // The pattern yyyyMMdd_HHmmss, formatted in the default locale, is the only thing that
        // makes names unique.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String timeStamp = dateFormat.format(new Date());
        return AppUtil.getCameraPath()
                + "/" + "VID_" + timeStamp + ".mp4";
    }

    /**
     * 获取图片路径
     *
     * @return 路径
     */
    public static String getImgPath() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String timeStamp = dateFormat.format(new Date());
        return AppUtil.getCameraPath()
                + "/" + "IMG_" + timeStamp + ".jpg";
    }

    /**
     * bitmap保存到本地 sd卡
     */
    public static String saveBitmap(Bitmap bitmap) {
        String path = getImgPath();
        BufferedOutputStream bos = null;
        try {
            // Unlike saveToGallery, saveBitmap does not create the camera directory; if it is
            // missing, the constructor throws and "" is returned.
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            bos = new BufferedOutputStream(fileOutputStream);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            // The stream is closed here and again in finally; the second close's IOException is
            // ignored.
            bos.close();
            return path;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return "";
    }

    /**
     * 保存到 gallery
     */
    public static String saveToGallery(Context context, Bitmap bmp, boolean isShowInDCIM) {
        // 首先保存图片
        File dirFile = new File(AppUtil.getCameraPath());
        if (!dirFile.exists()) {
            // mkdir creates only the last path level, and its result is not checked, so a missing
            // parent surfaces later as a write failure.
            dirFile.mkdir();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String timeStamp = dateFormat.format(new Date());
        String fileName = "/IMG_" + timeStamp + ".jpg";

        File file = new File(dirFile, fileName);
        FileOutputStream fos = null;
        try {
            // A failure returns "" with no media scan, as saveBitmap does.
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        // 其次把文件插入到系统图库
        String ret = file.getAbsolutePath();
        // Without isShowInDCIM the file is still written, but no scan broadcast is sent.
        if (isShowInDCIM) {
            //添加到媒体库中
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
        }
        return ret;
    }


    /**
     * 删除文件
     *
     * @param filePath 文件路径
     * @return 是否删除成功
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            // False means either that the file did not exist or that the delete failed; callers
            // cannot tell which.
            return file.delete();
        }
        return false;
    }

    /**
     * Checks if external storage is available for read and write
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as writable; a read-only mount returns false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

}
