/*
 * Customer service data: the list of hotline numbers, returned as the same list object.
 */
package com.zalvarel.Job365.entity;

import java.util.List;

/**
 * 客服中心
 */
public class ServiceCenterEntity {
    /**
     * 服务热线
     */
    private List<String> phones;

    public List<String> getPhones() {
        return phones;
    }
}
