/*
 * Holds an order taker's profile state: a resume creation URL, id, name, modification-time text,
 * avatar, browse count, the order status and the resume audit status each with a display text, and
 * the audit rejection remark. It is a plain holder with no logic and is not Serializable; every
 * field starts null.
 */
package com.zalvarel.Job365.entity;

/**
 * 个人信息
 */
public class OrderUserInfoEntity {

    /**
     * 简历创建地址
     */
    private String create_resume_url;

    /**
     * create_resume_url and its accessors sit above the other fields but behave the same way,
     * storing and returning the String as given.
     */
    public String getCreate_resume_url() {
        return create_resume_url;
    }

    public void setCreate_resume_url(String create_resume_url) {
        this.create_resume_url = create_resume_url;
    }

    /**
     * 接单人id
     */
    private String ptrid;

    /**
     * 用户名
     */
    private String name;

    /**
     * 修改时间文字描述
     */
    private String mod_time_text;

    /**
     * 用户头像
     */
    private String avatar;

    /**
     * 浏览次数
     */
    private String browsed_num;

    /**
     * 接单状态
     */
    private String status;

    /**
     * 接单状态文字描述
     */
    private String status_text;

    /**
     * 简历审核状态
     */
    private String audit_status;

    /**
     * 简历审核状态文字描述
     */
    private String audit_status_text;

    /**
     * 简历审核未通过原因
     */
    private String audit_remark;

    public String getPtrid() {
        return ptrid;
    }

    public void setPtrid(String ptrid) {
        this.ptrid = ptrid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMod_time_text() {
        return mod_time_text;
    }

    public void setMod_time_text(String mod_time_text) {
        this.mod_time_text = mod_time_text;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * browsed_num is text, so a count must be parsed before any arithmetic, and Integer.parseInt
     * throws on null or non-digit content.
     */
    public String getBrowsed_num() {
        return browsed_num;
    }

    public void setBrowsed_num(String browsed_num) {
        this.browsed_num = browsed_num;
    }

    /**
     * status and status_text are separate fields; setting one does not change the other, so both
     * need updating when the state changes.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    /**
     * audit_status, audit_status_text and audit_remark are likewise independent; audit_remark
     * keeps whatever was last set, even after audit_status changes.
     */
    public String getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }

    public String getAudit_status_text() {
        return audit_status_text;
    }

    public void setAudit_status_text(String audit_status_text) {
        this.audit_status_text = audit_status_text;
    }

    public String getAudit_remark() {
        return audit_remark;
    }

    public void setAudit_remark(String audit_remark) {
        this.audit_remark = audit_remark;
    }
}
