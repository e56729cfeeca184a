/*
 * Bundles the arguments of a suggestion-select page (result type, title, request address and extra
 * request parameters) into one Serializable object so it can be handed over as a whole.
 */
package com.zalvarel.Job365.entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 联想选择页面参数
 */
public class SelectListEntitySerializable implements Serializable {
    /**
     * Fixed at 1, the serialized form stays tied to this version of the fields.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 返回结果类型
     */
    private String resultType;
    /**
     * 标题
     */
    private String title;
    /**
     * 联想请求地址
     */
    private String url;
    /**
     * 附加请求参数
     */
    private HashMap<String, String> params;

    public SelectListEntitySerializable(String resultType, String title, String url, HashMap<String, String> params) {
        this.resultType = resultType;
        this.title = title;
        this.url = url;
        // HashMap<String, String> keeps the whole object serializable, since both the map and
        // String are Serializable.
        this.params = params;
    }

    public String getResultType() {
        return resultType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
