/*
 * Bundles what a job detail screen receives from a list: a list of job ids, a position, the filter
 * HttpParams and a page number. All four are set together in the constructor and can later be read
 * or replaced through accessors. Being Serializable, an instance can be passed whole, provided the
 * id list and the HttpParams object can be serialized too.
 */
package com.zalvarel.Job365.entity;

import com.lzy.okgo.model.HttpParams;

import java.io.Serializable;
import java.util.List;

/**
 * description：传递给职位详情页面的参数封装
 */
public class JobDetailListSerializable implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<String> idList;
    private int position;
    //筛选条件
    private HttpParams httpParams;
    private int page;

    /**
     * Stores all four arguments as given, with no copy and no check; nothing here ensures position
     * is a valid index into idList, or that idList is non-null.
     */
    public JobDetailListSerializable(List<String> idList, int position, HttpParams httpParams, int page) {
        this.idList = idList;
        this.position = position;
        this.httpParams = httpParams;
        this.page = page;
    }

    public HttpParams getHttpParams() {
        return httpParams;
    }

    public void setHttpParams(HttpParams httpParams) {
        this.httpParams = httpParams;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<String> getIdList() {
        return idList;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
