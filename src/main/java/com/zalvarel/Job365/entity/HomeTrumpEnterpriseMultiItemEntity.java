/*
 * Home list row that carries the trump-enterprise entries under the trump-enterprise row type of
 * HomeMultiItemEnum.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.HomeMultiItemEnum;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 首页推多企业
 */
public class HomeTrumpEnterpriseMultiItemEntity implements MultiItemEntity {
    /**
     * No null check is made, so a null here is returned as is by the getter.
     */
    private List<HomeTrumpEnterpriseEntity> trump_enterprise;

    public HomeTrumpEnterpriseMultiItemEntity(List<HomeTrumpEnterpriseEntity> trump_enterprise) {
        this.trump_enterprise = trump_enterprise;
    }

    @Override
    public int getItemType() {
        return HomeMultiItemEnum.TYPE_TRUMP_ENTERPRISE.getItemType();
    }

    /**
     * Returns the list given to the constructor or to setTrump_enterprise, by reference.
     */
    public List<HomeTrumpEnterpriseEntity> getTrumpEnterpriseList() {
        return trump_enterprise;
    }

    public void setTrump_enterprise(List<HomeTrumpEnterpriseEntity> trump_enterprise) {
        this.trump_enterprise = trump_enterprise;
    }
}
