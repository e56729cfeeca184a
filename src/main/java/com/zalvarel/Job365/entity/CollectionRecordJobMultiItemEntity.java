/*
 * Carries one job entry for a list that mixes item kinds, and identifies itself to multi-type
 * adapters through an itemType field. That field starts as the TYPE_JOB value of
 * MyCollectionBrowseRecordMultiItemEnum, and its setter can reassign it. The rest are independent
 * fields with plain accessors: Strings, two ints and several String lists. No field is derived
 * from another, none is checked on set, and fields left unset are null, or 0 for the ints.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.MyCollectionBrowseRecordMultiItemEnum;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CollectionRecordJobMultiItemEntity implements MultiItemEntity {

    private String cid;

    private String id;

    private String job_id;

    private String company_id;

    private String appointment;

    private String min_basicsalary;

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this entity; the list is null until setJob_welfare runs.
     */
    public List<String> getJob_welfare() {
        return job_welfare;
    }

    public void setJob_welfare(List<String> job_welfare) {
        this.job_welfare = job_welfare;
    }

    /**
     * An int, so an unset value reads as 0 and cannot be told apart from an explicit 0;
     * CompanyJobEntity keeps a field of the same name as a String.
     */
    public int getWorking_life() {
        return working_life;
    }

    public void setWorking_life(int working_life) {
        this.working_life = working_life;
    }

    /**
     * Follows the same int rule as working_life: the value is 0 both when unset and when set to 0.
     */
    public int getRecord_schooling() {
        return record_schooling;
    }

    public void setRecord_schooling(int record_schooling) {
        this.record_schooling = record_schooling;
    }

    /**
     * Evaluated as each instance is constructed, so a new entity reports TYPE_JOB until
     * setItemType replaces it, and an adapter then lays it out under the new value.
     */
    private int itemType=MyCollectionBrowseRecordMultiItemEnum.TYPE_JOB.getItemType();

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }




    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public String getMin_basicsalary() {
        return min_basicsalary;
    }

    public void setMin_basicsalary(String min_basicsalary) {
        this.min_basicsalary = min_basicsalary;
    }

    /**
     * Only stored; nothing here compares it with min_basicsalary, so a maximum below the minimum
     * is kept as given.
     */
    public String getMax_basicsalary() {
        return max_basicsalary;
    }

    public void setMax_basicsalary(String max_basicsalary) {
        this.max_basicsalary = max_basicsalary;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_ext() {
        return area_ext;
    }

    public void setArea_ext(String area_ext) {
        this.area_ext = area_ext;
    }


    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    private String max_basicsalary;

    private String area_id;

    private String area_ext;

    private int working_life;

    private int record_schooling;

    private String age;


    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * mode is a free String, and no set of allowed values is enforced here.
     */
    private String mode;

    public String getMan_num() {
        return man_num;
    }

    public void setMan_num(String man_num) {
        this.man_num = man_num;
    }

    /**
     * man_num is held as text, so numeric use needs parsing by the caller, which fails on
     * non-numeric input.
     */
    private String man_num;

    /**
     * salaryinfo and max_salary form a second salary pair beside min_basicsalary and
     * max_basicsalary, and the two pairs are not kept in step.
     */
    public String getSalaryinfo() {
        return salaryinfo;
    }

    public void setSalaryinfo(String salaryinfo) {
        this.salaryinfo = salaryinfo;
    }

    public String getMax_salary() {
        return max_salary;
    }

    public void setMax_salary(String max_salary) {
        this.max_salary = max_salary;
    }

    private String salaryinfo;

    private String max_salary;

    public String getIsproworked() {
        return isproworked;
    }

    public void setIsproworked(String isproworked) {
        this.isproworked = isproworked;
    }



    private String isproworked;

    /**
     * A list, with welfare_ext kept separately as a single String; neither is built from the
     * other.
     */
    private List<String> job_welfare;

    private String welfare_ext;

    public String getWelfare_ext() {
        return welfare_ext;
    }

    public void setWelfare_ext(String welfare_ext) {
        this.welfare_ext = welfare_ext;
    }

    public String getCttime() {
        return cttime;
    }

    public void setCttime(String cttime) {
        this.cttime = cttime;
    }

    private String cttime;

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

    private String isshow_briefname;

    public String getEnterpriseclass_id() {
        return enterpriseclass_id;
    }

    public void setEnterpriseclass_id(String enterpriseclass_id) {
        this.enterpriseclass_id = enterpriseclass_id;
    }

    public String getLicense_state() {
        return license_state;
    }

    public void setLicense_state(String license_state) {
        this.license_state = license_state;
    }

    public List<String> getCompanybenefit() {
        return companybenefit;
    }

    public void setCompanybenefit(List<String> companybenefit) {
        this.companybenefit = companybenefit;
    }


    private String enterpriseclass_id;

    private String license_state;

    /**
     * companybenefit, companybenefit_ext and company_welfare are three unrelated fields, so
     * setting one leaves the others unchanged.
     */
    private List<String> companybenefit;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCompanybenefit_ext() {
        return companybenefit_ext;
    }

    public void setCompanybenefit_ext(String companybenefit_ext) {
        this.companybenefit_ext = companybenefit_ext;
    }

    private String uid;

    private String companybenefit_ext;


    /**
     * Stored as a String, so callers test its text rather than a boolean.
     */
    public String getIsshow_briefname() {
        return isshow_briefname;
    }

    public void setIsshow_briefname(String isshow_briefname) {
        this.isshow_briefname = isshow_briefname;
    }

    public String getAge_defined() {
        return age_defined;
    }

    public void setAge_defined(String age_defined) {
        this.age_defined = age_defined;
    }

    /**
     * age_defined is separate from age, and neither setter touches the other.
     */
    private String age_defined;

    public String getJob_style() {
        return job_style;
    }

    public void setJob_style(String job_style) {
        this.job_style = job_style;
    }

    public String getArea_text() {
        return area_text;
    }

    public void setArea_text(String area_text) {
        this.area_text = area_text;
    }

    private String job_style;

    private String area_text;

    /**
     * Null until set, and returned by reference like the other lists.
     */
    public List<String> getCompany_welfare() {
        return company_welfare;
    }

    public void setCompany_welfare(List<String> company_welfare) {
        this.company_welfare = company_welfare;
    }

    private List<String> company_welfare;


}
