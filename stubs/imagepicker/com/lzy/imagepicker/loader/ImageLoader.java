/*
 * Stand-in for ImagePicker's ImageLoader (com.lzy.imagepicker), which no registry serves with this
 * API: how the app loads an image file into the picker's views.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
