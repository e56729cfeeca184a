/*
 * Holds a recommended job summary: job and company ids, appointment, salary bounds, location,
 * experience and schooling codes, description and company names. Unlike the other job detail
 * entities, it is neither Serializable nor a MultiItemEntity, so it cannot be placed in a
 * multi-type adapter list as is. Serializing any object that holds a reference to it throws
 * NotSerializableException.
 */
package com.zalvarel.Job365.entity;

public class JobDetailYouLikeEntity {
    private String job_id;
    private String appointment;
    /**
     * salary and max_salary are strings with no parsing and no ordering check.
     */
    private String salary;
    private String max_salary;
    private String area_id;
    private String area_ext;
    private String area_txt;
    /**
     * The int codes read 0 when never set, so a 0 cannot be told apart from a missing value here.
     */
    private int working_life;
    private int record_schooling;
    private String job_desc;
    private String company_id;
    private String companyname;
    /**
     * brief_name and isshow_briefname are both strings; this class does not decide whether
     * brief_name or companyname is shown.
     */
    private String brief_name;
    private String isshow_briefname;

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

    public String getMax_salary() {
        return max_salary;
    }

    public void setMax_salary(String max_salary) {
        this.max_salary = max_salary;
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

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getJob_desc() {
        return job_desc;
    }

    public void setJob_desc(String job_desc) {
        this.job_desc = job_desc;
    }

    public String getArea_txt() {
        return area_txt;
    }

    public void setArea_txt(String area_txt) {
        this.area_txt = area_txt;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getBrief_name() {
        return brief_name;
    }

    public void setBrief_name(String brief_name) {
        this.brief_name = brief_name;
    }

    public String getIsshow_briefname() {
        return isshow_briefname;
    }

    public void setIsshow_briefname(String isshow_briefname) {
        this.isshow_briefname = isshow_briefname;
    }
}
