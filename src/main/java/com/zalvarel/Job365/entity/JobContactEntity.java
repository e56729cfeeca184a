/*
 * Serializable record for a job's contact person: name, avatar, title and phone.
 */
package com.zalvarel.Job365.entity;

import java.io.Serializable;

/**
 * 职位联系人
 */
public class JobContactEntity implements Serializable {
    /**
     * Fixed serialization version; serialized copies only load back while this number matches, so
     * change it when a field change breaks compatibility.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 联系人
     */
    private String name;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 职位
     */
    private String appointment;
    /**
     * 电话
     */
    private String phone;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAppointment() {
        return appointment;
    }

    public String getPhone() {
        return phone;
    }
}
