/*
 * A province with its code, its name and the nested list of its cities, returned as stored and
 * null when absent.
 */
package com.zalvarel.Job365.entity;

import java.util.List;

/**
 * 省份
 */
public class ProvinceEntity {
    /**
     * 省份编码
     */
    private String code;
    /**
     * 省份名称
     */
    private String name;
    /**
     * 城市列表
     */
    private List<CityEntity> citys;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<CityEntity> getCitys() {
        return citys;
    }
}
