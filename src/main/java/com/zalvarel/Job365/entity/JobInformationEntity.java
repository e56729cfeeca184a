/*
 * A job name and salary pair, both plain strings, held in the shop hiring card's job list.
 */
package com.zalvarel.Job365.entity;

/**
 * 店里招人的职位
 */
public class JobInformationEntity {
    /**
     * 职位名称
     */
    private String name;
    /**
     * 薪资
     */
    private String salary;

    public String getName() {
        return name;
    }

    public String getSalary() {
        return salary;
    }
}
