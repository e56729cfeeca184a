/*
 * One cell of a picture grid. The cell is either a picture, holding a file path and an ImageItem
 * from the image picker library, or another kind of cell chosen by itemType. The field defaults to
 * TYPE_PICTURE, but both constructors overwrite it with the value passed in.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.PictureGridMultiItemEnum;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lzy.imagepicker.bean.ImageItem;

public class PictureGridMultiItemEntity implements MultiItemEntity {
    private String path;
    private int itemType = PictureGridMultiItemEnum.TYPE_PICTURE.getItemType();
    private ImageItem imageItem;

    /**
     * For cells that carry no picture, such as non-picture types. path and imageItem stay null.
     */
    public PictureGridMultiItemEntity(int itemType) {
        this.itemType = itemType;
    }

    /**
     * path and imageItem are stored separately, and nothing here keeps path equal to the
     * ImageItem's own path.
     */
    public PictureGridMultiItemEntity(String path, int itemType, ImageItem imageItem) {
        this.path = path;
        this.itemType = itemType;
        this.imageItem = imageItem;
    }

    public ImageItem getImageItem() {
        return imageItem;
    }

    public void setImageItem(ImageItem imageItem) {
        this.imageItem = imageItem;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
