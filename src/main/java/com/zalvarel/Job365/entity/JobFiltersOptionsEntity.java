/*
 * Carries the raw filter options: a recommend map from String to String, lists of salary and
 * general filter groups, and a single area group. Every field starts null and is only stored and
 * returned through its accessors.
 */
package com.zalvarel.Job365.entity;

import java.util.List;
import java.util.Map;

/**
 * 筛选项实体内容
 */
public class JobFiltersOptionsEntity {
    /**
     * 推荐筛选项
     */
    private Map<String, String> recommend;
    /**
     * 薪资要求
     */
    private List<FilterFatherMapEntity> salary_benefits;
    /**
     * 筛选
     */
    private List<FilterFatherMapEntity> filter;
    /**
     * 工作地区筛选
     */
    private FilterFatherMapEntity area;

    /**
     * area is one group, unlike the list-valued salary_benefits and filter, so it is read directly
     * rather than iterated.
     */
    public FilterFatherMapEntity getArea() {
        return area;
    }

    public void setArea(FilterFatherMapEntity area) {
        this.area = area;
    }

    public Map<String, String> getRecommend() {
        return recommend;
    }

    public void setRecommend(Map<String, String> recommend) {
        this.recommend = recommend;
    }

    public List<FilterFatherMapEntity> getSalary_benefits() {
        return salary_benefits;
    }

    public void setSalary_benefits(List<FilterFatherMapEntity> salary_benefits) {
        this.salary_benefits = salary_benefits;
    }

    public List<FilterFatherMapEntity> getFilter() {
        return filter;
    }

    public void setFilter(List<FilterFatherMapEntity> filter) {
        this.filter = filter;
    }
}
