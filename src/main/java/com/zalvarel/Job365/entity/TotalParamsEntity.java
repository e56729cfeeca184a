/*
 * Global lookup table from param/get_total_params that turns codes stored on jobs, companies and
 * resumes into display text. List fields are read by position, using the record's code as the
 * index. Map fields are read by key. Fields have getters only, so users of the table can only read
 * it.
 */
package com.zalvarel.Job365.entity;

import java.util.List;
import java.util.Map;

/**
 * 全局参数表（param/get_total_params）
 */
public class TotalParamsEntity {
    /**
     * 工作年限要求，按职位的working_life下标取
     */
    private List<String> working_life;
    /**
     * 学历要求，按职位的record_schooling下标取
     */
    private List<String> record_schooling;
    /**
     * 职位类型
     */
    private Map<String, String> style;
    /**
     * 企业性质，按企业的nature下标取
     */
    private List<String> nature;
    /**
     * 企业规模，按企业的scale_new下标取
     */
    private List<String> scale;
    /**
     * 邮箱后缀
     */
    private List<String> email_suffixs;
    /**
     * 性别，下标即ID
     */
    private List<String> sex;
    /**
     * 婚姻状况
     */
    private Map<String, String> resume_merriage;
    /**
     * 最高学历（沿用政治面貌字段）
     */
    private Map<String, String> political_outlook;
    /**
     * 工作年限
     */
    private Map<String, String> resume_work_age;
    /**
     * 工作类型，下标即ID
     */
    private List<String> resume_work_type;
    /**
     * 公司性质
     */
    private Map<String, String> resume_company_type;
    /**
     * 学历，大于等于4为大专及以上
     */
    private Map<String, String> resume_edu_level;
    /**
     * 期望薪资
     */
    private Map<String, String> resume_expect_salary;
    /**
     * 求职状态
     */
    private Map<String, String> resume_employment_situation;
    /**
     * 语言类型
     */
    private Map<String, String> resume_language_type;
    /**
     * 语言掌握程度
     */
    private Map<String, String> resume_language_familiarity;
    /**
     * 学历提升广告
     */
    private DegreeAdEntity degree_ad;

    /**
     * For a job whose working_life is 2, the text is getWorking_life().get(2); a code past the end
     * throws IndexOutOfBoundsException, so check the size first.
     */
    public List<String> getWorking_life() {
        return working_life;
    }

    public List<String> getRecord_schooling() {
        return record_schooling;
    }

    public Map<String, String> getStyle() {
        return style;
    }

    public List<String> getNature() {
        return nature;
    }

    /**
     * Indexed by the company's scale_new value, not by a field named scale.
     */
    public List<String> getScale() {
        return scale;
    }

    public List<String> getEmail_suffixs() {
        return email_suffixs;
    }

    /**
     * The position is the ID, so sex ID 1 is the element at index 1.
     */
    public List<String> getSex() {
        return sex;
    }

    public Map<String, String> getResume_merriage() {
        return resume_merriage;
    }

    /**
     * Read this map for highest-education options; the name comes from another field.
     */
    public Map<String, String> getPolitical_outlook() {
        return political_outlook;
    }

    public Map<String, String> getResume_work_age() {
        return resume_work_age;
    }

    public List<String> getResume_work_type() {
        return resume_work_type;
    }

    public Map<String, String> getResume_company_type() {
        return resume_company_type;
    }

    /**
     * Keys are level codes. To test for junior college or higher, parse the key as a number and
     * compare, e.g. "5" gives 5, and 5 >= 4 holds.
     */
    public Map<String, String> getResume_edu_level() {
        return resume_edu_level;
    }

    public Map<String, String> getResume_expect_salary() {
        return resume_expect_salary;
    }

    public Map<String, String> getResume_employment_situation() {
        return resume_employment_situation;
    }

    public Map<String, String> getResume_language_type() {
        return resume_language_type;
    }

    public Map<String, String> getResume_language_familiarity() {
        return resume_language_familiarity;
    }

    /**
     * A nested ad object; null when it was not filled.
     */
    public DegreeAdEntity getDegree_ad() {
        return degree_ad;
    }
}
