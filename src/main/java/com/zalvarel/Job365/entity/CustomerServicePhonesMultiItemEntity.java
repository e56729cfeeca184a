/*
 * Row of type TYPE_PHONE that holds one hotline number; the constructor sets it and the class
 * offers no getter for it.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalvarel.Job365.enums.ContactServiceMultiItemEnum;

/**
 * 客服热线号码
 */
public class CustomerServicePhonesMultiItemEntity implements MultiItemEntity {
    /**
     * 手机号码
     */
    private String phone;

    public CustomerServicePhonesMultiItemEntity(String phone) {
        this.phone = phone;
    }

    @Override
    public int getItemType() {
        return ContactServiceMultiItemEnum.TYPE_PHONE.getItemType();
    }
}
