/*
 * One blocked company in a list. The block record ID, company ID and name are read-only, while
 * select is the only mutable field; it starts false and marks rows in the list.
 */
package com.zalvarel.Job365.entity;

/**
 * 屏蔽的企业
 */
public class ShieldCompanyEntity {
    /**
     * 屏蔽记录ID
     */
    private String sid;
    /**
     * 企业ID
     */
    private String company_id;
    /**
     * 企业名称
     */
    private String companyname;
    /**
     * 是否选中
     */
    private boolean select;

    /**
     * sid identifies the block record, not the company; use getCompany_id for the company.
     */
    public String getSid() {
        return sid;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getCompanyname() {
        return companyname;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
