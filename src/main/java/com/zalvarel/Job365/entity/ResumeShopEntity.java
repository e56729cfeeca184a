/*
 * Serializable resume-service product: id, title, package name, current and original price,
 * description, optimization text and a payment-success message, all strings.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 简历服务商品
 */
public class ResumeShopEntity implements MultiItemEntity, Serializable {
    /**
     * Serialization version; stored or passed copies only read back while this number matches.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 商品ID
     */
    private String id;
    /**
     * 标题
     */
    private String title;
    /**
     * 套餐名称
     */
    private String package_name;
    /**
     * 价格
     */
    private String price;
    /**
     * 原价
     */
    private String original_price;
    /**
     * 描述
     */
    private String des;
    /**
     * 优化描述
     */
    private String optimize_desc;
    /**
     * 优化服务
     */
    private String optimize_service;
    /**
     * 支付成功提示
     */
    private String pay_success_text;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPackage_name() {
        return package_name;
    }

    /**
     * Prices are strings, so they are shown as received and must be parsed before comparing or
     * summing.
     */
    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getDes() {
        return des;
    }

    public String getOptimize_desc() {
        return optimize_desc;
    }

    public String getOptimize_service() {
        return optimize_service;
    }

    public String getPay_success_text() {
        return pay_success_text;
    }

    @Override
    public int getItemType() {
        // Always 0, so every product uses the adapter's single default layout; this meets the
        // interface without a separate type.
        return 0;
    }
}
