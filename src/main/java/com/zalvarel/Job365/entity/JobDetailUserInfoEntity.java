/*
 * Holds the current user's job-seeking data shown in a job detail: a modification time, expected
 * job class and position ids, expected salary and newest education level. It is a Serializable
 * value object stored in JobDetailJobMultiItemEntity, with plain string fields and accessors.
 */
package com.zalvarel.Job365.entity;

import java.io.Serializable;

/**
 * Description : 职位详情中当前用户的求职信息
 */
public class JobDetailUserInfoEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * modify_time is kept as a raw string; no date parsing or format check takes place here.
     */
    private String modify_time;
    /**
     * These expectation fields share names with those in JobDetailResumePerfectEntity, but the two
     * classes share no type, so values must be copied field by field.
     */
    private String expect_f_class_id;
    private String expect_s_class_id;
    private String expect_position_id;
    private String expect_position_new;
    private String expect_salary;
    /**
     * newest_edu_level holds a single value, whereas JobDetailResumePerfectEntity keeps both an
     * education id and a name.
     */
    private String newest_edu_level;

    public String getModify_time() {
        return modify_time;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public String getExpect_f_class_id() {
        return expect_f_class_id;
    }

    public void setExpect_f_class_id(String expect_f_class_id) {
        this.expect_f_class_id = expect_f_class_id;
    }

    public String getExpect_s_class_id() {
        return expect_s_class_id;
    }

    public void setExpect_s_class_id(String expect_s_class_id) {
        this.expect_s_class_id = expect_s_class_id;
    }

    public String getExpect_position_id() {
        return expect_position_id;
    }

    public void setExpect_position_id(String expect_position_id) {
        this.expect_position_id = expect_position_id;
    }

    public String getExpect_position_new() {
        return expect_position_new;
    }

    public void setExpect_position_new(String expect_position_new) {
        this.expect_position_new = expect_position_new;
    }

    public String getExpect_salary() {
        return expect_salary;
    }

    public void setExpect_salary(String expect_salary) {
        this.expect_salary = expect_salary;
    }

    public String getNewest_edu_level() {
        return newest_edu_level;
    }

    public void setNewest_edu_level(String newest_edu_level) {
        this.newest_edu_level = newest_edu_level;
    }
}
