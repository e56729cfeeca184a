/*
 * Result of login or registration: token, user id, resume id and a push-consent flag.
 */
package com.zalvarel.Job365.entity;

/**
 * 登录注册返回
 */
public class LoginRegisterEntity {
    /**
     * token
     */
    private String token;
    /**
     * 用户ID
     */
    private String uid;
    /**
     * 简历ID，小于等于0表示没有简历
     */
    private int rid;
    /**
     * 是否接收推荐推送 "1"/"0"
     */
    private String app_recommend;

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    /**
     * An int, so a missing value reads as 0, which counts as no resume under the rule that values
     * of 0 or less mean none.
     */
    public int getRid() {
        return rid;
    }

    public String getApp_recommend() {
        return app_recommend;
    }
}
