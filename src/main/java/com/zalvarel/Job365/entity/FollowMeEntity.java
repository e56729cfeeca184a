/*
 * Holds one record that ties a company and a job to its ids, a type, a read flag, a time, a
 * display company name, a mode with its text and a job summary. Every value is a String except the
 * benefits list, so counts and times must be parsed by whoever uses them. Nothing here converts or
 * checks any value.
 */
package com.zalvarel.Job365.entity;

import java.util.ArrayList;
import java.util.List;

public class FollowMeEntity{
    private String id;
    private String rid;
    private String company_id;
    private String job_id;
    private String type;//信息的类型
    /**
     * Read flag held as a String, so any check on it is a text comparison, not a boolean test.
     */
    private String jobseeker_ifread;
    private String ctime;
    private String show_companyname;
    /**
     * mode and mode_text are set separately, and neither setter updates the other.
     */
    private String mode;
    private String mode_text;
    /**
     * Stored as text, so a value such as "3" must be parsed before any arithmetic, and a null or
     * non-numeric value would fail that parse.
     */
    private String job_count;
    private String job_names;
    /**
     * Starts as an empty list, so getCompany_benefits returns a usable list unless
     * setCompany_benefits is given null.
     */
    private List<String> company_benefits=new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJobseeker_ifread() {
        return jobseeker_ifread;
    }

    public void setJobseeker_ifread(String jobseeker_ifread) {
        this.jobseeker_ifread = jobseeker_ifread;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getShow_companyname() {
        return show_companyname;
    }

    public void setShow_companyname(String show_companyname) {
        this.show_companyname = show_companyname;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMode_text() {
        return mode_text;
    }

    public void setMode_text(String mode_text) {
        this.mode_text = mode_text;
    }

    public String getJob_count() {
        return job_count;
    }

    public void setJob_count(String job_count) {
        this.job_count = job_count;
    }

    public String getJob_names() {
        return job_names;
    }

    public void setJob_names(String job_names) {
        this.job_names = job_names;
    }

    public List<String> getCompany_benefits() {
        return company_benefits;
    }

    public void setCompany_benefits(List<String> company_benefits) {
        this.company_benefits = company_benefits;
    }
}
