/*
 * Top-level news category: a name plus its subcategory list, returned as stored and null if none
 * was set.
 */
package com.zalvarel.Job365.entity;

import java.util.List;

/**
 * 资讯分类
 */
public class InformationTabEntity {
    /**
     * 分类名称
     */
    private String name;
    /**
     * 子分类
     */
    private List<InformationChildTabEntity> subs;

    public String getName() {
        return name;
    }

    public List<InformationChildTabEntity> getSubs() {
        return subs;
    }
}
