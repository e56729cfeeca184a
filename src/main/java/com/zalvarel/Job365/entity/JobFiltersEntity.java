/*
 * Holds the job filter menu: the tab titles, the nested option data and four flat lists of filter
 * entries. Only plain accessors sit on top, and nothing here copies the nested options into the
 * flat lists, so each list stays exactly as it was last set.
 */
package com.zalvarel.Job365.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位筛选菜单
 */
public class JobFiltersEntity {
    /**
     * 筛选项标题
     */
    private List<FiltersNameTabEntity> filtersname;
    /**
     * 筛选项内容
     */
    private JobFiltersOptionsEntity options;

    /**
     * The four list fields start as empty ArrayLists, so their getters return a list that can be
     * added to until a setter replaces it, possibly with null.
     */
    private List<JobClassEntity> jobClassEntityList = new ArrayList<>();

    private List<JobFilterMultiItemEntity> salaryBenefitsList = new ArrayList<>();

    private List<JobFilterMultiItemEntity> filterList = new ArrayList<>();

    private List<JobFilterMultiItemEntity> areaList = new ArrayList<>();

    /**
     * filtersname and options have no initializer, so they read null until set, unlike the list
     * fields.
     */
    public List<FiltersNameTabEntity> getFiltersname() {
        return filtersname;
    }

    public List<JobFilterMultiItemEntity> getAreaList() {
        return areaList;
    }

    /**
     * The setters store the caller's list itself, not a copy, so later changes through either
     * reference are seen by both.
     */
    public void setAreaList(List<JobFilterMultiItemEntity> areaList) {
        this.areaList = areaList;
    }

    public void setFiltersname(List<FiltersNameTabEntity> filtersname) {
        this.filtersname = filtersname;
    }

    public JobFiltersOptionsEntity getOptions() {
        return options;
    }

    public void setOptions(JobFiltersOptionsEntity options) {
        this.options = options;
    }

    public List<JobClassEntity> getJobClassEntityList() {
        return jobClassEntityList;
    }

    public void setJobClassEntityList(List<JobClassEntity> jobClassEntityList) {
        this.jobClassEntityList = jobClassEntityList;
    }

    public List<JobFilterMultiItemEntity> getSalaryBenefitsList() {
        return salaryBenefitsList;
    }

    public void setSalaryBenefitsList(List<JobFilterMultiItemEntity> salaryBenefitsList) {
        this.salaryBenefitsList = salaryBenefitsList;
    }

    public List<JobFilterMultiItemEntity> getFilterList() {
        return filterList;
    }

    public void setFilterList(List<JobFilterMultiItemEntity> filterList) {
        this.filterList = filterList;
    }
}
