/*
 * Pads a bitmap onto a white square whose side is its longer edge, centred and not scaled.
 */
package com.zalvarel.Job365.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * 把图片转换成正方形（白底居中），用作分享缩略图
 */
public class BitmapReset {

    public Bitmap getBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = Math.max(width, height);
        Bitmap square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(square);
        canvas.drawColor(Color.WHITE);
        // The padding is split evenly: a 200x100 image goes on a 200 square with a top offset of
        // 50.
        canvas.drawBitmap(bitmap, (size - width) / 2f, (size - height) / 2f, null);
        return square;
    }
}
