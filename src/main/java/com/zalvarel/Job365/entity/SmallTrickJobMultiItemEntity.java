/*
 * One job row inside a 小抓 group list. The job fields are read-only, while the owning group ID and
 * the item type are set afterwards. itemType starts as the middle-job type from
 * SmallTrickGroupMultiItemEnum and callers may change it, so one class can fill several row
 * positions.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalvarel.Job365.enums.SmallTrickGroupMultiItemEnum;

/**
 * 小抓职位
 */
public class SmallTrickJobMultiItemEntity implements MultiItemEntity {
    /**
     * 职位ID
     */
    private String job_id;
    /**
     * 职位名称
     */
    private String job_name;
    /**
     * 薪资
     */
    private String job_salary;
    /**
     * 2-热招 1-急招
     */
    private String job_mode;
    /**
     * 企业名称
     */
    private String company_name;
    /**
     * 所属小抓ID
     */
    private String smallTrickId;
    /**
     * 类型 SmallTrickGroupMultiItemEnum
     */
    private int itemType = SmallTrickGroupMultiItemEnum.TYPE_MIDDLE_JOB.getItemType();

    public String getJob_id() {
        return job_id;
    }

    public String getJob_name() {
        return job_name;
    }

    public String getJob_salary() {
        return job_salary;
    }

    public String getJob_mode() {
        return job_mode;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getSmallTrickId() {
        return smallTrickId;
    }

    /**
     * Not part of the job data itself; set it from the owning group's ID.
     */
    public void setSmallTrickId(String smallTrickId) {
        this.smallTrickId = smallTrickId;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Replaces the default middle-job type; getItemType then returns the new value.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
