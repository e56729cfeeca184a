/*
 * Holds the candidate summary carried on a job card as seven String properties, each with a plain
 * getter and setter and no checks. Values are stored as given, so null or empty text stays as is.
 */
package com.zalvarel.Job365.im.uikit.custom;

import java.io.Serializable;

/**
 * resume_info inside job cards (IMCardDataAttachment). fastjson fills and writes it through the getters and
 * setters, so the property names must match the JSON keys.
 */
public class IMResumeInfoEntity implements Serializable {

    /**
     * Java serialization compares this id when reading, so keeping it fixed at 1 lets instances
     * written before a compatible field change still load.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * The underscore style of the field and accessor names carries over to the JSON key, e.g.
     * getSex_text maps to sex_text. Renaming an accessor to camel case would change the key that
     * fastjson reads and writes.
     */
    private String sex_text;
    /**
     * Age is kept as text, so no number parsing happens here, and a missing value stays null
     * rather than becoming 0.
     */
    private String age;
    private String highest_edu_level_text;
    private String work_age_text;
    private String expect_position_new;
    private String avatar_desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex_text() {
        return sex_text;
    }

    public void setSex_text(String sex_text) {
        this.sex_text = sex_text;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHighest_edu_level_text() {
        return highest_edu_level_text;
    }

    public void setHighest_edu_level_text(String highest_edu_level_text) {
        this.highest_edu_level_text = highest_edu_level_text;
    }

    public String getWork_age_text() {
        return work_age_text;
    }

    public void setWork_age_text(String work_age_text) {
        this.work_age_text = work_age_text;
    }

    public String getExpect_position_new() {
        return expect_position_new;
    }

    public void setExpect_position_new(String expect_position_new) {
        this.expect_position_new = expect_position_new;
    }

    public String getAvatar_desc() {
        return avatar_desc;
    }

    public void setAvatar_desc(String avatar_desc) {
        this.avatar_desc = avatar_desc;
    }
}
