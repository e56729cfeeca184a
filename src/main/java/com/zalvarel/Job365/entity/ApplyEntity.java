/*
 * Holds one record of ten String fields, each with a plain getter and setter and no logic. Every
 * value stays null until its setter is called, and any conversion or validation is up to the
 * caller.
 */
package com.zalvarel.Job365.entity;

public class ApplyEntity {

    private String urid;

    private String job_id;

    private String status;

    private String appointment;

    private String show_companyname;

    private String brief_name;

    private String companyname;

    /**
     * status_text sits alongside status with no link between them here, so setting one never
     * updates the other.
     */
    private String status_text;

    /**
     * Kept as a String rather than a boolean, so callers compare text values instead of testing a
     * flag.
     */
    private String is_apply_changed;

    public String getRetract_expired() {
        return retract_expired;
    }

    public void setRetract_expired(String retract_expired) {
        this.retract_expired = retract_expired;
    }

    /**
     * Declared after its accessors; field order has no effect in Java, so this behaves like the
     * other fields.
     */
    private String retract_expired;

    public String getIs_apply_changed() {
        return is_apply_changed;
    }

    public void setIs_apply_changed(String is_apply_changed) {
        this.is_apply_changed = is_apply_changed;
    }

    public String getUrid() {
        return urid;
    }

    public void setUrid(String urid) {
        this.urid = urid;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public String getShow_companyname() {
        return show_companyname;
    }

    public void setShow_companyname(String show_companyname) {
        this.show_companyname = show_companyname;
    }

    public String getBrief_name() {
        return brief_name;
    }

    public void setBrief_name(String brief_name) {
        this.brief_name = brief_name;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }
}
