/*
 * Decodes an image file into a Bitmap that is scaled down toward a target size and rotated upright
 * according to its EXIF orientation. compress first reads only the bounds and swaps the targets
 * for 90 and 270 degree rotations. It then picks a power-of-two sample size with getInSampleSize,
 * decodes the image and rotates it with a Matrix. A missing file or an image whose bounds cannot
 * be read yields null.
 */
package com.zalvarel.Job365.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 图片压缩
 */
public class ImageCompress {

    /**
     * @param targetW 目标宽度
     * @param targetH 目标高度
     */
    public static Bitmap compress(File file, int targetW, int targetH) {

        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // In this bounds-only pass, outWidth and outHeight are filled without allocating any
            // pixels.
            options.inJustDecodeBounds = true;
            FileInputStream in = new FileInputStream(file);
            BitmapFactory.decodeStream(in, null, options);
            closeQuietly(in);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }

            int degree = getPictureDegree(file.getAbsolutePath());
            int picW = options.outWidth;
            int picH = options.outHeight;
            // The targets are swapped when the EXIF rotation is 90 or 270.
            if (degree == 90 || degree == 270) {
                // The stored dimensions are compared against the swapped targets. For a photo
                // stored sideways with targets 1000x2000, picW is checked against 2000 and picH
                // against 1000.
                int w = targetW;
                int h = targetH;
                targetW = h;
                targetH = w;
            }

            options.inJustDecodeBounds = false;
            // Sampling applies only when a dimension exceeds its target; otherwise inSampleSize
            // stays at its default and the image decodes at full size.
            if (picW > targetW || picH > targetH) {
                options.inSampleSize = getInSampleSize(picW, picH, targetW, targetH);
            }

            in = new FileInputStream(file);
            // A fresh stream is needed because the bounds pass consumed and closed the first one.
            bitmap = BitmapFactory.decodeStream(in, null, options);
            closeQuietly(in);
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                // Rotation happens after sampling, so the matrix works on the already reduced
                // bitmap, and filter=true smooths the rotated pixels.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
            }

            return bitmap;

        } catch (FileNotFoundException e) {
        }

        return null;
    }

    private static void closeQuietly(FileInputStream in) {
        try {
            in.close();
        } catch (IOException e) {
        }
    }

    private static int getInSampleSize(int picW, int picH, int targetW, int targetH) {
        float size = 1;
        double w = 0, h = 0;
        w = picW / (double) targetW;
        h = picH / (double) targetH;
        double max = Math.max(w, h);
        // The loop always doubles at least once, so the result is at least 2. For a 4000x3000
        // picture and a 1000x1000 target, the ratios are 4 and 3, the max is 4, size goes 2 then 4
        // and stops, and 4 is returned.
        do {
            size *= 2;
        } while (size < max);

        return (int) size;
    }

    /*
     * 旋转角度获取
     */
    public static int getPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Orientations other than the three plain rotations, mirrored ones included, leave
            // degree at 0, and a read error also returns 0.
            switch (orientation){
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }
}
