/*
 * Holds one job row for a multi-type list. As a MultiItemEntity it always reports the TYPE_ITEM
 * value of HotTrickMultiItemEnum, and as a Serializable it can be written whole by Java
 * serialization. The other members are independent String and int fields with plain accessors and
 * no checks.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.HotTrickMultiItemEnum;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CompanyDetailHotTrickEntity implements MultiItemEntity, Serializable {
    /**
     * Held at 1 so added fields do not make earlier serialized forms unreadable; such fields come
     * back as null or 0.
     */
    private static final long serialVersionUID = 1L;

    public String getCttime() {
        return cttime;
    }

    public void setCttime(String cttime) {
        this.cttime = cttime;
    }

    private String cttime;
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

    /**
     * salary and max_salary are Strings stored as given; nothing checks that they are numbers or
     * that one is not above the other.
     */
    public String getSalary() {
        return salary;
    }

    public String getJob_style() {
        return job_style;
    }

    public void setJob_style(String job_style) {
        this.job_style = job_style;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    private String salary;

    public String getMax_salary() {
        return max_salary;
    }

    public void setMax_salary(String max_salary) {
        this.max_salary = max_salary;
    }

    /**
     * job_mode is separate from job_style, and each setter changes only its own field.
     */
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

    /**
     * team_id, working_life and record_schooling are ints and read 0 when never set.
     */
    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    private String max_salary;
    private String job_mode;
    private String area_id;
    private String area_ext;
    private int working_life;
    private int record_schooling;
    private String man_num;

    /**
     * area_txt sits beside area_id and area_ext without being derived from them.
     */
    public String getArea_txt() {
        return area_txt;
    }

    public void setArea_txt(String area_txt) {
        this.area_txt = area_txt;
    }

    private int team_id;

    private String area_txt;

    private String job_style;



    /**
     * Computed on each call with no field or setter, so every instance has the same type whatever
     * its data.
     */
    @Override
    public int getItemType() {
        return HotTrickMultiItemEnum.TYPE_ITEM.getItemType();
    }


}
