/*
 * Footer row for the contact-service list that wraps one service-center object; its row type is
 * always the footer value from ContactServiceMultiItemEnum, whatever the wrapped data holds.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.ContactServiceMultiItemEnum;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CustomerServiceFootMultiItemEntity implements MultiItemEntity {
    /**
     * May be null if it was constructed or set with null; nothing here checks for that.
     */
    private ServiceCenterEntity serviceCenterEntity;

    public CustomerServiceFootMultiItemEntity(ServiceCenterEntity serviceCenterEntity) {
        this.serviceCenterEntity = serviceCenterEntity;
    }

    public ServiceCenterEntity getServiceCenterEntity() {
        return serviceCenterEntity;
    }

    public void setServiceCenterEntity(ServiceCenterEntity serviceCenterEntity) {
        this.serviceCenterEntity = serviceCenterEntity;
    }

    @Override
    public int getItemType() {
        return ContactServiceMultiItemEnum.TYPE_FOOT.getItemType();
    }
}
