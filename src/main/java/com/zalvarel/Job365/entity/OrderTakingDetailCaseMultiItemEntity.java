/*
 * Case entry in an order-taking detail list: a description and a list of picture strings, under
 * the detail enum's case type.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalvarel.Job365.enums.OrderTakingDetailMultiItemEnum;

import java.util.List;

/**
 * 接单详情案例
 */
public class OrderTakingDetailCaseMultiItemEntity implements MultiItemEntity {
    /**
     * 案例描述
     */
    private String desc;
    /**
     * 案例图片
     */
    private List<String> pics;

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the stored list, or null when none was set.
     */
    public List<String> getPics() {
        return pics;
    }

    @Override
    public int getItemType() {
        return OrderTakingDetailMultiItemEnum.TYPE_CASE.getItemType();
    }
}
