/*
 * One work-experience entry of a resume. Coded fields such as company_type and type come with
 * ready _text display strings. The end date exists twice: work_end_time for display and end_time
 * as the raw value. The class is Serializable so an entry can be passed whole.
 */
package com.zalvarel.Job365.entity;

import java.io.Serializable;

/**
 * 工作经历
 */
public class WorkInfoEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * id
     */
    private String wid;
    /**
     * 公司名称
     */
    private String company;
    /**
     * 公司性质
     */
    private String company_type;
    /**
     * 公司性质文字描述
     */
    private String company_type_text;
    /**
     * 职位
     */
    private String position;
    /**
     * 工作类型
     */
    private String type;
    /**
     * 工作类型文字描述
     */
    private String type_text;
    /**
     * 开始时间，如：2018-07
     */
    private String work_start_time;
    /**
     * 结束时间（显示用，如：至今）
     */
    private String work_end_time;
    /**
     * 结束时间，"0"表示至今
     */
    private String end_time;
    /**
     * 工作描述
     */
    private String exp_desc;

    public String getWid() {
        return wid;
    }

    public String getCompany() {
        return company;
    }

    public String getCompany_type() {
        return company_type;
    }

    public String getCompany_type_text() {
        return company_type_text;
    }

    public String getPosition() {
        return position;
    }

    public String getType() {
        return type;
    }

    public String getType_text() {
        return type_text;
    }

    public String getWork_start_time() {
        return work_start_time;
    }

    /**
     * For display only; it can be words such as 至今, so don't parse it as a date.
     */
    public String getWork_end_time() {
        return work_end_time;
    }

    /**
     * Use this value for logic: "0" means the job is ongoing, and anything else is the end in the
     * same form as work_start_time.
     */
    public String getEnd_time() {
        return end_time;
    }

    public String getExp_desc() {
        return exp_desc;
    }
}
