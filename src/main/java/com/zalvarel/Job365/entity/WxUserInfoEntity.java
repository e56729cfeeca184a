package com.zalvarel.Job365.entity;

/**
 * 微信用户信息
 */
public class WxUserInfoEntity {
    /**
     * unionid
     */
    private String unionid;
    /**
     * 错误信息
     */
    private String errmsg;

    public String getUnionid() {
        return unionid;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
