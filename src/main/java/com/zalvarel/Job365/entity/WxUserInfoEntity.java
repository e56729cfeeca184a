/*
 * WeChat user profile: unionid, openid, nickname and avatar address. errmsg is set when the lookup
 * fails, so check it before reading the rest.
 */
package com.zalvarel.Job365.entity;

/**
 * 微信用户信息
 */
public class WxUserInfoEntity {
    /**
     * unionid
     */
    private String unionid;
    private String openid;
    /**
     * 微信昵称、头像
     */
    private String nickname;
    private String headimgurl;
    /**
     * 错误信息
     */
    private String errmsg;

    public String getUnionid() {
        return unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
