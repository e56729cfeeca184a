/*
 * Stand-in for ImagePicker's ImageItem (com.lzy.imagepicker), which no registry serves with this
 * API: one image on the device, known by its file path.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String name;
    public String path;

    /**
     * 同一路径即同一张图片
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
