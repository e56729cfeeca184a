/*
 * Read-only job group on a company page: a group id and name with the job entries in it; getJobs
 * returns the held list itself.
 */
package com.zalvarel.Job365.entity;

import java.util.List;

/**
 * 企业详情职位分组
 */
public class CompanyDetailGroupJobsEntity {
    /**
     * 分组ID
     */
    private String team_id;
    /**
     * 分组名称
     */
    private String team_name;
    /**
     * 职位
     */
    private List<CompanyDetailHotTrickEntity> jobs;

    public String getTeam_id() {
        return team_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public List<CompanyDetailHotTrickEntity> getJobs() {
        return jobs;
    }
}
