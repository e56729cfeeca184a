/*
 * Bundles a company's detail object with its list of hot-trick entries into one Serializable
 * value, so both can travel together wherever Java serialization is used; the constructor fills
 * both fields, and the setters can replace either one afterwards.
 */
package com.zalvarel.Job365.entity;

import java.io.Serializable;
import java.util.List;

public class CompanyShareSerializableEntity implements Serializable{
    /**
     * Fixed at 1, so serialized forms stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    private CompanyDetailEntity companyDetailEntity;
    private List<CompanyDetailHotTrickEntity> companyDetailHotTrickEntityList;
    public CompanyShareSerializableEntity(CompanyDetailEntity entity,List<CompanyDetailHotTrickEntity> list){
        companyDetailEntity=entity;
        companyDetailHotTrickEntityList =list;
    }

    public CompanyDetailEntity getCompanyDetailEntity() {
        return companyDetailEntity;
    }

    public void setCompanyDetailEntity(CompanyDetailEntity companyDetailEntity) {
        this.companyDetailEntity = companyDetailEntity;
    }

    public List<CompanyDetailHotTrickEntity> getCompanyDetailHotTrickEntityList() {
        return companyDetailHotTrickEntityList;
    }

    public void setCompanyDetailHotTrickEntityList(List<CompanyDetailHotTrickEntity> companyDetailHotTrickEntityList) {
        this.companyDetailHotTrickEntityList = companyDetailHotTrickEntityList;
    }
}
