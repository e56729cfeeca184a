/*
 * Read-only record of one interview invitation: id, status code and its display text, job and
 * company details, time, address, contact and notes, all held as strings.
 */
package com.zalvarel.Job365.entity;

/**
 * 面试邀约
 */
public class InterviewInvitationEntity {
    /**
     * 面试邀约ID
     */
    private String mid;
    /**
     * 状态 0-未阅 1-待处理 2-已接受 3-已谢绝 4-已过期
     */
    private String state;
    /**
     * 状态文字描述
     */
    private String meet_state_text;
    /**
     * 职位ID
     */
    private String job_id;
    /**
     * 职位名称
     */
    private String appointment;
    /**
     * 企业名称
     */
    private String companyname;
    /**
     * 企业简称
     */
    private String brief_name;
    /**
     * 面试时间
     */
    private String meet_time;
    /**
     * 面试地址
     */
    private String meet_address;
    /**
     * 联系人
     */
    private String linker;
    /**
     * 联系电话
     */
    private String linkphone;
    /**
     * 面试说明
     */
    private String meet_text;

    public String getMid() {
        return mid;
    }

    /**
     * Status is a string code from 0 to 4, so compare it with strings such as "2", not ints; the
     * matching wording comes ready-made from getMeet_state_text.
     */
    public String getState() {
        return state;
    }

    public String getMeet_state_text() {
        return meet_state_text;
    }

    public String getJob_id() {
        return job_id;
    }

    public String getAppointment() {
        return appointment;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getBrief_name() {
        return brief_name;
    }

    public String getMeet_time() {
        return meet_time;
    }

    public String getMeet_address() {
        return meet_address;
    }

    public String getLinker() {
        return linker;
    }

    /**
     * Contact phone is kept as a string, so leading zeros and separators are preserved as
     * received.
     */
    public String getLinkphone() {
        return linkphone;
    }

    public String getMeet_text() {
        return meet_text;
    }
}
