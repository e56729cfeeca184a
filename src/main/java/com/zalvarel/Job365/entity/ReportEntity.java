/*
 * A Serializable record for one report shown to a job seeker: company and report ids, report date,
 * source, subject and the URL of its content. Every value, including the date and the ids, is kept
 * as a String exactly as set, so no parsing, validation or ordering happens here.
 */
package com.zalvarel.Job365.entity;

import java.io.Serializable;

/**
 * 求职者-报告-Entity
 * */
public class ReportEntity implements Serializable {
    /**
     * Fixed so that serialized copies still read back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    private String company_id;      // 企业id
    private String report_day;      // 报告日期
    private String report_from;     // 报告来源
    private String report_id;       // id
    private String report_subject;      // 报告主题
    private String report_url;      // 报告url

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getReport_day() {
        return report_day;
    }

    public void setReport_day(String report_day) {
        this.report_day = report_day;
    }

    public String getReport_from() {
        return report_from;
    }

    public void setReport_from(String report_from) {
        this.report_from = report_from;
    }

    public String getReport_id() {
        return report_id;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    public String getReport_subject() {
        return report_subject;
    }

    public void setReport_subject(String report_subject) {
        this.report_subject = report_subject;
    }

    public String getReport_url() {
        return report_url;
    }

    /**
     * The URL is stored unchecked and may be null or empty, so callers opening it must handle
     * both.
     */
    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }
}
