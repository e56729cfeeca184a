/*
 * Read-only record for a featured home-page company: id, full and short names, logo URL and resume
 * count.
 */
package com.zalvarel.Job365.entity;

/**
 * 首页金牌企业
 */
public class HomeTrumpEnterpriseEntity {
    /**
     * 企业ID
     */
    private String company_id;
    /**
     * 企业名称
     */
    private String company;
    /**
     * 企业简称
     */
    private String brief_name;
    /**
     * 企业logo
     */
    private String logo_url;
    /**
     * 投递人数
     */
    private String resume_count;

    public String getCompany_id() {
        return company_id;
    }

    public String getCompany() {
        return company;
    }

    public String getBrief_name() {
        return brief_name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    /**
     * The count is kept as a string, so any arithmetic or comparison needs parsing first; an unset
     * value reads as null.
     */
    public String getResume_count() {
        return resume_count;
    }
}
