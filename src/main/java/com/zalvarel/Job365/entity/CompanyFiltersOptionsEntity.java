/*
 * Read-only set of company filter options: sort choices and industries as string maps, districts
 * as a tree of DistrictEntity and further groups as FilterFatherMapEntity. Each getter returns the
 * held collection itself, not a copy.
 */
package com.zalvarel.Job365.entity;

import java.util.List;
import java.util.Map;

/**
 * 企业筛选项
 */
public class CompanyFiltersOptionsEntity {
    /**
     * 排序
     */
    private Map<String, String> recommend;
    /**
     * 区域
     */
    private List<DistrictEntity> district;
    /**
     * 行业
     */
    private Map<String, String> industry;
    /**
     * 更多筛选
     */
    private List<FilterFatherMapEntity> filter;

    public Map<String, String> getRecommend() {
        return recommend;
    }

    public List<DistrictEntity> getDistrict() {
        return district;
    }

    public Map<String, String> getIndustry() {
        return industry;
    }

    public List<FilterFatherMapEntity> getFilter() {
        return filter;
    }
}
