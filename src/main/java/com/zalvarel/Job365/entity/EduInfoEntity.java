/*
 * Serializable, read-only education entry with school, level, major, start and end dates and a
 * description; the class has only getters.
 */
package com.zalvarel.Job365.entity;

import java.io.Serializable;

/**
 * 教育经历
 */
public class EduInfoEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * id
     */
    private String eid;
    /**
     * 学校
     */
    private String school;
    /**
     * 学历（数字key，大于等于4时显示专业）
     */
    private String edu_level;
    /**
     * 学历文字描述
     */
    private String edu_level_text;
    /**
     * 专业
     */
    private String major;
    /**
     * 开始时间，如：2014-09
     */
    private String start_time;
    /**
     * 结束时间
     */
    private String end_time;
    /**
     * 在校经历
     */
    private String exp_desc;

    public String getEid() {
        return eid;
    }

    public String getSchool() {
        return school;
    }

    /**
     * A numeric key held as a String, where 4 or more shows the major; parse before comparing,
     * because as strings "10" sorts before "4".
     */
    public String getEdu_level() {
        return edu_level;
    }

    public String getEdu_level_text() {
        return edu_level_text;
    }

    public String getMajor() {
        return major;
    }

    /**
     * Dates are year-month text such as 2014-09.
     */
    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getExp_desc() {
        return exp_desc;
    }
}
