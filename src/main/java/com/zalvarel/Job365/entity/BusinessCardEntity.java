/*
 * Mutable company name and job title for a chat partner's card; both start null and the setters
 * accept any value without checks.
 */
package com.zalvarel.Job365.entity;

/**
 * 聊天对方的商务卡片（公司名称、职位）
 */
public class BusinessCardEntity {
    /**
     * 公司名称
     */
    private String companyName;
    /**
     * 职位名称
     */
    private String appointment;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }
}
