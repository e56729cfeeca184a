/*
 * Suggested company name in search suggestions, always reported as the company item type so the
 * adapter picks that layout.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalvarel.Job365.enums.SearchHistoryMultiItemEnum;

/**
 * 搜索联想企业
 */
public class SearchCompanyMultiItemEntity implements MultiItemEntity {
    /**
     * 企业名称
     */
    private String company;

    public String getCompany() {
        return company;
    }

    @Override
    public int getItemType() {
        return SearchHistoryMultiItemEnum.TYPE_ITEM_COMPANY.getItemType();
    }
}
