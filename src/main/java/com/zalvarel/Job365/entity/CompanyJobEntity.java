/*
 * Holds one job's fields as plain String properties with getters and setters and no logic;
 * CompanyEntity keeps instances of this class in its jobs list.
 */
package com.zalvarel.Job365.entity;

public class CompanyJobEntity {
    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    private String job_id;
    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    private String company_id;
    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    private String appointment;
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

    private String area_id;
    private String area_ext;
    /**
     * working_life and record_schooling are Strings here but ints in
     * CollectionRecordJobMultiItemEntity and CompanyDetailHotTrickEntity, so copying between them
     * needs parsing, which fails on non-numeric text.
     */
    private String working_life;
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

    private String record_schooling;
    /**
     * man_num is text too, and nothing checks that it is a number.
     */
    private String man_num;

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

    /**
     * salary and max_salary are stored as given, with no numeric check or ordering enforced
     * between them, so a maximum below salary is kept.
     */
    private String salary;
    private String max_salary;
}
