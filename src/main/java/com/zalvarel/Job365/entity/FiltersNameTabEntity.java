/*
 * Read-only filter bar tab holding its label and a tab type string such as recommend, class or
 * district.
 */
package com.zalvarel.Job365.entity;

/**
 * 筛选栏tab
 */
public class FiltersNameTabEntity {
    /**
     * 名称
     */
    private String name;
    /**
     * tab类型 recommend/class/salary_benefits/filter/area/district/industry
     */
    private String tab;

    public String getName() {
        return name;
    }

    public String getTab() {
        return tab;
    }
}
