/*
 * Image-text entry of a 小抓 feed that adds an image address to its parent.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.SmallTrickMultiItemEnum;

/**
 * 小抓图文
 */
public class SmallTrickImageTextMultiItemEntity extends SmallTrickImageTextEntity {
    /**
     * 图片
     */
    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }

    /**
     * Always the image-text type, whatever the data holds.
     */
    @Override
    public int getItemType() {
        return SmallTrickMultiItemEnum.TYPE_IMAGE_TEXT.getItemType();
    }
}
