/*
 * Read-only latest-recruitment entry for one company: id, full and short names, logo address and
 * job count, plus a list of Jobs. jobs_count is text kept apart from the list, and nothing here
 * makes it match the list size.
 */
package com.zalvarel.Job365.entity;

import java.util.List;

/**
 * 合浦频道最新招聘
 */
public class HePuNewRecruitEntity {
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
     * 企业logo
     */
    private String logo_url;
    /**
     * 职位数
     */
    private String jobs_count;
    /**
     * 职位
     */
    private List<Jobs> jobs;

    public String getCompany_id() {
        return company_id;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getBrief_name() {
        return brief_name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getJobs_count() {
        return jobs_count;
    }

    public List<Jobs> getJobs() {
        return jobs;
    }

    /**
     * Static nested class, so a job entry exists without a company instance; it exposes only the
     * job title.
     */
    public static class Jobs {
        /**
         * 职位名称
         */
        private String appointment;

        public String getAppointment() {
            return appointment;
        }
    }
}
