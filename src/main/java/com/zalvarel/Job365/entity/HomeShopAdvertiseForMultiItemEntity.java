/*
 * One shop hiring card for the home list: shop name, welfare tags, a list of job name and salary
 * entries and a link, all read through getters under a fixed home item type.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalvarel.Job365.enums.HomeMultiItemEnum;

import java.util.List;

/**
 * 首页店里招人
 */
public class HomeShopAdvertiseForMultiItemEntity implements MultiItemEntity {
    /**
     * 店铺名称
     */
    private String shop_name;
    /**
     * 福利
     */
    private List<String> welfare;
    /**
     * 职位
     */
    private List<JobInformationEntity> jobs;
    /**
     * 链接
     */
    private String linkurl;

    public String getShop_name() {
        return shop_name;
    }

    public List<String> getWelfare() {
        return welfare;
    }

    /**
     * Returns the stored list object as is, so it is null when absent and changes made through it
     * show in this entity.
     */
    public List<JobInformationEntity> getJobs() {
        return jobs;
    }

    public String getLinkurl() {
        return linkurl;
    }

    @Override
    public int getItemType() {
        return HomeMultiItemEnum.TYPE_SHOP_ADVERTISE_FOR.getItemType();
    }
}
