/*
 * A mutable row model for the park channel list. Its itemType is returned from getItemType, which
 * the multi-type adapter of the BaseRecyclerViewAdapterHelper library uses to pick a layout for
 * the row. The other fields hold a banner image URL, a company card (id, names, logo, review
 * states, service mode, benefits, address) and that company's jobs. Which fields matter depends on
 * the type given. The two-argument constructor fills only the banner URL, and every other field
 * stays null or zero until its setter runs.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 园区频道
 */
public class ParkChannelMultiItemEntity implements MultiItemEntity {

    /**
     * Creates a row of the given type with all data fields unset. Callers then fill only the
     * fields that type displays.
     */
    public ParkChannelMultiItemEntity(int itemType) {
        this.itemType = itemType;
    }

    public ParkChannelMultiItemEntity(int itemType, String headerimg_url) {
        this.itemType = itemType;
        this.headerimg_url = headerimg_url;
    }

    /**
     * getItemType returns whatever was set last, so changing the type on an item already held by
     * an adapter changes how that item maps to a layout.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    private int itemType;
    private String headerimg_url;   // 园区banner地址
    /**公司id
     * */
    private String company_id;
    private String companyname;         // 公司名称
    private String brief_name;          // 公司名称简称
    private String logo_url;            // 公司LOGO地址
    /**
     * The review codes are stored as Strings, so they must be matched as text (for example
     * "6".equals(license_state)); an unset state is null and matches no code.
     */
    private String license_state;       // 公司信息认证状态(0未审核、5审核中、6审核通过、9审核未通过)
    private String logo_state;          // 公司logo认证状态(0未审核、5审核中、6审核通过、9审核未通过)
    /**
     * The service mode is also text, so "1" and 1 are not interchangeable when compared.
     */
    private String mode;               // 服务类型(1可以下载简历 2不可以下载简历 3未购买)
    /**
     * The getter hands back the stored list itself, so edits to the returned list change this
     * entity; it is null if never set.
     */
    private List<String> companybenefit;  // 公司福利
    private String companybenefit_ext;  // 其它(待扩展公司福利)
    private String cttime;              // 企业reset_refresh_time时间
    private String address;     // 园区地址
    /**
     * jobs_count is set on its own and is not derived from the jobs list, so it can differ from
     * jobs.size().
     */
    private int jobs_count; // 园区职位个数

    public String getHeaderimg_url() {
        return headerimg_url;
    }

    public void setHeaderimg_url(String headerimg_url) {
        this.headerimg_url = headerimg_url;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getBrief_name() {
        return brief_name;
    }

    public void setBrief_name(String brief_name) {
        this.brief_name = brief_name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getLicense_state() {
        return license_state;
    }

    public void setLicense_state(String license_state) {
        this.license_state = license_state;
    }

    public String getLogo_state() {
        return logo_state;
    }

    public void setLogo_state(String logo_state) {
        this.logo_state = logo_state;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public List<String> getCompanybenefit() {
        return companybenefit;
    }

    public void setCompanybenefit(List<String> companybenefit) {
        this.companybenefit = companybenefit;
    }

    public String getCompanybenefit_ext() {
        return companybenefit_ext;
    }

    public void setCompanybenefit_ext(String companybenefit_ext) {
        this.companybenefit_ext = companybenefit_ext;
    }

    public String getCttime() {
        return cttime;
    }

    public void setCttime(String cttime) {
        this.cttime = cttime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getJobs_count() {
        return jobs_count;
    }

    public void setJobs_count(int jobs_count) {
        this.jobs_count = jobs_count;
    }

    /**
     * Stays null until setJobs is called, so readers must check for null before iterating.
     */
    private List<ParkChannelJobEntity> jobs;

    public List<ParkChannelJobEntity> getJobs() {
        return jobs;
    }

    public void setJobs(List<ParkChannelJobEntity> jobs) {
        this.jobs = jobs;
    }
}
