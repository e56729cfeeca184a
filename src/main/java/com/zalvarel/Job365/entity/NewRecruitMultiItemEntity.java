/*
 * Wraps a list of HePuNewRecruitEntity as one row whose item type is fixed at
 * HePuMultiItemEnum.TYPE_NEW_RECRUIT, so the whole list travels as a single item.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.HePuMultiItemEnum;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 新招岗位
 */
public class NewRecruitMultiItemEntity implements MultiItemEntity {

    private List<HePuNewRecruitEntity> hePuNewRecruitEntityList;

    /**
     * Stores the list reference as given, null included, without copying it.
     */
    public NewRecruitMultiItemEntity(List<HePuNewRecruitEntity> hePuNewRecruitEntityList) {
        this.hePuNewRecruitEntityList = hePuNewRecruitEntityList;
    }

    @Override
    public int getItemType() {
        return HePuMultiItemEnum.TYPE_NEW_RECRUIT.getItemType();
    }

    public List<HePuNewRecruitEntity> getHePuNewRecruitEntityList() {
        return hePuNewRecruitEntityList;
    }

    public void setHePuNewRecruitEntityList(List<HePuNewRecruitEntity> hePuNewRecruitEntityList) {
        this.hePuNewRecruitEntityList = hePuNewRecruitEntityList;
    }
}
