/*
 * Groups filter tab names, filter options and a list of JobFilterMultiItemEntity items; only that
 * last list starts non-null.
 */
package com.zalvarel.Job365.entity;

import java.util.ArrayList;
import java.util.List;

public class CompanyFiltersEntity {

    private List<FiltersNameTabEntity> filtersname;
    private CompanyFiltersOptionsEntity options;

    /**
     * Starts as an empty ArrayList, so callers can add without a null check unless the setter
     * later stores null; filtersname and options stay null until set.
     */
    private List<JobFilterMultiItemEntity> seniorFilterMultiItemEntityList=new ArrayList<>();

    public List<FiltersNameTabEntity> getFiltersname() {
        return filtersname;
    }

    public void setFiltersname(List<FiltersNameTabEntity> filtersname) {
        this.filtersname = filtersname;
    }

    public CompanyFiltersOptionsEntity getOptions() {
        return options;
    }

    public void setOptions(CompanyFiltersOptionsEntity options) {
        this.options = options;
    }

    public List<JobFilterMultiItemEntity> getSeniorFilterMultiItemEntityList() {
        return seniorFilterMultiItemEntityList;
    }

    public void setSeniorFilterMultiItemEntityList(List<JobFilterMultiItemEntity> seniorFilterMultiItemEntityList) {
        this.seniorFilterMultiItemEntityList = seniorFilterMultiItemEntityList;
    }
}
