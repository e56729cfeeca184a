/*
 * Holds the information tied to one instant-messaging chat: record and job ids, an account id,
 * appointment and modify-time values, company names, state flags, contact phones and several extra
 * strings. It is Serializable with a fixed version id, so it can be passed whole between
 * components that use Java serialization. Every value except contactphone is a String, so flags
 * and times arrive as text and are compared or parsed by the code that reads them. Nothing here
 * validates or converts any value.
 */
package com.zalvarel.Job365.entity;

import java.io.Serializable;
import java.util.List;

public class IMChatInfoEntity implements Serializable {
    /**
     * Fixed at 1, so compatible changes to the fields do not break deserializing older forms.
     */
    private static final long serialVersionUID = 1L;
    private String rid;
    private String job_id;
    private String appointment;
    private String accid;
    /**
     * The time is kept as a string, and no format is enforced.
     */
    private String modify_time;

    private String brief_name;
    private String companyname;

    private String state;//状态
    /**
     * Flag held as text, so any test on it is a string comparison.
     */
    private String is_valid_company_user;
    private String session_expired;//是否会话过期
    /**
     * Nested list in which each inner list is one group of phone strings; whether an inner list
     * can be empty or null depends on whoever sets it.
     */
    private List<List<String>> contactphone;
    private String extract;
    private String urid;
    private String resume_channel;
    /**
     * Text only; it stays null until setPrivacy_tips runs.
     */
    private String privacy_tips;

    public String getPrivacy_tips() {
        return privacy_tips;
    }

    public void setPrivacy_tips(String privacy_tips) {
        this.privacy_tips = privacy_tips;
    }

    public List<List<String>> getContactphone() {
        return contactphone;
    }

    public void setContactphone(List<List<String>> contactphone) {
        this.contactphone = contactphone;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIs_valid_company_user() {
        return is_valid_company_user;
    }

    public void setIs_valid_company_user(String is_valid_company_user) {
        this.is_valid_company_user = is_valid_company_user;
    }

    public String getSession_expired() {
        return session_expired;
    }

    public void setSession_expired(String session_expired) {
        this.session_expired = session_expired;
    }

    public String getExtract() {
        return extract;
    }

    public void setExtract(String extract) {
        this.extract = extract;
    }

    public String getUrid() {
        return urid;
    }

    public void setUrid(String urid) {
        this.urid = urid;
    }

    public String getResume_channel() {
        return resume_channel;
    }

    public void setResume_channel(String resume_channel) {
        this.resume_channel = resume_channel;
    }

    public String getModify_time() {
        return modify_time;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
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

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }
}
