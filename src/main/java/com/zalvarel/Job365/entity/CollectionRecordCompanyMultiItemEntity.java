/*
 * Carries one company entry for a list that mixes item kinds. BaseRecyclerViewAdapterHelper's
 * multi-type adapters call getItemType to pick a row layout, and this class always answers with
 * the TYPE_COMPANY value of MyCollectionBrowseRecordMultiItemEnum. All other members are plain
 * String or list accessors with no checks.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.MyCollectionBrowseRecordMultiItemEnum;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CollectionRecordCompanyMultiItemEntity implements MultiItemEntity {
    private String cid;

    private String id;

    private String company_id;

    private String show_companyname;

    /**
     * Null until set; the getter hands back the stored list itself, so a caller's edits change
     * this entity.
     */
    private List<String> company_benefits;

    public String getJob_count() {
        return job_count;
    }

    public void setJob_count(String job_count) {
        this.job_count = job_count;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getJob_names() {
        return job_names;
    }

    public void setJob_names(String job_names) {
        this.job_names = job_names;
    }

    private String job_count;

    private String mode;

    private String job_names;

    /**
     * Computed on every call with no backing field or setter, so unlike
     * CollectionRecordJobMultiItemEntity this type cannot be changed per instance.
     */
    @Override
    public int getItemType() {
        return MyCollectionBrowseRecordMultiItemEnum.TYPE_COMPANY.getItemType();
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getShow_companyname() {
        return show_companyname;
    }

    public void setShow_companyname(String show_companyname) {
        this.show_companyname = show_companyname;
    }

    public List<String> getCompany_benefits() {
        return company_benefits;
    }

    public void setCompany_benefits(List<String> company_benefits) {
        this.company_benefits = company_benefits;
    }


}
