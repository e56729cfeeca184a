/*
 * Holds one company row for a multi-type list, together with a nested list of CompanyJobEntity
 * jobs and a separate jobs_count. Its item type lives in a field that starts as the TYPE_ITEM
 * value of CompanyMultiItemEnum and can be reassigned through setItemType, which changes how a
 * multi-type adapter lays the row out. Everything else is plain accessors with no checks.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.CompanyMultiItemEnum;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CompanyEntity implements MultiItemEntity {
    public List<String> getCompany_benefits() {
        return company_benefits;
    }

    public void setCompany_benefits(List<String> company_benefits) {
        this.company_benefits = company_benefits;
    }

    /**
     * company_benefits and companybenefit are two separate lists and companybenefit_ext is a
     * separate String; none is filled from another.
     */
    private List<String> company_benefits;

    public String getSmallTrickId() {
        return smallTrickId;
    }

    public void setSmallTrickId(String smallTrickId) {
        this.smallTrickId = smallTrickId;
    }

    /**
     * smallTrickId and searchKeyWord are stored beside the company data and are only read or
     * written through their accessors.
     */
    private String smallTrickId;
    public String getSearchKeyWord() {
        return searchKeyWord;
    }

    public void setSearchKeyWord(String searchKeyWord) {
        this.searchKeyWord = searchKeyWord;
    }

    private String searchKeyWord;
    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    private String company_id;
    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    private String companyname;
    public String getBrief_name() {
        return brief_name;
    }

    public void setBrief_name(String brief_name) {
        this.brief_name = brief_name;
    }

    private String brief_name;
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

    private String logo_url;
    private String license_state;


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

    private String logo_state;
    private String mode;


    public List<String> getCompanybenefit() {
        return companybenefit;
    }

    public void setCompanybenefit(List<String> companybenefit) {
        this.companybenefit = companybenefit;
    }

    private List<String> companybenefit;


    public String getCompanybenefit_ext() {
        return companybenefit_ext;
    }

    public void setCompanybenefit_ext(String companybenefit_ext) {
        this.companybenefit_ext = companybenefit_ext;
    }

    private String companybenefit_ext;

    public String getCttime() {
        return cttime;
    }

    public void setCttime(String cttime) {
        this.cttime = cttime;
    }

    private String cttime;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    private String address;

    public int getJobs_count() {
        return jobs_count;
    }

    public void setJobs_count(int jobs_count) {
        this.jobs_count = jobs_count;
    }

    /**
     * Not derived from jobs, and setJobs leaves this count unchanged, so the two can disagree: for
     * example, 5 here with a two-element jobs list.
     */
    private int jobs_count;

    /**
     * Returns the stored list by reference; it is null until setJobs is called.
     */
    public List<CompanyJobEntity> getJobs() {
        return jobs;
    }

    public void setJobs(List<CompanyJobEntity> jobs) {
        this.jobs = jobs;
    }

    private List<CompanyJobEntity> jobs;



    /**
     * Set as each instance is built; after a later setItemType call, for example with another
     * CompanyMultiItemEnum value, getItemType returns that new value.
     */
    private int itemType= CompanyMultiItemEnum.TYPE_ITEM.getItemType();

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Returns the field, so the last setItemType value wins.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

}
