/*
 * Wraps Glide image loading in static helpers that turn a boolean into a disk cache strategy,
 * build RequestOptions and start a load into an ImageView. The overloads differ only in the extra
 * options they add (rounded corners, a placeholder, an error image) or in argument order, and the
 * two shortest forms delegate to the four-argument load. Any exception thrown while building or
 * starting a request is logged and swallowed, so callers get no signal that a load could not
 * start.
 */
package com.zalvarel.Job365.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载工具类
 */
public class GlideUtil {

    public static void load(Context context, ImageView imageView, String path, boolean diskCache) {
        try {
            // true caches both the source and the transformed results on disk (ALL); false keeps
            // this request out of the disk cache entirely (NONE).
            DiskCacheStrategy diskCacheStrategy = diskCache?DiskCacheStrategy.ALL:DiskCacheStrategy.NONE;
            RequestOptions options = new RequestOptions().diskCacheStrategy(diskCacheStrategy);
            Glide.with(context).load(path).apply(options).into(imageView);
        } catch (Exception e) {
            ALogUtil.e("GlideUtil", "" + e);
        }
    }

    public static void loadRoundCorner(Context context, ImageView imageView, String path, boolean diskCache, int roundCornerRadius){
        try {
            DiskCacheStrategy diskCacheStrategy = diskCache?DiskCacheStrategy.ALL:DiskCacheStrategy.NONE;
            // CenterCrop runs before RoundedCorners, so the image is first cropped to fill the
            // view and only then has its corners rounded by the given radius in pixels.
            RequestOptions options = new RequestOptions().transform(new CenterCrop(),new RoundedCorners(roundCornerRadius)).diskCacheStrategy(diskCacheStrategy);
            Glide.with(context).load(path).apply(options).into(imageView);
        } catch (Exception e) {
            ALogUtil.e("GlideUtil", "" + e);
        }
    }

    public static void load(Context context, ImageView imageView, String path, boolean diskCache, int placeHolderId) {
        try {
            DiskCacheStrategy diskCacheStrategy = diskCache?DiskCacheStrategy.ALL:DiskCacheStrategy.NONE;
            RequestOptions options = new RequestOptions().placeholder(placeHolderId).diskCacheStrategy(diskCacheStrategy);
            Glide.with(context).load(path).apply(options).into(imageView);
        } catch (Exception e) {
            ALogUtil.e("GlideUtil", "" + e);
        }
    }

    public static void load(Context context, ImageView imageView, String path, boolean diskCache, int placeHolderId, int errorId) {
        try {
            DiskCacheStrategy diskCacheStrategy = diskCache?DiskCacheStrategy.ALL:DiskCacheStrategy.NONE;
            // The placeholder shows while the load runs, and errorId replaces it if the load
            // fails.
            RequestOptions options = new RequestOptions().placeholder(placeHolderId).diskCacheStrategy(diskCacheStrategy).error(errorId);
            Glide.with(context).load(path).apply(options).into(imageView);
        } catch (Exception e) {
            ALogUtil.e("GlideUtil", "" + e);
        }
    }

    /**
     * Disk caching is off here, and the path comes before the ImageView, the reverse of the base
     * overload's order.
     */
    public static void load(Context context, String path, ImageView imageView) {
        load(context, imageView, path, false);
    }

    public static void load(Context context, String path, ImageView imageView, boolean diskCache){
        load(context, imageView, path, diskCache);
    }
}
