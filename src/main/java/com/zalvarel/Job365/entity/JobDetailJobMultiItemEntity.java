/*
 * Holds the full record shown on a job detail screen: the job's own terms, salary and age bounds,
 * location, company facts, contact data and the user's delivery and collection flags. It also
 * holds nested objects for chat, resume completion, user info, sharing, contact, company detail
 * and a list of other jobs. Every field is plain state read and written through matching
 * accessors, with no validation and no derived values. As a MultiItemEntity it reports an item
 * type, by default the job layout, so a multi-type list adapter can pick its view. Being
 * Serializable, an instance can be serialized along with its nested objects.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.JobDetailMultiItemEnum;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class JobDetailJobMultiItemEntity implements MultiItemEntity, Serializable {
    /**
     * Fixed stream version for Java serialization. Compatible field additions still load while it
     * stays the same. Changing it makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Identifiers such as job_id, company_id, area_id and uid are kept as strings, so comparing
     * them is string equality, not numeric order; "10" sorts before "9".
     */
    private String job_id;
    private String company_id;
    private String appointment;
    /**
     * Salary and age bounds are strings, including min_basicsalary/max_basicsalary,
     * salary/max_salary and min_age/max_age. This class neither parses them nor checks that a
     * minimum is at most its maximum.
     */
    private String min_basicsalary;
    private String max_basicsalary;
    private String area_id;
    private String area_ext;
    private String area_txt;
    /**
     * working_life and record_schooling are int codes, while work_life_text and
     * record_schooling_txt hold text for them. Nothing in this class ties a code to its text, so
     * whoever sets one must set the other. An int that is never set reads as 0, not null.
     */
    private int working_life;
    private int record_schooling;
    private String work_life_text;
    private String age;
    private String mode;
    private String needs;
    private String state;
    private String man_num;
    private String salary;
    private String max_salary;
    private String isproworked;
    private String job_desc;
    private String product_state;
    /**
     * Lists are stored and returned by reference with no copy, so changing a list obtained from a
     * getter changes this entity too.
     */
    private List<String> job_welfare;
    private String welfare_ext;
    private String companyname;
    private String cttime;
    private String time;
    private String brief_name;
    private String isshow_briefname;
    private String enterpriseclass_id;
    private String license_state;
    private List<String> companybenefit;
    private String companybenefit_ext;
    private String uid;
    private String contact_uid;
    /**
     * Nested lists: the outer index picks an entry and the inner list holds that entry's strings.
     * Both levels stay null until set, so callers must check before iterating.
     */
    private List<List<String>> contactphone;//多个电话
    private String email;
    private List<String> company_welfare;
    private String age_defined;
    private String min_age;
    private String max_age;
    private String job_style;
    private String pv;
    /**
     * has_delivery and has_collected are ints that read 0 until set; this class attaches no
     * meaning to any particular value.
     */
    private int has_delivery;
    private int has_collected;
    private String mid;
    private String job_style_txt;
    private String man_num_txt;
    private String record_schooling_txt;
    /**
     * The nested objects from here on are reference fields left null until set. Serializing an
     * instance requires each non-null one to be serializable as well, or writeObject throws
     * NotSerializableException.
     */
    private IMChatInfoEntity jobChatEntity;
    private String delivery_state_text;
    /**
     * devlivery_state is a String, separate from the int has_delivery and from
     * delivery_state_text; this class keeps no link between the three.
     */
    private String devlivery_state;//是否有职位投递
    private JobDetailResumePerfectEntity jobDetailResumePerfectEntity;//完善简历
    private JobDetailUserInfoEntity jobDetailUserInfoEntity;
    private ShareInfoEntity shareInfoEntity; //分享的信息
    private JobContactEntity contact; //联系方式中信息的实体类
    private String privacy_tips;
    /**
     * The other jobs are held as JobDetailOtherJobMultiItemEntity items. That class is
     * Serializable and reports TYPE_SIMILAR, so the same objects can be serialized with this
     * entity and handed to a multi-type adapter.
     */
    private List<JobDetailOtherJobMultiItemEntity> jobs;

    public List<JobDetailOtherJobMultiItemEntity> getJobs() {
        return jobs;
    }

    public void setJobs(List<JobDetailOtherJobMultiItemEntity> jobs) {
        this.jobs = jobs;
    }

    public String getPrivacy_tips() {
        return privacy_tips;
    }

    public void setPrivacy_tips(String privacy_tips) {
        this.privacy_tips = privacy_tips;
    }

    public JobContactEntity getContact() {
        return contact;
    }

    public void setContact(JobContactEntity contact) {
        this.contact = contact;
    }

    /**
     * Declared among the accessors rather than with the other fields; the placement has no effect
     * on behaviour, and the field is null until setCompanyDetailEntity is called.
     */
    private CompanyDetailEntity companyDetailEntity;

    public CompanyDetailEntity getCompanyDetailEntity() {
        return companyDetailEntity;
    }

    public IMChatInfoEntity getJobChatEntity() {
        return jobChatEntity;
    }

    public String getContact_uid() {
        return contact_uid;
    }

    public void setContact_uid(String contact_uid) {
        this.contact_uid = contact_uid;
    }

    public void setJobChatEntity(IMChatInfoEntity jobChatEntity) {
        this.jobChatEntity = jobChatEntity;
    }

    public String getRecord_schooling_txt() {
        return record_schooling_txt;
    }

    public void setRecord_schooling_txt(String record_schooling_txt) {
        this.record_schooling_txt = record_schooling_txt;
    }

    public String getMan_num_txt() {
        return man_num_txt;
    }

    public void setMan_num_txt(String man_num_txt) {
        this.man_num_txt = man_num_txt;
    }

    public String getJob_style_txt() {
        return job_style_txt;
    }

    public void setJob_style_txt(String job_style_txt) {
        this.job_style_txt = job_style_txt;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getDevlivery_state() {
        return devlivery_state;
    }

    public void setDevlivery_state(String devlivery_state) {
        this.devlivery_state = devlivery_state;
    }

    public void setCompanyDetailEntity(CompanyDetailEntity companyDetailEntity) {
        this.companyDetailEntity = companyDetailEntity;
    }

    public ShareInfoEntity getShareInfoEntity() {
        return shareInfoEntity;
    }

    public void setShareInfoEntity(ShareInfoEntity shareInfoEntity) {
        this.shareInfoEntity = shareInfoEntity;
    }

    public String getDelivery_state_text() {
        return delivery_state_text;
    }

    public void setDelivery_state_text(String delivery_state_text) {
        this.delivery_state_text = delivery_state_text;
    }

    public String getWork_life_text() {
        return work_life_text;
    }

    public void setWork_life_text(String work_life_text) {
        this.work_life_text = work_life_text;
    }

    public JobDetailResumePerfectEntity getJobDetailResumePerfectEntity() {
        return jobDetailResumePerfectEntity;
    }

    public void setJobDetailResumePerfectEntity(JobDetailResumePerfectEntity jobDetailResumePerfectEntity) {
        this.jobDetailResumePerfectEntity = jobDetailResumePerfectEntity;
    }

    public JobDetailUserInfoEntity getJobDetailUserInfoEntity() {
        return jobDetailUserInfoEntity;
    }

    public void setJobDetailUserInfoEntity(JobDetailUserInfoEntity jobDetailUserInfoEntity) {
        this.jobDetailUserInfoEntity = jobDetailUserInfoEntity;
    }

    public int getHas_delivery() {
        return has_delivery;
    }

    public void setHas_delivery(int has_delivery) {
        this.has_delivery = has_delivery;
    }

    public int getHas_collected() {
        return has_collected;
    }

    public void setHas_collected(int has_collected) {
        this.has_collected = has_collected;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public String getMin_basicsalary() {
        return min_basicsalary;
    }

    public void setMin_basicsalary(String min_basicsalary) {
        this.min_basicsalary = min_basicsalary;
    }

    public List<String> getJob_welfare() {
        return job_welfare;
    }

    public void setJob_welfare(List<String> job_welfare) {
        this.job_welfare = job_welfare;
    }

    public String getMax_basicsalary() {
        return max_basicsalary;
    }

    public void setMax_basicsalary(String max_basicsalary) {
        this.max_basicsalary = max_basicsalary;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_ext() {
        return area_ext;
    }

    public void setArea_ext(String area_ext) {
        this.area_ext = area_ext;
    }

    public int getWorking_life() {
        return working_life;
    }

    public void setWorking_life(int working_life) {
        this.working_life = working_life;
    }

    public int getRecord_schooling() {
        return record_schooling;
    }

    public void setRecord_schooling(int record_schooling) {
        this.record_schooling = record_schooling;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getNeeds() {
        return needs;
    }

    public void setNeeds(String needs) {
        this.needs = needs;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMan_num() {
        return man_num;
    }

    public void setMan_num(String man_num) {
        this.man_num = man_num;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getMax_salary() {
        return max_salary;
    }

    public void setMax_salary(String max_salary) {
        this.max_salary = max_salary;
    }

    public String getIsproworked() {
        return isproworked;
    }

    public void setIsproworked(String isproworked) {
        this.isproworked = isproworked;
    }

    public String getJob_desc() {
        return job_desc;
    }

    public void setJob_desc(String job_desc) {
        this.job_desc = job_desc;
    }

    public String getWelfare_ext() {
        return welfare_ext;
    }

    public void setWelfare_ext(String welfare_ext) {
        this.welfare_ext = welfare_ext;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCttime() {
        return cttime;
    }

    public void setCttime(String cttime) {
        this.cttime = cttime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBrief_name() {
        return brief_name;
    }

    public void setBrief_name(String brief_name) {
        this.brief_name = brief_name;
    }

    public String getIsshow_briefname() {
        return isshow_briefname;
    }

    public void setIsshow_briefname(String isshow_briefname) {
        this.isshow_briefname = isshow_briefname;
    }

    public String getEnterpriseclass_id() {
        return enterpriseclass_id;
    }

    public void setEnterpriseclass_id(String enterpriseclass_id) {
        this.enterpriseclass_id = enterpriseclass_id;
    }

    public String getLicense_state() {
        return license_state;
    }

    public void setLicense_state(String license_state) {
        this.license_state = license_state;
    }

    public List<String> getCompanybenefit() {
        return companybenefit;
    }

    public void setCompanybenefit(List<String> companybenefit) {
        this.companybenefit = companybenefit;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCompanybenefit_ext() {
        return companybenefit_ext;
    }

    public void setCompanybenefit_ext(String companybenefit_ext) {
        this.companybenefit_ext = companybenefit_ext;
    }

    public List<List<String>> getContactphone() {
        return contactphone;
    }

    public void setContactphone(List<List<String>> contactphone) {
        this.contactphone = contactphone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProduct_state() {
        return product_state;
    }

    public void setProduct_state(String product_state) {
        this.product_state = product_state;
    }

    public String getAge_defined() {
        return age_defined;
    }

    public void setAge_defined(String age_defined) {
        this.age_defined = age_defined;
    }

    public String getMin_age() {
        return min_age;
    }

    public void setMin_age(String min_age) {
        this.min_age = min_age;
    }

    public String getMax_age() {
        return max_age;
    }

    public void setMax_age(String max_age) {
        this.max_age = max_age;
    }

    public String getJob_style() {
        return job_style;
    }

    public void setJob_style(String job_style) {
        this.job_style = job_style;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public List<String> getCompany_welfare() {
        return company_welfare;
    }

    public void setCompany_welfare(List<String> company_welfare) {
        this.company_welfare = company_welfare;
    }

    public String getArea_txt() {
        return area_txt;
    }

    public void setArea_txt(String area_txt) {
        this.area_txt = area_txt;
    }

    /**
     * Set to the TYPE_JOB value from JobDetailMultiItemEnum when the object is created.
     * setItemType can replace it, which changes the layout a multi-type adapter picks for this
     * object.
     */
    private int itemType = JobDetailMultiItemEnum.TYPE_JOB.getItemType();

    /**
     * Returns the stored itemType rather than a constant, unlike JobDetailOtherJobMultiItemEntity
     * and the job fair entities, so the value follows any earlier setItemType call.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Returns the literal 1L, equal to serialVersionUID; it does not read that constant, so the
     * two agree only while both stay 1L.
     */
    public static long getSerialVersionUID() {
        return 1L;
    }
}
