/*
 * Holds a short summary of another job for a list inside a job detail: id, company id,
 * appointment, salary bounds, location, experience and schooling codes, headcount, mode and team
 * id. It is Serializable, so it can travel inside the jobs list of JobDetailJobMultiItemEntity. As
 * a MultiItemEntity it always reports TYPE_SIMILAR, so an adapter gives it that layout.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.JobDetailMultiItemEnum;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * description： 同公司其他职位的实体类
 */
public class JobDetailOtherJobMultiItemEntity implements MultiItemEntity, Serializable {
    private static final long serialVersionUID = 1L;
    private String job_id;
    private String company_id;
    private String appointment;
    /**
     * salary and max_salary are strings; no parsing takes place here, and nothing checks that one
     * does not exceed the other.
     */
    private String salary;
    private String max_salary;
    private String area_id;
    private String area_ext;
    private String area_txt;
    /**
     * working_life and record_schooling are int codes that read 0 when never set. Unlike the job
     * detail entity, there are no matching text fields here, so callers must turn the codes into
     * text themselves.
     */
    private int working_life;
    private int record_schooling;
    private String man_num;
    private String job_mode;
    private String team_id;//职位团id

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

    public String getJob_mode() {
        return job_mode;
    }

    public void setJob_mode(String job_mode) {
        this.job_mode = job_mode;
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

    public int getWorking_life() {
        return working_life;
    }

    public void setWorking_life(int working_life) {
        this.working_life = working_life;
    }

    public int getRecord_schooling() {
        return record_schooling;
    }

    public void setRecord_schooling(int record_schooling) {
        this.record_schooling = record_schooling;
    }

    public String getMan_num() {
        return man_num;
    }

    public void setMan_num(String man_num) {
        this.man_num = man_num;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getArea_txt() {
        return area_txt;
    }

    public void setArea_txt(String area_txt) {
        this.area_txt = area_txt;
    }

    /**
     * Returns a fixed type from JobDetailMultiItemEnum and has no setter, so every instance uses
     * the same layout. JobDetailJobMultiItemEntity differs, since its type can be changed.
     */
    @Override
    public int getItemType() {
        return JobDetailMultiItemEnum.TYPE_SIMILAR.getItemType();
    }
}
