/*
 * A resume completion summary: the resume's rid, a numeric percent, eight section flags, a short
 * slogan and tips text. percent is a separate int and is not computed from the flags, so the two
 * can disagree. Unlike PerfectOptionsEntity, this class is not Serializable, so standard Java
 * serialization of it throws NotSerializableException. Every String field is null until set.
 */
package com.zalvarel.Job365.entity;

/**
 * 分数信息Entity
 */
public class ResumePercentInfoEntity {
    /**
     * Holds the rid of the resume these numbers describe, as given, with no format check.
     */
    private String rid; // 简历id
    // 完成度
    private int percent;
    /**
     * 求职者是否完善基本信息(0：否 1：是)
     */
    private String is_base_info;
    /**
     * 求职者是否上传头像(0：否 1：是)
     */
    private String is_avatar_info;
    /**
     * 求职者是否填写求职意向(0：否 1：是)
     */
    private String is_expect_info;
    /**
     * 求职者是否填写工作经历(0：否 1：是)
     */
    private String is_work_info;
    /**
     * 求职者是否填写教育经历(0：否 1：是)
     */
    private String is_edu_info;
    /**
     * 求职者是否填写证书(0：否 1：是)
     */
    private String is_cert_info;
    /**
     * 求职者是否填写语言能力(0：否 1：是)
     */
    private String is_language_info;
    /**
     * 求职者是否填写个人优势(0：否 1：是)
     */
    private String is_advantage_info;
    /**
     * 完成度一句话
     */
    private String percent_slogan;
    /**
     * 完成度tips
     */
    private String percent_tips;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    /**
     * Returns 0 when never set, so an unset value cannot be told apart from a true zero
     * completion.
     */
    public int getPercent() {
        return percent;
    }

    /**
     * No range is enforced, so values below 0 or above 100 are stored unchanged.
     */
    public void setPercent(int percent) {
        this.percent = percent;
    }

    /**
     * Like every flag here, this holds "0" or "1" as text and is null if unset, so compare with
     * "1".equals(...) rather than parsing it.
     */
    public String getIs_base_info() {
        return is_base_info;
    }

    public void setIs_base_info(String is_base_info) {
        this.is_base_info = is_base_info;
    }

    public String getIs_avatar_info() {
        return is_avatar_info;
    }

    public void setIs_avatar_info(String is_avatar_info) {
        this.is_avatar_info = is_avatar_info;
    }

    public String getIs_expect_info() {
        return is_expect_info;
    }

    public void setIs_expect_info(String is_expect_info) {
        this.is_expect_info = is_expect_info;
    }

    public String getIs_work_info() {
        return is_work_info;
    }

    public void setIs_work_info(String is_work_info) {
        this.is_work_info = is_work_info;
    }

    public String getIs_edu_info() {
        return is_edu_info;
    }

    public void setIs_edu_info(String is_edu_info) {
        this.is_edu_info = is_edu_info;
    }

    public String getIs_cert_info() {
        return is_cert_info;
    }

    public void setIs_cert_info(String is_cert_info) {
        this.is_cert_info = is_cert_info;
    }

    public String getIs_language_info() {
        return is_language_info;
    }

    public void setIs_language_info(String is_language_info) {
        this.is_language_info = is_language_info;
    }

    public String getIs_advantage_info() {
        return is_advantage_info;
    }

    public void setIs_advantage_info(String is_advantage_info) {
        this.is_advantage_info = is_advantage_info;
    }

    /**
     * Free display text; it may be null when no slogan was supplied.
     */
    public String getPercent_slogan() {
        return percent_slogan;
    }

    public void setPercent_slogan(String percent_slogan) {
        this.percent_slogan = percent_slogan;
    }

    /**
     * Tips text, stored as given; it may be null, and callers must handle that before showing it.
     */
    public String getPercent_tips() {
        return percent_tips;
    }

    public void setPercent_tips(String percent_tips) {
        this.percent_tips = percent_tips;
    }
}
