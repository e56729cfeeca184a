/*
 * Banner row for the HePu list that wraps a list of link-jump entries; its row type is fixed to
 * the banner value of HePuMultiItemEnum.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.HePuMultiItemEnum;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HePuBannerMultiItemEntity implements MultiItemEntity {
    /**
     * Kept by reference, so later changes the caller makes to the list show up here.
     */
    private List<LinkJumpEntity> homeBannerEntityList;


    public HePuBannerMultiItemEntity(List<LinkJumpEntity> homeBannerEntityList) {
        this.homeBannerEntityList = homeBannerEntityList;
    }

    @Override
    public int getItemType() {
        return HePuMultiItemEnum.TYPE_BANNER.getItemType();
    }

    public List<LinkJumpEntity> getHomeBannerEntityList() {
        return homeBannerEntityList;
    }

    public void setHomeBannerEntityList(List<LinkJumpEntity> homeBannerEntityList) {
        this.homeBannerEntityList = homeBannerEntityList;
    }
}
