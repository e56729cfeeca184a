/*
 * Pairs a search keyword with its result rows so both can travel together as one Serializable
 * object. Serializing succeeds only when the list object and each element in it are themselves
 * Serializable.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 按bean方式传递搜索关键字及搜索结果
 */
public class SearchSerializable implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Keeps the given list reference without copying it, so later changes to that list show up
     * here.
     */
    public SearchSerializable(String keyword, List<MultiItemEntity> list) {
        this.keyword = keyword;
        this.list = list;
    }

    public List<MultiItemEntity> getList() {
        return list;
    }

    public void setList(List<MultiItemEntity> list) {
        this.list = list;
    }

    // 搜索结果
    private List<MultiItemEntity> list;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private String keyword;
}
