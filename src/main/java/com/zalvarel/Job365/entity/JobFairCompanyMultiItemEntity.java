/*
 * One exhibiting company in a job fair detail list: ids and names, verification and hiring-mode
 * codes, booth, benefit tags and job titles, all under the fair detail item type.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalvarel.Job365.enums.JobFairDetailMultiItemEnum;

import java.util.List;

/**
 * 招聘会参会企业
 */
public class JobFairCompanyMultiItemEntity implements MultiItemEntity {
    /**
     * 企业ID
     */
    private String company_id;
    /**
     * 企业名称
     */
    private String companyname;
    /**
     * 企业简称
     */
    private String brief_name;
    /**
     * 认证状态 "2"-已认证
     */
    private String license_state;
    /**
     * 3-热招 4-急招
     */
    private String mode;
    /**
     * 展位
     */
    private String seat;
    /**
     * 企业福利
     */
    private List<String> companybenefit;
    /**
     * 招聘职位
     */
    private List<String> jobs;

    public String getCompany_id() {
        return company_id;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getBrief_name() {
        return brief_name;
    }

    /**
     * Verification state is a string code in which "2" means verified, so test it with string
     * equality.
     */
    public String getLicense_state() {
        return license_state;
    }

    /**
     * Mode holds a string code that is compared as text; only "3" and "4" are given a meaning.
     */
    public String getMode() {
        return mode;
    }

    public String getSeat() {
        return seat;
    }

    /**
     * Both list getters return the stored list or null, with no empty list put in its place.
     */
    public List<String> getCompanybenefit() {
        return companybenefit;
    }

    public List<String> getJobs() {
        return jobs;
    }

    @Override
    public int getItemType() {
        return JobFairDetailMultiItemEnum.TYPE_ITEM.getItemType();
    }
}
