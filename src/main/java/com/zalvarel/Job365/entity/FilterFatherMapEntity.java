/*
 * Filter group: key names the request parameter, labels map option id to name, and multi set to
 * "1" means several options may be chosen; any other value, null included, means a single choice.
 */
package com.zalvarel.Job365.entity;

import java.util.Map;

/**
 * 筛选分组
 */
public class FilterFatherMapEntity {
    /**
     * 请求参数名
     */
    private String key;
    /**
     * 分组名称
     */
    private String name;
    /**
     * 是否多选 "1"-多选
     */
    private String multi;
    /**
     * 选项 id:名称
     */
    private Map<String, String> labels;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getMulti() {
        return multi;
    }

    public Map<String, String> getLabels() {
        return labels;
    }
}
