/*
 * Holds a user's resume values for use in a job detail: expected job class and position ids,
 * expected salary, salary and education level. An instance is stored in
 * JobDetailJobMultiItemEntity. All fields are strings with plain accessors and no checks, and the
 * class is Serializable so it can be serialized along with that parent.
 */
package com.zalvarel.Job365.entity;

import java.io.Serializable;

/**
 * Description : 完善简历的实体类
 */
public class JobDetailResumePerfectEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Every field is a String that stays null until set; none is parsed or validated here.
     */
    private String xzhaocc_open_type;
    /**
     * expect_f_class_id, expect_s_class_id and expect_position_id are separate ids; nothing in
     * this class checks that they fit together. expect_position_new is kept apart from them.
     */
    private String expect_f_class_id;
    private String expect_s_class_id;
    private String expect_position_id;
    private String expect_position_new;
    /**
     * expect_salary and salary are both plain strings with no numeric check, so a blank or
     * non-numeric value is stored as given.
     */
    private String expect_salary;
    private String salary;
    private String edu_level; // 学历id
    private String edu_level_name;//学历名称

    public String getXzhaocc_open_type() {
        return xzhaocc_open_type;
    }

    public void setXzhaocc_open_type(String xzhaocc_open_type) {
        this.xzhaocc_open_type = xzhaocc_open_type;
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

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getEdu_level() {
        return edu_level;
    }

    public void setEdu_level(String edu_level) {
        this.edu_level = edu_level;
    }

    public String getEdu_level_name() {
        return edu_level_name;
    }

    public void setEdu_level_name(String edu_level_name) {
        this.edu_level_name = edu_level_name;
    }
}
