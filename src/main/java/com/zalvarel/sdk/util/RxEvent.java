/*
 * Holds string keys that name app-wide events, such as login and logout, nickname, avatar and
 * resume refreshes, and payment results. Each value is only an identifier, so a sender and a
 * receiver match an event only when both use the same constant.
 */
package com.zalvarel.sdk.util;

public class RxEvent {
    public static final String HOME_HEAD_VIEW_SHOW_OR_HIDE = "HOME_HEAD_VIEW_SHOW_OR_HIDE";
    public static final String REFRESH_NEW_TOTAL = "REFRESH_NEW_TOTAL";
    public static final String REFRESH_NICKNAME = "REFRESH_NICKNAME";
    public static final String REFRESH_AVATAR = "REFRESH_AVATAR";
    public static final String REFRESH_RESUME_NEW_TOTAL = "REFRESH_RESUME_NEW_TOTAL";
    public static final String REFRESH_RESUME = "REFRESH_RESUME";
    public static final String LOGIN_ACCOUNT_SUCCESS = "LOGIN_ACCOUNT_SUCCESS";
    public static final String LOGIN_OUT_ACCOUNT_SUCCESS = "LOGIN_OUT_ACCOUNT_SUCCESS";
    /**
     * From here on the values are lowercase and differ from their field names, so compare against
     * the constant itself rather than the field name.
     */
    public static final String EXPECT_CHANGE = "expect_change";
    public static final String RESUME_HIDE_STATUS_CHANGE = "resume_hide_status_change";
    public static final String CLOSE_ALL_ACTIVITY = "close_all_activity";
    public static final String IM_START_JOB_DETAIL = "im_start_job_detail";
    public static final String PAY_RESULT = "PAY_RESULT";//给个需要支付结果的activity发送支付结果是否成功
    public static final String PAY_RESULT_TXT = "PAY_RESULT_TXT";//给需要支付的地方支付后返回结果统一处理

}
