/*
 * Holds the job fields for a park channel header: identifiers, title, area, experience and
 * education codes, head count and salary. It repeats part of JobMultiItemEntity's fields, but
 * working_life and record_schooling are Strings here and ints there, so moving values between the
 * two needs conversion. It does not implement MultiItemEntity, so it has no item type.
 */
package com.zalvarel.Job365.entity;

/**
 * 园区职位头
 */
public class ParkChannelJobEntity {
    /**
     * 职位ID
     */
    private String job_id;
    /**
     * 企业ID
     */
    private String company_id;
    /**
     * 职位名称
     */
    private String appointment;
    /**
     * 区域ID
     */
    private String area_id;
    /**
     * 区域EXT
     */
    private String area_ext;
    /**
     * 工作年限要求 0：不限，1：应届生，2：1年及以上，3：3年及以上，4：5年及以上，5：10年及以上
     */
    private String working_life;
    /**
     * 最低学历要求 1：不限，2：大专，3：本科 ，4：硕士，5，博士
     */
    private String record_schooling;
    /**
     * 招聘人数
     */
    private String man_num;
    /**
     * 月薪范围EXT
     */
    private String salary;
    /**
     * 最高月薪
     */
    private String max_salary;

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_ext() {
        return area_ext;
    }

    public void setArea_ext(String area_ext) {
        this.area_ext = area_ext;
    }

    /**
     * working_life is a text code, so an unset value is null rather than 0; read it with equals,
     * for example "0".equals(getWorking_life()) for the no-limit code.
     */
    public String getWorking_life() {
        return working_life;
    }

    public void setWorking_life(String working_life) {
        this.working_life = working_life;
    }

    public String getRecord_schooling() {
        return record_schooling;
    }

    public void setRecord_schooling(String record_schooling) {
        this.record_schooling = record_schooling;
    }

    public String getMan_num() {
        return man_num;
    }

    public void setMan_num(String man_num) {
        this.man_num = man_num;
    }

    /**
     * salary and max_salary are separate Strings; nothing here derives one from the other.
     */
    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getMax_salary() {
        return max_salary;
    }

    public void setMax_salary(String max_salary) {
        this.max_salary = max_salary;
    }
}
