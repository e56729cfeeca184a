/*
 * Plain bean for the job part of a card message, read and written by fastjson inside
 * IMCardDataAttachment. fastjson names properties from the getter and setter names, so getJob_id
 * and setJob_id map to the JSON key "job_id". Renaming an accessor changes the key it reads and
 * writes. Every field is a String, including the salary figures, so no number parsing happens here
 * and a missing key simply leaves null.
 */
package com.zalvarel.Job365.im.uikit.custom;

import java.io.Serializable;

public class IMJobInfoEntity implements Serializable {

    /**
     * A fixed serialization version, so Java deserialization still accepts instances written
     * before compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String job_id;
    private String appointment;
    private String salary;
    private String area_txt;
    private String working_life_text;
    private String min_basicsalary;
    private String record_schooling_txt;
    private String man_num_txt;
    private String job_style_txt;

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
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

    public String getArea_txt() {
        return area_txt;
    }

    public void setArea_txt(String area_txt) {
        this.area_txt = area_txt;
    }

    public String getWorking_life_text() {
        return working_life_text;
    }

    public void setWorking_life_text(String working_life_text) {
        this.working_life_text = working_life_text;
    }

    public String getMin_basicsalary() {
        return min_basicsalary;
    }

    public void setMin_basicsalary(String min_basicsalary) {
        this.min_basicsalary = min_basicsalary;
    }

    public String getRecord_schooling_txt() {
        return record_schooling_txt;
    }

    public void setRecord_schooling_txt(String record_schooling_txt) {
        this.record_schooling_txt = record_schooling_txt;
    }

    public String getMan_num_txt() {
        return man_num_txt;
    }

    public void setMan_num_txt(String man_num_txt) {
        this.man_num_txt = man_num_txt;
    }

    public String getJob_style_txt() {
        return job_style_txt;
    }

    public void setJob_style_txt(String job_style_txt) {
        this.job_style_txt = job_style_txt;
    }
}
