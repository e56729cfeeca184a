/*
 * Mutable holder for the recommend value of the current channel job tab; setRecommend replaces it,
 * so every holder of the instance sees the change.
 */
package com.zalvarel.Job365.entity;

/**
 * 合浦频道职位tab
 */
public class HePuJobTypeEntity {
    /**
     * 当前tab的recommend值
     */
    private String recommend;

    public HePuJobTypeEntity(String recommend) {
        this.recommend = recommend;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }
}
