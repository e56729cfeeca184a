/*
 * Holds a job seeker's expectation settings as plain strings: employment situation, expected
 * position with its first and second class ids, expected salary and one extra field. It is
 * Serializable, so the whole set can be passed around in one piece. Each value is read and written
 * only through its getter and setter, with no validation or conversion.
 */
package com.zalvarel.Job365.entity;

import java.io.Serializable;

/**
 * 简历编辑参数
 */

public class ExpectInfoEntity implements Serializable{
    /**
     * Kept at 1 so stored or passed instances still deserialize after compatible changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Each code field has a separate _text partner; setting one never updates the other, so
     * callers must keep each pair in step.
     */
    private String employment_situation;
    private String employment_situation_text;
    private String expect_position_new;
    /**
     * The class ids and the position id are independent strings; nothing checks that they belong
     * together.
     */
    private String expect_f_class_id;
    private String expect_s_class_id;
    private String expect_position_id;
    private String expect_salary;
    private String expect_salary_text;
    private String expect_f_class_ext;

    public String getExpect_position_new() {
        return expect_position_new;
    }

    public void setExpect_position_new(String expect_position_new) {
        this.expect_position_new = expect_position_new;
    }

    public String getExpect_position_id() {
        return expect_position_id;
    }

    public void setExpect_position_id(String expect_position_id) {
        this.expect_position_id = expect_position_id;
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

    public String getExpect_salary() {
        return expect_salary;
    }

    public void setExpect_salary(String expect_salary) {
        this.expect_salary = expect_salary;
    }

    public String getExpect_salary_text() {
        return expect_salary_text;
    }

    public void setExpect_salary_text(String expect_salary_text) {
        this.expect_salary_text = expect_salary_text;
    }

    public String getEmployment_situation() {
        return employment_situation;
    }

    public void setEmployment_situation(String employment_situation) {
        this.employment_situation = employment_situation;
    }

    public String getEmployment_situation_text() {
        return employment_situation_text;
    }

    public void setEmployment_situation_text(String employment_situation_text) {
        this.employment_situation_text = employment_situation_text;
    }

    public String getExpect_f_class_ext() {
        return expect_f_class_ext;
    }

    public void setExpect_f_class_ext(String expect_f_class_ext) {
        this.expect_f_class_ext = expect_f_class_ext;
    }
}
