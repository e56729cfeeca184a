/*
 * Home list row that wraps the ad-tab entries; its row type is always the ad-tab value of
 * HomeMultiItemEnum.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.HomeMultiItemEnum;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 首页选中三个投放栏目
 */
public class HomeAdTabMultiItemEntity implements MultiItemEntity {
    /**
     * The constructor takes this list as given, with no check on its size or on null.
     */
    private List<HomeAdTabEntity> homeAdTabEntityList;

    public HomeAdTabMultiItemEntity(List<HomeAdTabEntity> homeAdTabEntityList) {
        this.homeAdTabEntityList = homeAdTabEntityList;
    }

    @Override
    public int getItemType() {
        return HomeMultiItemEnum.TYPE_AD_TAB.getItemType();
    }

    public List<HomeAdTabEntity> getHomeAdTabEntityList() {
        return homeAdTabEntityList;
    }

    public void setHomeAdTabEntityList(List<HomeAdTabEntity> homeAdTabEntityList) {
        this.homeAdTabEntityList = homeAdTabEntityList;
    }
}
