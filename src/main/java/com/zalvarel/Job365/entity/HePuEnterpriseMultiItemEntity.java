/*
 * Enterprise row for the HePu list that holds enterprises grouped into nested lists and reports
 * the enterprise value of HePuMultiItemEnum as its row type. The nested EnterpriseEntity carries
 * each company's id, names, logo and job count as strings.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.HePuMultiItemEnum;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HePuEnterpriseMultiItemEntity implements MultiItemEntity {
    /**
     * The outer list holds groups and each inner list holds enterprises; there is no constructor
     * that fills it, so it stays null until setEnterprise runs.
     */
    private List<List<EnterpriseEntity>> enterprise;

    public List<List<EnterpriseEntity>> getEnterprise() {
        return enterprise;
    }

    @Override
    public int getItemType() {
        return HePuMultiItemEnum.TYPE_ENTERPRISE.getItemType();
    }

    public void setEnterprise(List<List<EnterpriseEntity>> enterprise) {
        this.enterprise = enterprise;
    }

    /**
     * Not static, so each instance keeps a reference to an enclosing HePuEnterpriseMultiItemEntity
     * and can only be created through one.
     */
    public class EnterpriseEntity {
        private String brief_name;
        private String company_id;
        private String logo_url;
        private String companyname;
        /**
         * The job count is held as text, not as a number.
         */
        private String jobs_count;

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }

        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        public String getBrief_name() {
            return brief_name;
        }

        public void setBrief_name(String brief_name) {
            this.brief_name = brief_name;
        }

        public String getJobs_count() {
            return jobs_count;
        }

        public void setJobs_count(String jobs_count) {
            this.jobs_count = jobs_count;
        }
    }

}
