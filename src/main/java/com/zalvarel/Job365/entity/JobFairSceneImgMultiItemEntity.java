/*
 * Wraps a list of scene image strings for a job fair detail list and always reports
 * TYPE_REAL_SCENE_IMG for layout selection.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.JobFairDetailMultiItemEnum;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Description : 双选会的现场图片的多布局的实体
 */
public class JobFairSceneImgMultiItemEntity implements MultiItemEntity{
    private List<String> spot_img;

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show
     * through getSpot_img.
     */
    public JobFairSceneImgMultiItemEntity(List<String> spot_img) {
        this.spot_img = spot_img;
    }

    public List<String> getSpot_img() {
        return spot_img;
    }

    public void setSpot_img(List<String> spot_img) {
        this.spot_img = spot_img;
    }

    @Override
    public int getItemType() {
        return JobFairDetailMultiItemEnum.TYPE_REAL_SCENE_IMG.getItemType();
    }
}
