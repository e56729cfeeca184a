/*
 * Carries the company and job counts for a job fair detail list and always reports TYPE_JOIN_INFO,
 * so an adapter gives it that layout.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.JobFairDetailMultiItemEnum;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Description : 双选会参会情况的多布局
 */
public class JobFairJoinInfoMultiItemEntity implements MultiItemEntity {
    private String companys_count;
    private String jobs_count;

    /**
     * Both counts are stored as the strings given, with no parsing, so a non-numeric or null value
     * is kept unchanged.
     */
    public JobFairJoinInfoMultiItemEntity(String companys_count, String jobs_count) {
        this.companys_count = companys_count;
        this.jobs_count = jobs_count;
    }

    public String getCompanys_count() {
        return companys_count;
    }

    public void setCompanys_count(String companys_count) {
        this.companys_count = companys_count;
    }

    public String getJobs_count() {
        return jobs_count;
    }

    public void setJobs_count(String jobs_count) {
        this.jobs_count = jobs_count;
    }

    @Override
    public int getItemType() {
        return JobFairDetailMultiItemEnum.TYPE_JOIN_INFO.getItemType();
    }
}
