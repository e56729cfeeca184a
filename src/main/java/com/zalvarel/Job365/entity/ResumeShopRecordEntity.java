/*
 * Serializable purchase record for a resume service: order id, package, image, price, order time,
 * billing method, and start and end times.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 简历服务购买记录
 */
public class ResumeShopRecordEntity implements MultiItemEntity, Serializable {
    /**
     * Serialization version that must match for saved or passed copies to load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 订单ID
     */
    private String id;
    /**
     * 套餐名称
     */
    private String package_name;
    /**
     * 图片
     */
    private String img;
    /**
     * 价格
     */
    private String original_price;
    /**
     * 下单时间
     */
    private String create_time;
    /**
     * 计费方式 2-不显示起止时间
     */
    private int billing_method;
    /**
     * 开始时间
     */
    private String order_start_time;
    /**
     * 结束时间
     */
    private String order_end_time;

    public String getId() {
        return id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getImg() {
        return img;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * Int billing method, 0 when absent; only 2 hides the start and end times, so other values
     * show them.
     */
    public int getBilling_method() {
        return billing_method;
    }

    public String getOrder_start_time() {
        return order_start_time;
    }

    public String getOrder_end_time() {
        return order_end_time;
    }

    @Override
    public int getItemType() {
        // Always 0, so every record shares one list layout.
        return 0;
    }
}
