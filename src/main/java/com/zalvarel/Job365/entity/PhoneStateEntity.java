/*
 * Status of a phone-number request as a string code of 0, 1 or 2, with a popup title and body text
 * to show.
 */
package com.zalvarel.Job365.entity;

/**
 * 索要电话的状态
 */
public class PhoneStateEntity {
    /**
     * 0-未处理 1-已同意 2-已拒绝
     */
    private String state;
    /**
     * 弹窗标题
     */
    private String message;
    /**
     * 弹窗内容
     */
    private String tips;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getTips() {
        return tips;
    }
}
