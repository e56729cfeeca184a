/*
 * Wraps a single poster image string for a job fair detail list and always reports TYPE_POSTER_IMG
 * for layout selection.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.JobFairDetailMultiItemEnum;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Description : 双选会海报图片的多布局
 */
public class JobFairPosterImgMultiItemEntity implements MultiItemEntity {
    private String wap_poster_img;

    /**
     * Stores the string as given; null or empty values are not rejected.
     */
    public JobFairPosterImgMultiItemEntity(String wap_poster_img) {
        this.wap_poster_img = wap_poster_img;
    }

    public String getWap_poster_img() {
        return wap_poster_img;
    }

    public void setWap_poster_img(String wap_poster_img) {
        this.wap_poster_img = wap_poster_img;
    }

    @Override
    public int getItemType() {
        return JobFairDetailMultiItemEnum.TYPE_POSTER_IMG.getItemType();
    }
}
