/*
 * Models one job posting row for a multi-type list: job and company identifiers, salary and area
 * data, requirement codes, welfare lists and company display details, plus a search keyword and a
 * selected flag. getItemType is the only behavior, and it returns the TYPE_JOB value from
 * HomeMultiItemEnum whatever the field contents, so an adapter using the MultiItemEntity interface
 * puts every instance in the same row type. All other members are plain accessors that store and
 * return values as given.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.HomeMultiItemEnum;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 职位item
 */
public class JobMultiItemEntity implements MultiItemEntity {

    /**
     * 企业logo
     */
    private String logo;

    /**
     * Reads no field, so setting select or searchKeyWord never moves an item into a different row
     * type; a different type has to come from another class.
     */
    @Override
    public int getItemType() {
        return HomeMultiItemEnum.TYPE_JOB.getItemType();
    }


    /**
     * 搜索关键字
     */
    private String searchKeyWord;

    /**
     * 是否选中
     */
    private boolean select;

    /**
     * 职位ID
     */
    private String job_id;
    /**
     * 企业ID
     */
    private String company_id;
    /**
     * 职位名称
     */
    private String appointment;
    /**
     * 最低月薪（元）
     */
    private String min_basicsalary;
    /**
     * 最高月薪（元）
     */
    private String max_basicsalary;
    /**
     * 区域ID
     */
    private String area_id;
    /**
     * 区域EXT
     */
    private String area_ext;
    /**
     * 工作年限要求 0：不限，1：应届生，2：1年及以上，3：3年及以上，4：5年及以上，5：10年及以上
     */
    private int working_life;
    /**
     * 最低学历要求 1：不限，2：大专，3：本科 ，4：硕士，5，博士
     */
    private int record_schooling;
    /**
     * 年龄要求 0：不限，1：27岁以下 ，2：28-35岁，3：36-45岁，4:46岁及以上
     */
    private String age;
    /**
     * 是否自定义年龄 1 自定义 0不自定义
     */
    private String age_defined;
    /**
     * 工作方式要求 1：全职，2：兼职，3：实习，4：远程，5：驻场，6：海淘工作，7：返乡创业
     */
    private String mode;
    /**
     * 招聘人数
     */
    private String man_num;
    /**
     * 月薪范围EXT
     */
    private String salary;
    /**
     * 最高月薪
     */
    private String max_salary;
    /**
     * 面议 0：无，1：有
     */
    private String isproworked;

    /**
     * 职位福利 EXT
     */
    private List<String> job_welfare;

    /**
     * 公司福利 EXT
     */
    private List<String> company_welfare;
    /**
     * 福利
     */
    private String welfare_ext;
    /**
     * 原职位发布时间
     */
    private String cttime;
    /**
     * 公司名称
     */
    private String companyname;
    /**
     * 简称
     */
    private String brief_name;
    /**
     * 是否显示简称 0 不显示 1 显示
     */
    private String isshow_briefname;

    /**
     * 公司规模ID
     */
    private String enterpriseclass_id;
    /**
     * 营业执照状态 0：未提交，1：待审核，2：认证通过，3：认证未通过，4：点评--未通过
     */
    private String license_state;
    /**
     * 公司福利 EXT
     */
    private List<String> companybenefit;
    /**
     * 用户Id
     */
    private String uid;
    /**
     * 公司福利 ext
     */
    private String companybenefit_ext;
    /**
     * 工作地址
     */
    private String area_txt;
    /**
     * 工作风格
     */
    private String job_style;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSearchKeyWord() {
        return searchKeyWord;
    }

    public void setSearchKeyWord(String searchKeyWord) {
        this.searchKeyWord = searchKeyWord;
    }

    /**
     * select is a primitive boolean, so it defaults to false and can never be null, unlike the
     * String flags.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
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

    /**
     * min_basicsalary and max_basicsalary are Strings, so any arithmetic or comparison needs
     * parsing first, and Integer.parseInt throws on null or non-numeric text.
     */
    public String getMin_basicsalary() {
        return min_basicsalary;
    }

    public void setMin_basicsalary(String min_basicsalary) {
        this.min_basicsalary = min_basicsalary;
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

    /**
     * working_life and record_schooling are ints, so an unset value reads 0 rather than null; for
     * working_life, 0 is the no-limit code in its field comment.
     */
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

    /**
     * age, age_defined and mode hold numeric codes as Strings; compare them with equals, for
     * example "1".equals(getMode()), since == tests identity and can miss equal text.
     */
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

    /**
     * isproworked holds "0" or "1" as text and null when never set, so calling equals on the
     * literal, as in "1".equals(getIsproworked()), avoids a NullPointerException.
     */
    public String getIsproworked() {
        return isproworked;
    }

    public void setIsproworked(String isproworked) {
        this.isproworked = isproworked;
    }

    /**
     * The list getters return the stored list itself, not a copy, so adding to it changes this
     * item; job_welfare, company_welfare and companybenefit start null.
     */
    public List<String> getJob_welfare() {
        return job_welfare;
    }

    public void setJob_welfare(List<String> job_welfare) {
        this.job_welfare = job_welfare;
    }

    public String getWelfare_ext() {
        return welfare_ext;
    }

    public void setWelfare_ext(String welfare_ext) {
        this.welfare_ext = welfare_ext;
    }

    public String getCttime() {
        return cttime;
    }

    public void setCttime(String cttime) {
        this.cttime = cttime;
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

    /**
     * The value decides which name applies; nothing in this class switches between brief_name and
     * companyname.
     */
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

    /**
     * The accessors accept any String, so nothing here keeps license_state within the codes listed
     * on its field.
     */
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

    /**
     * The last accessor pairs sit out of declaration order but work like the rest, each reading or
     * writing exactly one field.
     */
    public String getAge_defined() {
        return age_defined;
    }

    public void setAge_defined(String age_defined) {
        this.age_defined = age_defined;
    }

    public String getJob_style() {
        return job_style;
    }

    public void setJob_style(String job_style) {
        this.job_style = job_style;
    }

    public String getArea_txt() {
        return area_txt;
    }

    public void setArea_txt(String area_txt) {
        this.area_txt = area_txt;
    }

    public List<String> getCompany_welfare() {
        return company_welfare;
    }

    public void setCompany_welfare(List<String> company_welfare) {
        this.company_welfare = company_welfare;
    }
}
