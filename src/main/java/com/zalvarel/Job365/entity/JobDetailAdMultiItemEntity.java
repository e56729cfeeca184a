/*
 * Ad row in the job-detail list: id, title, image and link URLs plus an int link type, reported to
 * the multi-type adapter as the job-detail enum's ad type.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalvarel.Job365.enums.JobDetailMultiItemEnum;

/**
 * 职位详情广告
 */
public class JobDetailAdMultiItemEntity implements MultiItemEntity {
    /**
     * 广告ID
     */
    private String ad_id;
    /**
     * 标题
     */
    private String title;
    /**
     * 图片
     */
    private String imgurl;
    /**
     * 链接
     */
    private String linkurl;
    /**
     * 跳转类型
     */
    private int link_type;

    public String getAd_id() {
        return ad_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public int getLink_type() {
        return link_type;
    }

    @Override
    public int getItemType() {
        // Fixed type, so each ad instance uses the ad layout; the type does not depend on
        // link_type.
        return JobDetailMultiItemEnum.TYPE_AD.getItemType();
    }
}
