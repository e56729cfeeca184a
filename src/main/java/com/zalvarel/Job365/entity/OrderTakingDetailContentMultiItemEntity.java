/*
 * Service line in an order-taking detail list: name and price, both strings, under the detail
 * enum's content type.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalvarel.Job365.enums.OrderTakingDetailMultiItemEnum;

/**
 * 接单详情服务内容
 */
public class OrderTakingDetailContentMultiItemEntity implements MultiItemEntity {
    /**
     * 服务名称
     */
    private String name;
    /**
     * 价格
     */
    private String amount;

    public String getName() {
        return name;
    }

    /**
     * Price comes back as text, so it can be shown directly but must be parsed before any
     * arithmetic.
     */
    public String getAmount() {
        return amount;
    }

    @Override
    public int getItemType() {
        return OrderTakingDetailMultiItemEnum.TYPE_CONTENT.getItemType();
    }
}
