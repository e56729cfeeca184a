/*
 * Holds an IM account id and its token as plain strings, returned unchanged by the two getters.
 */
package com.zalvarel.Job365.entity;

/**
 * IM账号信息
 */
public class IMInfoEntity {
    /**
     * IM账号
     */
    private String accid;
    /**
     * IM token
     */
    private String token;

    public String getAccid() {
        return accid;
    }

    public String getToken() {
        return token;
    }
}
