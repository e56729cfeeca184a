/*
 * A text row that inherits every image-text field and fixes its type to TYPE_TEXT.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.SmallTrickMultiItemEnum;

/**
 * 新闻（文字图片是两列,如果有图）
 */
public class SmallTrickTextMultiItemEntity extends SmallTrickImageTextEntity {

    @Override
    public int getItemType() {
        return SmallTrickMultiItemEnum.TYPE_TEXT.getItemType();
    }
}
