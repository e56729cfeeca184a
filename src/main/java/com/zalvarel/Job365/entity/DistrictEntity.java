/*
 * Area node that can nest: subs holds the lower-level areas, so districts form a tree. value is
 * what goes into the districts request parameter. select is the only field that can change after
 * construction.
 */
package com.zalvarel.Job365.entity;

import java.util.List;

/**
 * 区域
 */
public class DistrictEntity {
    /**
     * 名称
     */
    private String name;
    /**
     * 区域值（请求参数districts）
     */
    private String value;
    /**
     * 下级区域
     */
    private List<DistrictEntity> subs;
    /**
     * 是否选中
     */
    private boolean select;

    public DistrictEntity(String name, String value, List<DistrictEntity> subs, boolean select) {
        this.name = name;
        this.value = value;
        this.subs = subs;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public List<DistrictEntity> getSubs() {
        return subs;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
