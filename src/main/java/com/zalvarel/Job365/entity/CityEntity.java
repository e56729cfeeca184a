/*
 * Read-only city with a code and a name, both exposed only through getters.
 */
package com.zalvarel.Job365.entity;

/**
 * 城市
 */
public class CityEntity {
    /**
     * 城市编码
     */
    private String code;
    /**
     * 城市名称
     */
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
