/*
 * Holds app-wide settings, all as Strings: a default visibility code, a data-loading message, user
 * agreement and privacy policy URLs, an IM old-message cleanup flag, a support phone number and
 * is_degree_ad. Codes must be compared as text; for example, is_announce is checked against "1" or
 * "9", and null matches neither. Nothing here parses values or supplies defaults, so every getter
 * returns null until its setter runs.
 */
package com.zalvarel.Job365.entity;

/**
 * 系统参数
 * */
public class SystemConfigEntity {
    private String is_announce;    // 默认是否公开：1公开 9不公开
    private String data_load_tips;      // 数据加载提示文案
    private String jobseeker_user_contract_url;         // 求职者用户协议 url
    private String jobseeker_privacy_policy_url;        // 求职者隐私政策 url
    /**
     * No value set is documented for this flag, and it is stored as raw text.
     */
    private String im_clean_old_msg;                    // 是否清理 im 旧消息
    /**
     * Kept as a String, so leading zeros and separators survive unchanged.
     */
    private String customer_service_phone;             // 客服电话
    private String is_degree_ad;

    public String getIs_announce() {
        return is_announce;
    }

    public void setIs_announce(String is_announce) {
        this.is_announce = is_announce;
    }

    public String getData_load_tips() {
        return data_load_tips;
    }

    public void setData_load_tips(String data_load_tips) {
        this.data_load_tips = data_load_tips;
    }

    public String getJobseeker_user_contract_url() {
        return jobseeker_user_contract_url;
    }

    public void setJobseeker_user_contract_url(String jobseeker_user_contract_url) {
        this.jobseeker_user_contract_url = jobseeker_user_contract_url;
    }

    public String getJobseeker_privacy_policy_url() {
        return jobseeker_privacy_policy_url;
    }

    public void setJobseeker_privacy_policy_url(String jobseeker_privacy_policy_url) {
        this.jobseeker_privacy_policy_url = jobseeker_privacy_policy_url;
    }

    public String getIm_clean_old_msg() {
        return im_clean_old_msg;
    }

    public void setIm_clean_old_msg(String im_clean_old_msg) {
        this.im_clean_old_msg = im_clean_old_msg;
    }

    public String getCustomer_service_phone() {
        return customer_service_phone;
    }

    public void setCustomer_service_phone(String customer_service_phone) {
        this.customer_service_phone = customer_service_phone;
    }

    public String getIs_degree_ad() {
        return is_degree_ad;
    }

    public void setIs_degree_ad(String is_degree_ad) {
        this.is_degree_ad = is_degree_ad;
    }
}
