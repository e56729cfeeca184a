/*
 * Binding info that shows the account's own avatar and name next to the bound WeChat avatar and
 * nickname, with getters only.
 */
package com.zalvarel.Job365.entity;

/**
 * 微信绑定信息
 */
public class WxBindInfoEntity {
    /**
     * 头像
     */
    private String avatar;
    /**
     * 名称
     */
    private String name;
    /**
     * 微信头像
     */
    private String wx_headimgurl;
    /**
     * 微信昵称
     */
    private String wx_name;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getWx_headimgurl() {
        return wx_headimgurl;
    }

    public String getWx_name() {
        return wx_name;
    }
}
