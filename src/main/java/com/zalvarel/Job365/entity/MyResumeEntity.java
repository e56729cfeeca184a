/*
 * Gathers one user's resume: completion percent and hint, avatar, hidden flag, basic info, job
 * expectation, strengths, work, education, language and certificate lists, tags, completion
 * options and refresh time. Most members are plain accessors, but the expectation and the
 * strengths each have two accessor pairs over one field, so either name reads and writes the same
 * value. It is Serializable, so serializing it also serializes the nested entities and lists it
 * holds.
 */
package com.zalvarel.Job365.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的简历
 */
public class MyResumeEntity implements Serializable {
    /**
     * Kept at 1L so serialized forms stay loadable; every non-transient field type, including
     * BasicInfoEntity and the list element types, must also be Serializable, or writing fails with
     * NotSerializableException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 完善百分比,如:90，不带%
     */
    private int percent = 0;

    /**
     * 完善百分比提示
     */
    private String percent_desc;

    /**
     * 基本信息中头像
     */
    private String avatar;
    /**
     * 头像描述
     */
    private String avatar_desc;

    /**
     * 1-隐藏自己简历，0-不隐藏
     */
    private String ifhidden;

    /**
     * 基本信息
     */
    private BasicInfoEntity baseinfo;

    /**
     * 求职意向
     */
    private ExpectInfoEntity expectinfoManual;


    /**
     * 语言信息
     */
    private List<LangInfoEntity> langinfo = new ArrayList<>();

    /**
     * langinfo, workinfo, eduinfo and certinfo start as empty ArrayLists, so their getters return
     * a list until a setter stores null; tag_list has no initializer and starts null.
     */
    public List<LangInfoEntity> getLanginfo() {
        return langinfo;
    }

    public void setLanginfo(List<LangInfoEntity> langinfo) {
        this.langinfo = langinfo;
    }

    /**
     * 自身优势 string
     */
    private String advantageManual;
    /**
     * 获取工作经历
     */
    private List<WorkInfoEntity> workinfo = new ArrayList<>();

    /**
     * 获取教育经历
     */
    private List<EduInfoEntity> eduinfo = new ArrayList<>();

    /**
     * getExpectinfoManual and getExpectinfo return the same field, as the two setters write it; a
     * value set through one name is seen through the other, and the last write wins.
     */
    public ExpectInfoEntity getExpectinfoManual() {
        return expectinfoManual;
    }

    public void setExpectinfoManual(ExpectInfoEntity expectinfoManual) {
        this.expectinfoManual = expectinfoManual;
    }

    /**
     * 完善项
     */
    private PerfectOptionsEntity perfect_options;
    /**
     * 简历刷新时间
     */
    private String refresh_time;
    /**
     * 证书
     */
    private List<CertInfoEntity> certinfo = new ArrayList<>();
    /**
     * 职业标签
     */
    private List<String> tag_list;

    public List<CertInfoEntity> getCertinfo() {
        return certinfo;
    }

    public List<String> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<String> tag_list) {
        this.tag_list = tag_list;
    }

    public void setCertinfo(List<CertInfoEntity> certinfo) {
        this.certinfo = certinfo;
    }

    public String getPercent_desc() {
        return percent_desc;
    }

    public void setPercent_desc(String percent_desc) {
        this.percent_desc = percent_desc;
    }

    /**
     * percent is a primitive int, so it reads 0 when never set rather than null.
     */
    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_desc() {
        return avatar_desc;
    }

    public void setAvatar_desc(String avatar_desc) {
        this.avatar_desc = avatar_desc;
    }

    /**
     * ifhidden is text, "1" or "0" per its field comment; a null value matches neither, so compare
     * with equals on the literal.
     */
    public String getIfhidden() {
        return ifhidden;
    }

    public void setIfhidden(String ifhidden) {
        this.ifhidden = ifhidden;
    }

    public String getAdvantageManual() {
        return advantageManual;
    }

    public void setAdvantageManual(String advantageManual) {
        this.advantageManual = advantageManual;
    }

    public String getRefresh_time() {
        return refresh_time;
    }

    public void setRefresh_time(String refresh_time) {
        this.refresh_time = refresh_time;
    }

    public BasicInfoEntity getBaseinfo() {
        return baseinfo;
    }

    public void setBaseinfo(BasicInfoEntity baseinfo) {
        this.baseinfo = baseinfo;
    }

    public ExpectInfoEntity getExpectinfo() {
        return expectinfoManual;
    }

    public void setExpectinfo(ExpectInfoEntity expectinfoManual) {
        this.expectinfoManual = expectinfoManual;
    }

    /**
     * getAdvantage and setAdvantage are aliases for advantageManual, the same field that
     * getAdvantageManual and setAdvantageManual use.
     */
    public String getAdvantage() {
        return advantageManual;
    }

    public void setAdvantage(String advantageManual) {
        this.advantageManual = advantageManual;
    }


    public List<WorkInfoEntity> getWorkinfo() {
        return workinfo;
    }

    public void setWorkinfo(List<WorkInfoEntity> workinfo) {
        this.workinfo = workinfo;
    }

    public List<EduInfoEntity> getEduinfo() {
        return eduinfo;
    }

    public void setEduinfo(List<EduInfoEntity> eduinfo) {
        this.eduinfo = eduinfo;
    }

    public PerfectOptionsEntity getPerfect_options() {
        return perfect_options;
    }

    public void setPerfect_options(PerfectOptionsEntity perfect_options) {
        this.perfect_options = perfect_options;
    }
}
