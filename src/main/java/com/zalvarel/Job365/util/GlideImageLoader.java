/*
 * Adapts Glide to the image picker's ImageLoader. Both display methods load a local path as a file
 * Uri with no disk cache and swallow any exception thrown while starting the load. The thumbnail
 * method adds a default placeholder and error image, while the preview method has neither.
 * clearMemoryCache does nothing.
 */
package com.zalvarel.Job365.util;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.zalvarel.Job365.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, final String path, ImageView imageView,
                             int width, int height) {
        try {
            Glide.with(activity)
                    .load(Uri.fromFile(new File(path)))
                    .error(R.drawable.ic_default_image)
                    .placeholder(R.drawable.ic_default_image)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        } catch (Exception e) {
        }
    }


    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        try {
            Glide.with(activity)
                    .load(Uri.fromFile(new File(path)))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        } catch (Exception e) {
        }
    }

    @Override
    public void clearMemoryCache() {
    }
}
