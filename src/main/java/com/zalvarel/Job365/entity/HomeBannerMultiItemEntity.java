/*
 * Home list row that wraps a list of link-jump banner entries; getItemType always returns the
 * banner value of HomeMultiItemEnum, which a multi-type adapter uses to pick this row's layout.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.HomeMultiItemEnum;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeBannerMultiItemEntity implements MultiItemEntity {
    /**
     * Shared by reference with the caller, with no copy and no null check.
     */
    private List<LinkJumpEntity> homeBannerEntityList;


    public HomeBannerMultiItemEntity(List<LinkJumpEntity> homeBannerEntityList) {
        this.homeBannerEntityList = homeBannerEntityList;
    }

    @Override
    public int getItemType() {
        return HomeMultiItemEnum.TYPE_BANNER.getItemType();
    }

    public List<LinkJumpEntity> getHomeBannerEntityList() {
        return homeBannerEntityList;
    }

    public void setHomeBannerEntityList(List<LinkJumpEntity> homeBannerEntityList) {
        this.homeBannerEntityList = homeBannerEntityList;
    }
}
