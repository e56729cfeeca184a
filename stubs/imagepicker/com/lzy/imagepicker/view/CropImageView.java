/*
 * Stand-in for ImagePicker's CropImageView (com.lzy.imagepicker), which no registry serves with
 * this API. The stand-in picker crops without a crop view (see ImageGridActivity), so only the crop
 * style remains; the rectangle is its one style.
 */
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE
    }
}
