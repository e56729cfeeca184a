/*
 * WeChat access_token result: the token and openid on success, and errmsg with the error text on
 * failure, so check errmsg before using the token.
 */
package com.zalvarel.Job365.entity;

/**
 * 微信access_token
 */
public class WxAccessTokenEntity {
    /**
     * access_token
     */
    private String access_token;
    /**
     * openid
     */
    private String openid;
    /**
     * 错误信息
     */
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
