/*
 * Serializable, read-only certificate entry with an id, a name and the year and month it was
 * obtained, such as 2018-07.
 */
package com.zalvarel.Job365.entity;

import java.io.Serializable;

/**
 * 证书
 */
public class CertInfoEntity implements Serializable {
    /**
     * The fixed serial version keeps stored entries compatible while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;
    /**
     * id
     */
    private String cid;
    /**
     * 证书名称
     */
    private String cert_name;
    /**
     * 获得时间，如：2018-07
     */
    private String cert_time;

    public String getCid() {
        return cid;
    }

    public String getCert_name() {
        return cert_name;
    }

    public String getCert_time() {
        return cert_time;
    }
}
