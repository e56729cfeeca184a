/*
 * Section header for the shop hiring block: the title goes to the base class, the "more" link is
 * kept here, and getItemType returns its own home enum type.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.HomeMultiItemEnum;

/**
 * 首页店里招人头部
 */
public class HomeShopAdvertiseForHeadMultiItemEntity extends HomeHeadMultiItemEntity {
    /**
     * 更多链接
     */
    private String linkurl;

    public HomeShopAdvertiseForHeadMultiItemEntity(String title, String linkurl) {
        super(title);
        this.linkurl = linkurl;
    }

    @Override
    public int getItemType() {
        return HomeMultiItemEnum.TYPE_SHOP_ADVERTISE_FOR_HEAD.getItemType();
    }

    public String getLinkurl() {
        return linkurl;
    }
}
