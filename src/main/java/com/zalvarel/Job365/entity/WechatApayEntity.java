/*
 * WeChat Pay app payment parameters: app ID, merchant ID, prepay ID, nonce, timestamp, signature
 * and package value. All are strings with getters only, so they are read exactly as they arrived.
 */
package com.zalvarel.Job365.entity;

/**
 * 微信支付参数
 */
public class WechatApayEntity {
    /**
     * 应用ID
     */
    private String appid;
    /**
     * 商户号
     */
    private String partnerid;
    /**
     * 预支付交易会话ID
     */
    private String prepayid;
    /**
     * 随机字符串
     */
    private String noncestr;
    /**
     * 时间戳
     */
    private String timestamp;
    /**
     * 签名
     */
    private String sign;
    /**
     * 扩展字段
     */
    private String packageValue;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Carries the payment's package field; package is a Java keyword and cannot be a field name.
     */
    public String getPackageValue() {
        return packageValue;
    }
}
