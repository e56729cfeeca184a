/*
 * Holds the details of one company as plain fields with getters and setters, including a
 * ShareInfoEntity and lists of ReportEntity and AlbumEntity. It implements Serializable with a
 * pinned serialVersionUID, so a whole instance, nested values included, can pass through Java
 * serialization. No method computes or checks anything: unset references stay null and unset ints
 * stay 0.
 */
package com.zalvarel.Job365.entity;

import java.io.Serializable;
import java.util.List;

public class CompanyDetailEntity implements Serializable {
    /**
     * Held at 1 so Java serialization still accepts earlier stored forms after fields are added,
     * which then read back as null or 0; a field whose type changes still fails to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String company_id;
    private String companyname;
    private String fc_class_id;
    private String introduction;
    private String address;
    /**
     * nature and scale_new are ints, so 0 stands for both unset and an explicit 0.
     */
    private int nature;
    private int scale_new;
    private String interview_info;
    private String mode;
    /**
     * A list of lists; nothing here sets how many strings each inner list holds, so callers must
     * check sizes before indexing.
     */
    private List<List<String>> contactphone;

    public int getHas_collected() {
        return has_collected;
    }

    public void setHas_collected(int has_collected) {
        this.has_collected = has_collected;
    }

    /**
     * An int rather than a boolean; any meaning of its values is decided by callers.
     */
    private int has_collected;

    public ShareInfoEntity getShareInfoEntity() {
        return shareInfoEntity;
    }

    public void setShareInfoEntity(ShareInfoEntity shareInfoEntity) {
        this.shareInfoEntity = shareInfoEntity;
    }

    /**
     * This object is serialized with the entity, so ShareInfoEntity must itself be Serializable,
     * or writing a non-null value throws NotSerializableException. The same holds for the
     * ReportEntity and AlbumEntity elements in reports and album.
     */
    private ShareInfoEntity shareInfoEntity;
    public String getResume_channel() {
        return resume_channel;
    }

    public void setResume_channel(String resume_channel) {
        this.resume_channel = resume_channel;
    }

    private String resume_channel;


    /**
     * Returns the stored list, not a copy, so changes made through it show in this entity and in
     * anything serialized afterwards.
     */
    public List<ReportEntity> getReports() {
        return reports;
    }

    public void setReports(List<ReportEntity> reports) {
        this.reports = reports;
    }

    private List<ReportEntity> reports;

    public List<AlbumEntity> getAlbum() {
        return album;
    }

    public void setAlbum(List<AlbumEntity> album) {
        this.album = album;
    }

    private List<AlbumEntity> album;

    private String brief_name;
    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getFc_class_id() {
        return fc_class_id;
    }

    public void setFc_class_id(String fc_class_id) {
        this.fc_class_id = fc_class_id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getNature() {
        return nature;
    }

    public void setNature(int nature) {
        this.nature = nature;
    }

    public int getScale_new() {
        return scale_new;
    }

    public void setScale_new(int scale_new) {
        this.scale_new = scale_new;
    }

    public String getInterview_info() {
        return interview_info;
    }

    public void setInterview_info(String interview_info) {
        this.interview_info = interview_info;
    }

    public List<String> getCompanybenefit() {
        return companybenefit;
    }

    public void setCompanybenefit(List<String> companybenefit) {
        this.companybenefit = companybenefit;
    }


    /**
     * Declared after its accessors, and its position in the class has no effect.
     * companybenefit_ext further down is a separate String and is not derived from this list.
     */
    private List<String> companybenefit;



    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public List<List<String>> getContactphone() {
        return contactphone;
    }

    public void setContactphone(List<List<String>> contactphone) {
        this.contactphone = contactphone;
    }

    public String getBrief_name() {
        return brief_name;
    }

    public void setBrief_name(String brief_name) {
        this.brief_name = brief_name;
    }

    /**
     * Kept as spelled; renaming it would make values in previously serialized instances read back
     * as null.
     */
    private String spacial_welfare;

    public String getSpacial_welfare() {
        return spacial_welfare;
    }

    public void setSpacial_welfare(String spacial_welfare) {
        this.spacial_welfare = spacial_welfare;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    /**
     * gps is held as one String and is not parsed here.
     */
    private String gps;

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    private String logo_url;

    public String getCompanybenefit_ext() {
        return companybenefit_ext;
    }

    public void setCompanybenefit_ext(String companybenefit_ext) {
        this.companybenefit_ext = companybenefit_ext;
    }

    private String companybenefit_ext;


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    private String uid;

    public String getLogo_state() {
        return logo_state;
    }

    public void setLogo_state(String logo_state) {
        this.logo_state = logo_state;
    }

    private String logo_state;


    public String getIshiden() {
        return ishiden;
    }

    public void setIshiden(String ishiden) {
        this.ishiden = ishiden;
    }


    /**
     * ishiden, logo_state, license_state and product_state are Strings, so callers compare text
     * rather than test flags.
     */
    private String ishiden;

    public String getLicense_state() {
        return license_state;
    }

    public void setLicense_state(String license_state) {
        this.license_state = license_state;
    }

    public String getProduct_state() {
        return product_state;
    }

    public void setProduct_state(String product_state) {
        this.product_state = product_state;
    }

    private String license_state;

    private String product_state;

    public String getCttime() {
        return cttime;
    }

    public void setCttime(String cttime) {
        this.cttime = cttime;
    }

    private String cttime;

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    private String industry;

}
