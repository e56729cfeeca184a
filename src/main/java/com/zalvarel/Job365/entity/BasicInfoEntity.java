/*
 * Serializable, read-only record of a résumé's basic details. Several coded values come in pairs
 * with a readable text: sex with sex_text, marriage with marriage_text, political_outlook with
 * political_outlook_text and work_age with work_age_text. Every value is kept as a String, age and
 * height included, and the class has only getters.
 */
package com.zalvarel.Job365.entity;

import java.io.Serializable;

/**
 * 简历基本信息
 */
public class BasicInfoEntity implements Serializable {
    /**
     * The fixed serial version keeps stored instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 简历ID
     */
    private String rid;
    /**
     * 姓名
     */
    private String name;
    /**
     * 性别
     */
    private String sex;
    /**
     * 性别文字描述
     */
    private String sex_text;
    /**
     * 出生年月，如：1993-01
     */
    private String birth_time;
    /**
     * 年龄
     */
    private String age;
    /**
     * 省份编码
     */
    private String province_code;
    /**
     * 城市编码
     */
    private String city_code;
    /**
     * 户籍
     */
    private String native_place;
    /**
     * 婚姻状况
     */
    private String marriage;
    /**
     * 婚姻状况文字描述
     */
    private String marriage_text;
    /**
     * 身高（cm）
     */
    private String height;
    /**
     * 最高学历（沿用政治面貌字段）
     */
    private String political_outlook;
    /**
     * 最高学历文字描述
     */
    private String political_outlook_text;
    /**
     * 最高学历
     */
    private String highest_edu_level_text;
    /**
     * 工作年限
     */
    private String work_age;
    /**
     * 工作年限文字描述
     */
    private String work_age_text;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 手机是否已验证 "1"-已验证
     */
    private String phone_verify;

    public String getRid() {
        return rid;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getSex_text() {
        return sex_text;
    }

    public String getBirth_time() {
        return birth_time;
    }

    /**
     * Age is held as text next to birth_time; nothing here derives one from the other.
     */
    public String getAge() {
        return age;
    }

    public String getProvince_code() {
        return province_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getNative_place() {
        return native_place;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getMarriage_text() {
        return marriage_text;
    }

    /**
     * Centimetres as text, so callers parse it before any arithmetic.
     */
    public String getHeight() {
        return height;
    }

    /**
     * The education level is read from this field and its text from getPolitical_outlook_text;
     * getHighest_edu_level_text is a separate value.
     */
    public String getPolitical_outlook() {
        return political_outlook;
    }

    public String getPolitical_outlook_text() {
        return political_outlook_text;
    }

    public String getHighest_edu_level_text() {
        return highest_edu_level_text;
    }

    public String getWork_age() {
        return work_age;
    }

    public String getWork_age_text() {
        return work_age_text;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Compare against the String "1"; any other value, null included, means the phone is not
     * verified.
     */
    public String getPhone_verify() {
        return phone_verify;
    }
}
